/*
 * Inflates a layout into itself and fills it from the Property carried by the item. The icon comes
 * from the property's own bitmap, and five text fields are set. Each text view goes into mTextView
 * in a fixed order (title, type, price, date, time). List adapters rely on that order when they
 * rebind a recycled row by index.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Property;

public class PropertyIconTextView extends IconTextView {
	private ImageControlLoader imgLoader;
	
	public ImageControlLoader getImgLoader() {
		return imgLoader;
	}

	public PropertyIconTextView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view as root puts the layout's children inside it, so the findViewById
		// calls below find them.
		li.inflate(R.layout.property_item, this, true);
		
		Property p = (Property)aItem.getData();
		// Splitting at spaces yields the date part at index 0 and the time part at index 1.
		String[] txtTime = Utils.convertLongToTimeFormat(p.getPosted_date()).split(" ");
		mIcon = (ImageView) findViewById(R.id.img_icon);
		mIcon.setImageBitmap(p.getImage());
		TextView txt = (TextView)findViewById(R.id.txt_title);
		txt.setText(p.getTitle());
		mTextView.add(txt);
		txt = (TextView)findViewById(R.id.txt_type);
		txt.setText(p.getType_title());
		mTextView.add(txt);
		
		txt = (TextView)findViewById(R.id.txt_price);
		txt.setText(p.getPriceName());
		// The price field is forced visible whatever the layout's default is.
		txt.setVisibility(View.VISIBLE);
		mTextView.add(txt);
		
		txt = (TextView)findViewById(R.id.txt_date);
		txt.setText(txtTime[0]);//Date
		mTextView.add(txt);
		
		txt = (TextView)findViewById(R.id.txt_time);
		txt.setText(txtTime[1]);//Time
		mTextView.add(txt);
	}
}
