/*
 * Shows each Legal entry as a CheckBox built in code, with 17dip black text, and keeps each
 * entry's filter flag in step with its box. Each box holds its Legal object as its tag. The shared
 * click listener copies the box's checked state into that object through setFilter.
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
import com.android.cafeland.model.Legal;

import java.util.List;

public class PopupLegalAdapter extends BaseAdapter{
	
	private Context context;
	private List<Legal> legals;
	private OnClickListener listener;
	
	public PopupLegalAdapter(Context context, List<Legal> legals) {
		this.context = context;
		this.legals = legals;	
		// One listener serves every box and finds the right Legal through the tag, so recycled
		// boxes need only a new tag.
		this.listener = new OnClickListener() {
			public void onClick(View v) {	
				if (v instanceof CheckBox) {
					CheckBox btn = (CheckBox) v;
					Legal legal = (Legal) btn.getTag();
					legal.setFilter(btn.isChecked());						
				}
									
			}
		};
	}

	@Override
	public int getCount() {
		return legals.size();
	}

	@Override
	public Object getItem(int position) {
		return legals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Legal legal = (Legal) getItem(position);
		// Styling happens once at creation; the recycle branch only rebinds text, tag, checked
		// state and listener.
		if(convertView == null) {	
			CheckBox rd = new CheckBox(context);
			rd.setText(legal.getName());			
			rd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			rd.setTextColor(context.getResources().getColor(R.color.black));
			rd.setTag(legal);
			rd.setChecked(legal.isFilter());
			rd.setOnClickListener(listener);		
			return rd;
		}else{
			// The cast is safe only because this adapter creates nothing but CheckBox rows.
			CheckBox rd = (CheckBox) convertView;
			rd.setText(legal.getName());
			rd.setTag(legal);
			rd.setChecked(legal.isFilter());
			rd.setOnClickListener(listener);		
			return rd;
		}					
		
	}

	
}
