/*
 * Shows business search results, or a single "not found" row while searchCount is zero. The caller
 * sets searchCount through setSearchCount. While it is zero, getCount reports one row, getView
 * builds a placeholder NewsBusinessView with only the kotimthay text visible, and isSelectable
 * returns false. Otherwise the count is the number of items whose filter flag is set, and rows are
 * bound as in NewsBusinessAdapter, with hidden parts shown again. filter updates BusinessType
 * flags and item flags the same way as NewsBusinessAdapter.
 */
package com.android.cafeland.adapter.mobile;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.R;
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

public class NewsBusinessSearchAdapter extends BaseListAdapter{
	/**
	 * Only compared with zero: zero means placeholder mode, and any other value means real
	 * results.
	 */
	private int searchCount = 0;
	public NewsBusinessSearchAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getCount() {
		// Example: searchCount 4 with three items, two of them flagged, gives 2. Beyond being
		// non-zero, the value of searchCount does not affect the count.
		if(searchCount == 0)return 1;
		else{
			int count = 0;
			for(IconTextItem item : mItems){
				if(item.isFilter())count++;
			}
			return count;
		}				
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextView itemView;
		if(searchCount == 0){
			// The placeholder is built fresh on each call and ignores convertView. Its blank
			// bitmap gives the view a non-null image to set.
			Business searchBusiness = new Business();
			searchBusiness.setName(mContext.getString(R.string.kotimthay));
			searchBusiness.setAddress("");
			searchBusiness.setImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.blank));
			IconTextItem itemSearch = new IconTextItem(null,searchBusiness);
			NewsBusinessView view = new NewsBusinessView(mContext, itemSearch);
			// Hiding the icon and text slots 1 to 3 leaves only the name, the "not found" message.
			view.mIcon.setVisibility(View.GONE);
			view.mTextView.get(1).setVisibility(View.GONE);
			view.mTextView.get(2).setVisibility(View.GONE);
			view.mTextView.get(3).setVisibility(View.GONE);
			view.setSelected(false);
			itemView = view;
		}else{
			IconTextItem item = (IconTextItem) getItem(position);
			Business p = (Business) item.getData();
		
			
			if (convertView == null) {			
				itemView = new NewsBusinessView(mContext, item);	
				itemView.showIcon(isLoadImage());
			} else {
				itemView = (IconTextView) convertView;				
				itemView.mTextView.get(0).setText(p.getName());			
				itemView.mTextView.get(1).setText(p.getAddress());
				// A recycled view may be an earlier placeholder with hidden parts, so each part is
				// made visible again here.
				itemView.mTextView.get(1).setVisibility(View.VISIBLE);
				itemView.mTextView.get(2).setText("ĐT: " + p.getPhone() +" | Fax: " + p.getFax() );
				itemView.mTextView.get(2).setVisibility(View.VISIBLE);
				itemView.mTextView.get(3).setText("Website: " + p.getWebsite());
				itemView.mTextView.get(3).setVisibility(View.VISIBLE);
				itemView.mIcon.setVisibility(View.VISIBLE);
				itemView.showIcon(isLoadImage());
			}
			
			// As in NewsBusinessAdapter, a loader starts on each call until the item holds a
			// finished icon. The cast needs an Activity context.
			if (item.isLoadImageCompleted()  ) {
				itemView.setIcon(item.getIcon());
			} else {	
				ImageControlLoader l = new ImageControlLoader((Activity) mContext, itemView.mIcon, item);
				l.loadAsyn(p.getImgUrl());
			}
		}	

		return itemView;
	}
	
	public void addBusiness(Business business) {
		IconTextItem item = new IconTextItem(business.getImage(), business);
		mItems.add(item);
	}
	
	@Override
	public void filter(Map<Integer, Boolean> values, FilterType type,int group) {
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
		notifyDataSetChanged();
	}

	public int getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}
	
	@Override
	public boolean isSelectable(int position) {
		
		// The placeholder row can never be selected.
		if(searchCount == 0)return false;
		else{	
			// A position beyond mItems, which can happen when the filtered count and the list
			// differ, yields false instead of an exception.
			try{
				return mItems.get(position).isSelectable();						
			}catch (IndexOutOfBoundsException e) {
				return false;
			}
		}				
	}
}
