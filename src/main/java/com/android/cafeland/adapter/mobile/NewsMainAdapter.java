/*
 * Lists Category entries from mItems. A fresh row becomes a NewsMainItemView; a recycled row only
 * has its mTextView index 0 set to the category's title.
 */
package com.android.cafeland.adapter.mobile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.model.Category;

public class NewsMainAdapter extends BaseListAdapter{

	public NewsMainAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads mItems directly, so position must be a valid index there.
		Category p = (Category) this.mItems.get(position).getData();
		IconTextView itemView;
		if (convertView == null) {
			itemView = new NewsMainItemView(mContext, mItems
					.get(position));
		} else {
			itemView = (IconTextView) convertView;
			itemView.mTextView.get(0).setText(p.getTitle());
		}
		return itemView;
	}

}
