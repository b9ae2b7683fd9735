/*
 * Feeds a property gallery from the inherited item list. It creates PropertyGalleryItemView cells
 * or rebinds recycled ones, and loads each cell's image either from the item or asynchronously. A
 * flag set through SetShowImage decides whether cells show their icon.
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
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Property;

public class PropertyGallerySearchAdapter extends BaseListAdapter {

	/**
	 * Read on every getView call, so a change applies to each cell the next time it is bound.
	 */
	private boolean isShowImage = true;
	
	public PropertyGallerySearchAdapter(Context context) {
		super(context);
	}

	public void SetShowImage(boolean isShow){
		this.isShowImage = isShow;
	}
	
	public boolean IsShowImage(){
		return this.isShowImage;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Property p = (Property)mItems.get(position).getData();
		IconTextView itemView = null;
	    if (convertView == null) {
	    	itemView = new PropertyGalleryItemView(mContext, mItems.get(position));
	    	itemView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			itemView.showIcon(this.isShowImage);
	    }else{
    		// A recycled cell still holds its old texts, so each one is overwritten through the
    		// mTextView indices set up by PropertyGalleryItemView; index 1 gets the numeric type
    		// id.
    		itemView = (IconTextView)convertView;	
    		itemView.showIcon(this.isShowImage);
    		itemView.mTextView.get(0).setText(p.getTitle());
    		itemView.mTextView.get(1)
					.setText(p.getType_id() + "");
			itemView.mTextView.get(3).setText(
					Utils.convertLongToTimeFormat(p.getPosted_date()));
			itemView.mTextView.get(2)
					.setText(p.getPriceName());
    	}
	    // An item that already holds its image is shown directly. Otherwise an ImageControlLoader,
	    // which needs the context to be an Activity, starts loading the property's image URL into
	    // the cell's icon view.
	    if(mItems.get(position).isLoadImageCompleted()){
	    	itemView.setIcon(mItems.get(position).getIcon());
	    }else{
			ImageControlLoader l = new ImageControlLoader((Activity) mContext,
					itemView.mIcon, mItems.get(position));
			l.loadAsyn(p.getImgUrl());
	    }
	    return itemView;	
	}
	
}
