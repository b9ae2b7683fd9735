/*
 * Binds Property items into PropertyIconTextView rows and shows or hides each icon by isShowImage.
 * Each image is loaded asynchronously until its item reports the load as completed. searchCount is
 * only stored and returned here.
 */
package com.android.cafeland.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Property;

public class PropertyListAdapter  extends BaseListAdapter{

	private boolean isShowImage = true;

	private int searchCount = 0;
	
	
	public PropertyListAdapter(Context context) {
		super(context);
	}

	public void SetShowImage(boolean flag)
	{
		isShowImage = flag;
	}
	
	public boolean IsShowImage()
	{
		return isShowImage;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Property p = (Property)mItems.get(position).getData();
		PropertyIconTextView itemView;
		// The date part goes to index 0 and the time part to index 1 after splitting at spaces.
		String[] txtTime = Utils.convertLongToTimeFormat(p.getPosted_date()).split(" ");
		if(convertView ==null)
		{
			itemView  = new PropertyIconTextView(mContext,mItems.get(position));
			itemView.showIcon(isShowImage);
		}
		else
		{
			// A recycled row must be a PropertyIconTextView or the cast throws. Its text is
			// rewritten by the constructor's index order.
			itemView = (PropertyIconTextView)convertView;
			itemView.showIcon(isShowImage);
			itemView.mTextView.get(0).setText(p.getTitle());
			itemView.mTextView.get(1).setText(p.getType_title());
			itemView.mTextView.get(2).setText(p.getPriceName());
			itemView.mTextView.get(3).setText(txtTime[0]); //Date
			itemView.mTextView.get(4).setText(txtTime[1]); //Time
		}
		// A completed item gets its cached icon. Otherwise a new ImageControlLoader bound to this
		// row's image view and item fetches getImgUrl. mContext must be an Activity for that cast.
		if(mItems.get(position).isLoadImageCompleted()){
			itemView.mIcon.setImageBitmap(mItems.get(position).getIcon());
		}
		else{
			ImageControlLoader l = new ImageControlLoader((Activity)this.mContext,itemView.mIcon, mItems.get(position));
			l.loadAsyn(p.getImgUrl());
			
		}
		return itemView;
	}

	public int getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}
}
