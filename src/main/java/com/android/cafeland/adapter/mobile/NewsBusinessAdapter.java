/*
 * Lists Business entries, each wrapped in an IconTextItem with its current image, and draws them
 * as NewsBusinessView rows. getView reuses a row by rewriting its four text slots: name, address,
 * a phone and fax line, and website. It switches the icon by isLoadImage, then either shows the
 * item's loaded icon or starts an ImageControlLoader for the business image URL. filter maps
 * business type ids to flags and applies them to FilterResource's shared BusinessType list and to
 * matching items.
 */
package com.android.cafeland.adapter.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.FilterType;
import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.BusinessType;

import java.util.List;
import java.util.Map;

public class NewsBusinessAdapter extends BaseListAdapter{
	
	public NewsBusinessAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem item = (IconTextItem) this.getItem(position);
		Business p = (Business) item.getData();
		IconTextView itemView;
		if (convertView == null) {			
			itemView = new NewsBusinessView(mContext, mItems.get(position));	
			itemView.showIcon(isLoadImage());
		} else {
			itemView = (IconTextView) convertView;				
			itemView.mTextView.get(0).setText(p.getName());			
			itemView.mTextView.get(1).setText(p.getAddress());
			// The labels must match those built in NewsBusinessView, or a recycled row would look
			// different from a fresh one.
			itemView.mTextView.get(2).setText("ĐT: " + p.getPhone() +" | Fax: " + p.getFax() );
			itemView.mTextView.get(3).setText("Website: " + p.getWebsite());
			itemView.showIcon(isLoadImage());
		}
		
		// The loader gets the item and the row's icon view, so it can show and record the image. A
		// new loader starts on every getView until the item reports completion. mContext must be
		// an Activity for the cast.
		if (mItems.get(position).isLoadImageCompleted()  ) {
			itemView.setIcon(mItems.get(position).getIcon());
		} else {	
			ImageControlLoader l = new ImageControlLoader((Activity) mContext, itemView.mIcon, mItems.get(position));
			l.loadAsyn(p.getImgUrl());
		}

		return itemView;
	}
	
	public void addBusiness(Business business) {
		IconTextItem item = new IconTextItem(business.getImage(), business);
		mItems.add(item);
	}
	
	@Override
	public void filter(Map<Integer, Boolean> values, FilterType type,int group) {
		// Example: values {2=false} clears the filter flag on BusinessType 2 and on every item
		// whose Business type is 2. All other types are left as they were.
		for (int key : values.keySet()) {
			List<BusinessType> types = FilterResource.getInstance().getBusinessTypes();
			for (BusinessType businessType : types) {
				if (businessType.getId() == key)
					businessType.setFilter(values.get(key));
			}
			for (IconTextItem item : mItems) {
				Business business = (Business) item.getData();
				if (business.getType() == key) {
					item.setFilter(values.get(key));
				}
			}
			
		}
		// Notifies the list so it is redrawn with the new flags.
		notifyDataSetChanged();
	}
}
