/*
 * Keeps IconTextItem entries and shows the list only those whose isFilter() is true. getCount
 * counts those entries, and getItem maps a shown position onto the stored entry by a linear scan.
 * getView builds a NewsItemView for a new row, or points a recycled row's aItem at the item.
 * filter does nothing here, and subclasses override it.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.cafeland.common.FilterType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseListAdapter extends BaseAdapter implements IBaseListAdapter{
	protected List<IconTextItem> mItems = new ArrayList<IconTextItem>();
	protected Context mContext;
	public BaseListAdapter(Context context){
		this.mContext = context;
	}
	public void addItem(Object item) {
		mItems.add((IconTextItem) item);
	}
	public boolean areAllItemsSelectable() {
		return false;
	}

	public int getCount() {
		int count = 0;
		for(IconTextItem item : mItems){
			if(item.isFilter())
				count++;
		}
		return count;
	}

	public Object getItem(int position) {
		// pos counts the flagged items seen so far. With flags true, false, true, position 1 skips
		// index 1 and returns index 2; a position at or past the shown count returns null.
		int pos = 0;
		for(int i=0;i<mItems.size();i++){
			if(mItems.get(i).isFilter()){
				if(pos == position){
					return mItems.get(i);
				}else
					pos++;
			}
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	public List<IconTextItem> getItems() {
		return mItems;
	}
	private boolean isLoadImage = true;
	
	public View getView(int position, View convertView, ViewGroup parent){
		IconTextView itemView;
		IconTextItem item = (IconTextItem) getItem(position);
        if (convertView == null) {
            itemView = new NewsItemView(mContext,item);
        }else{
            itemView = (IconTextView) convertView;
            itemView.aItem = item;
        }
	
		return itemView;
	}
	public boolean isSelectable(int position) {
		try{
			// Indexes the stored list directly, not the shown positions; an index out of range
			// answers false.
			return mItems.get(position).isSelectable();
		}catch (IndexOutOfBoundsException aioobe){
			return false;
		}
	}
	public void removeAllItems() {
		mItems.clear();
	}

	public void removeItem(int index) {
		if(index<mItems.size()){
			mItems.remove(index);
		}
	}
	public void removeItem(Object item) {
		mItems.remove(item);
	}
	public void setListItems(List<IconTextItem> items) {
		// Keeps the caller's list itself, so later adds and removes change that list too.
		mItems = items;
	}
	public void filter(Map<Integer,Boolean> value, FilterType type, int group){
		
	}
	public boolean isLoadImage() {
		return isLoadImage;
	}
	public void setLoadImage(boolean isLoadImage) {
		this.isLoadImage = isLoadImage;
	}
}
