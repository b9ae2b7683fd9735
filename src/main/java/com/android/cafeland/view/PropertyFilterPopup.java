/*
 * Builds a property filter form and passes its controls to the owning activity when OK is pressed.
 * The constructor fills a list of house-news types, grids of house types and legal statuses, and a
 * radio group of price ranges, all from lists held by DataClientFactory. Selections are not read
 * here. OK passes the three adapters and the radio buttons themselves to notifyChanges, so the
 * receiver reads their state. Cancel only closes the popup.
 */
package com.android.cafeland.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.cafeland.R;
import com.android.cafeland.adapter.filter.PopupHouseNewsTypeAdapter;
import com.android.cafeland.adapter.filter.PopupHouseTypeAdapter;
import com.android.cafeland.adapter.filter.PopupLegalAdapter;
import com.android.cafeland.model.Prices;
import com.android.cafeland.service.DataClientFactory;

import java.util.ArrayList;
import java.util.List;

public class PropertyFilterPopup extends PopupView{
	
	private IBaseActivity context;
	private GridView gdHouseType;
	private GridView gdLegal;
	private ListView lvHouseNewsType;
	private Button btnOk,btnCancel;
	private PopupHouseNewsTypeAdapter houseNewsTypeAdapter;
	private PopupHouseTypeAdapter houseTypeAdapter;
	private PopupLegalAdapter legalAdapter;
	private List<RadioButton> listRadio = new ArrayList<RadioButton>();
	private RadioGroup rdGroup;
	
	public PropertyFilterPopup(IBaseActivity context) {
		// The activity must also be a Context, because it is cast to one for every adapter and
		// radio button below.
		super(context);
		
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) this.anchor
				.getSystemService(BaseActivity.LAYOUT_INFLATER_SERVICE);
		View viewGroup = inflater.inflate(R.layout.property_filter_popup, null);
		this.setContentView(viewGroup);
		
		this.gdHouseType = (GridView) viewGroup.findViewById(R.id.lvHouseType);
		this.gdLegal = (GridView) viewGroup.findViewById(R.id.lvLegal);
		this.lvHouseNewsType = (ListView) viewGroup.findViewById(R.id.lvHouseNewsType);
		this.btnOk = (Button) viewGroup.findViewById(R.id.btnOk);
		this.btnCancel = (Button) viewGroup.findViewById(R.id.btnCancel);
		this.rdGroup = (RadioGroup) viewGroup.findViewById(R.id.rdGroup);
		
		houseNewsTypeAdapter = new PopupHouseNewsTypeAdapter((Context) context, DataClientFactory.getInstance().getHouseNewstypes());
		lvHouseNewsType.setAdapter(houseNewsTypeAdapter);
		
		houseTypeAdapter = new PopupHouseTypeAdapter((Context) context, DataClientFactory.getInstance().getHouseTypes());
		gdHouseType.setAdapter(houseTypeAdapter);
		
		legalAdapter = new PopupLegalAdapter((Context) context, DataClientFactory.getInstance().getLegals());
		gdLegal.setAdapter(legalAdapter);
		
		List<Prices> prices = DataClientFactory.getInstance().getPrices();
		// Creates one radio button per price, in list order. Each button carries its Prices object
		// as its tag, so the price can be read from whichever button is checked. listRadio keeps
		// references to these buttons, which are created in code.
		for (Prices price : prices) {
			RadioButton rd = new RadioButton((Context) context);
			rd.setText(price.getName());
			// The size of 17 is in density-independent pixels, so the text scales with screen
			// density.
			rd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
			rd.setTextColor(context.getResources().getColor(R.color.black));
			rd.setTag(price);
			rdGroup.addView(rd);
			listRadio.add(rd);
		}
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				PropertyFilterPopup.this.dismiss();
				
			}
		});
				
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// The receiver gets a fixed order: index 0 is the house-news-type adapter, 1 the
				// house-type adapter, 2 the legal adapter and 3 the list of price radio buttons.
				List<Object> obj = new ArrayList<Object>();
				obj.add(houseNewsTypeAdapter);
				obj.add(houseTypeAdapter);
				obj.add(legalAdapter);
				obj.add(listRadio);
				
				context.notifyChanges(obj);
				
				PropertyFilterPopup.this.dismiss();
				
			}
		});
	}
}
