/*
 * Shows businesses in a grid, one BusinessGridItemView per item. It applies the adapter-wide
 * show-image flag on every call, refreshes the name and address on recycled cells, and reuses or
 * asynchronously loads each cell's image.
 */
package com.android.cafeland.adapter.tablet;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.model.Business;

public class BusinessGridAdapter extends BaseListAdapter {
	/**
	 * Defaults to true and is read on every getView, so a change takes effect as cells are
	 * redrawn.
	 */
	private boolean isShowImage = true;
	public void SetShowImage(boolean b){
		isShowImage = b;
	}
	
	public boolean IsShowImage(){
		return this.isShowImage;
	}
	public BusinessGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Business b = (Business) mItems.get(position).getData();
		IconTextView itemView = null;
		if (convertView == null) {
            itemView = new BusinessGridItemView(mContext,mItems.get(position));
            itemView.setGravity(Gravity.CENTER);
            itemView.showIcon(isShowImage);
		} else {
	        itemView = (IconTextView) convertView;
	        itemView.showIcon(isShowImage);
	        // A recycled cell first gets the item's stored icon, then the completion check below
	        // may start a fresh load. Text indexes 0 and 2 are the name and address; index 1, the
	        // day view, is left unchanged.
	        itemView.setIcon(mItems.get(position).getIcon());
	        
	    	itemView.mTextView.get(0).setText(b.getName());
	    	itemView.mTextView.get(2).setText(b.getAddress());
			
		}
		
        
        if(this.mItems.get(position).isLoadImageCompleted()){
       		itemView.setIcon(this.mItems.get(position).getIcon());
        }else{
	        ImageControlLoader l = new ImageControlLoader((Activity) mContext,itemView.mIcon,this.mItems.get(position));
	        l.loadAsyn(b.getImgUrl());
        }
        
        return itemView;

	}
}
