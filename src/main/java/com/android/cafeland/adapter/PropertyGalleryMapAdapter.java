/*
 * Binds Property items from the base adapter's mItems into PropertyIconTextView rows. A recycled
 * row is reused by rewriting its icon and its five text fields by index.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Property;

public class PropertyGalleryMapAdapter extends BaseListAdapter {

	public PropertyGalleryMapAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Property p = (Property)mItems.get(position).getData();
		// The formatted posted date is split at spaces: index 0 is the date part and index 1 the
		// time part. The format therefore needs at least one space.
		String[] txtTime = Utils.convertLongToTimeFormat(p.getPosted_date()).split(" ");
		if(convertView ==null)
		{
			convertView  = new PropertyIconTextView(mContext,mItems.get(position));
		}
		else
		{
			// The mTextView indexes 0 to 4 follow the order the PropertyIconTextView constructor
			// adds them: title, type, price, date, time.
			IconTextView itemView = (IconTextView)convertView;
			itemView.showIcon(isLoadImage());
			itemView.setIcon(mItems.get(position).getIcon());
			itemView.mTextView.get(0).setText(p.getTitle());
			itemView.mTextView.get(1).setText(p.getType_title() + "");
			itemView.mTextView.get(2).setText(p.getPriceName());
			itemView.mTextView.get(3).setText(txtTime[0]);//Date
			itemView.mTextView.get(4).setText(txtTime[1]);//Time
		}
		return convertView;
	}
	
	
}
