/*
 * Lists text categories, one DocumentMainItemView per item. On a recycled row it rewrites only the
 * category name at text index 0.
 */
package com.android.cafeland.adapter.tablet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.model.TextCategory;

public class DocumentMainAdapter extends BaseListAdapter {

	public DocumentMainAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextCategory p = (TextCategory) mItems.get(position).getData();
		IconTextView itemView = null;
        if (convertView == null) {
            itemView = new DocumentMainItemView(mContext,mItems.get(position));
        } else {
            itemView = (IconTextView) convertView;
            // Index 0 is the group-name view that DocumentMainItemView registers as its only text
            // entry.
            itemView.mTextView.get(0).setText(p.getName());
        }
        return itemView;
	}
}
