/*
 * Lists TextCategory entries held in mItems. A fresh row becomes a DocumentMainItemView; a
 * recycled row only gets its mTextView index 0 set to the category name.
 */
package com.android.cafeland.adapter.mobile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.model.TextCategory;

public class DocumentMainAdapter extends BaseListAdapter{

	public DocumentMainAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads mItems directly rather than through getItem, so position must lie within mItems.
		TextCategory p = (TextCategory) this.mItems.get(position).getData();
		IconTextView itemView;
		if (convertView == null) {
			itemView = new DocumentMainItemView(mContext, mItems
					.get(position));
		} else {
			itemView = (IconTextView) convertView;
			itemView.mTextView.get(0).setText(p.getName());
		}
		return itemView;
	}

}
