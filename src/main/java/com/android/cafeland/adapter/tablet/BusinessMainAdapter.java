/*
 * Lists business types, one BusinessMainItemView per item. On a recycled row it rewrites only the
 * name at text index 0.
 */
package com.android.cafeland.adapter.tablet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.model.BusinessType;

public class BusinessMainAdapter extends BaseListAdapter {

	public BusinessMainAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessType p = (BusinessType) mItems.get(position).getData();
		IconTextView itemView = null;
        if (convertView == null) {
            itemView = new BusinessMainItemView(mContext,mItems.get(position));
        } else {
            itemView = (IconTextView) convertView;
            // Index 0 is the single group-name view registered by BusinessMainItemView.
            itemView.mTextView.get(0).setText(p.getName());
        }
        return itemView;
	}
}
