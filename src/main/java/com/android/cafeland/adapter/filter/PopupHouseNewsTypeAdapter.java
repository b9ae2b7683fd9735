/*
 * Turns a list of HouseNewsType objects into rows, each with a name label and a toggle button
 * inflated from filter_property_item. Each toggle carries its HouseNewsType as its tag. One shared
 * click listener reads that tag back and copies the toggle's checked state into the object's
 * filter flag. The adapter keeps the caller's list rather than a copy, so the caller reads the
 * updated flags straight from its own objects.
 */
package com.android.cafeland.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.cafeland.R;
import com.android.cafeland.model.HouseNewsType;

import java.util.List;

public class PopupHouseNewsTypeAdapter extends BaseAdapter{
	
	private Context context;
	private List<HouseNewsType> houseTypes;
	private OnClickListener listener;
	
	public PopupHouseNewsTypeAdapter(Context context, List<HouseNewsType> houseTypes) {
		this.context = context;
		this.houseTypes = houseTypes;	
		// The listener is built once and attached to every row's toggle. It finds the row's object
		// through the view tag, not a position, so it stays correct when a row is recycled for
		// another item.
		this.listener = new OnClickListener() {
			public void onClick(View v) {	
				if (v instanceof ToggleButton) {
					ToggleButton btn = (ToggleButton) v;
					HouseNewsType type = (HouseNewsType) btn.getTag();
					type.setFilter(btn.isChecked());						
			}
									
			}
		};
	}

	@Override
	public int getCount() {
		return houseTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return houseTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		HouseNewsType type = (HouseNewsType) getItem(position);
		// Both branches rebind the name, tag, checked state and listener; only the first inflates.
		// A reused toggle that kept its old tag would write clicks into the object that row showed
		// before.
		if(convertView == null) {
			convertView = infalInflater.inflate(R.layout.filter_property_item, null);	
			TextView txt = (TextView) convertView.findViewById(R.id.txtData);
			txt.setText(type.getName());			
			ToggleButton rd = (ToggleButton) convertView.findViewById(R.id.rdFilter);		
			rd.setTag(type);
			rd.setChecked(type.isFilter());
			rd.setOnClickListener(listener);		
		}else{			
			TextView txt = (TextView) convertView.findViewById(R.id.txtData);
			txt.setText(type.getName());						
			ToggleButton rd = (ToggleButton) convertView.findViewById(R.id.rdFilter);		
			rd.setTag(type);
			rd.setChecked(type.isFilter());
			rd.setOnClickListener(listener);	
		}					
		return convertView;
	}

	
}
