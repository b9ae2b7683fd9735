/*
 * Shows each HouseType as a CheckBox built in code, with 17dip black text, and keeps each type's
 * filter flag in step with its box. Each box carries its HouseType as its tag. The single shared
 * click listener reads that tag and writes the box's checked state into the type through
 * setFilter.
 */
package com.android.cafeland.adapter.filter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.android.cafeland.R;
import com.android.cafeland.model.HouseType;

import java.util.List;

public class PopupHouseTypeAdapter extends BaseAdapter{
	
	private Context context;
	private List<HouseType> houseTypes;
	private OnClickListener listener;
	
	public PopupHouseTypeAdapter(Context context, List<HouseType> houseTypes) {
		this.context = context;
		this.houseTypes = houseTypes;	
		// The listener is shared by all boxes and tells them apart only by tag, so no per-row
		// listener is needed.
		this.listener = new OnClickListener() {
			public void onClick(View v) {	
				if (v instanceof CheckBox) {
					CheckBox btn = (CheckBox) v;
					HouseType type = (HouseType) btn.getTag();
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
		HouseType type = (HouseType) getItem(position);
		// Text size and colour are set only when a box is created; a recycled box already has
		// them, so the else branch skips them.
		if(convertView == null) {	
			CheckBox rd = new CheckBox(context);
			rd.setText(type.getName());			
			rd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			rd.setTextColor(context.getResources().getColor(R.color.black));
			rd.setTag(type);
			rd.setChecked(type.isFilter());
			rd.setOnClickListener(listener);		
			return rd;
		}else{
			// The cast assumes convertView came from this adapter, which only ever returns
			// CheckBox rows. Resetting the tag sends later clicks to the type at this position.
			CheckBox rd = (CheckBox) convertView;
			rd.setText(type.getName());
			rd.setTag(type);
			rd.setChecked(type.isFilter());
			rd.setOnClickListener(listener);		
			return rd;
		}					
		
	}

	
}
