/*
 * Lists home-page items holding either News or Project data in HomeNewsItemView rows. It gives the
 * first row a sized image and a two-line description. Every other row hides its image and shows a
 * one-line description.
 */
package com.android.cafeland.adapter.tablet;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Project;

public class HomeListNewsAdapter extends BaseListAdapter {

	public HomeListNewsAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem mItem =(IconTextItem) getItem(position);
		String title;
		String date;
		String des;
		String imgUrl;
		Object o = mItem.getData();
		
		// Any data that is not News is cast to Project; data of a third type would throw
		// ClassCastException.
		if(o instanceof News){
			title = ((News)o).getTitle();
			date = Utils.convertLongToTimeFormat(((News)o).getDate());
			des = ((News)o).getDescription();
			imgUrl = ((News)o).getImgUrl();
		}else{
		    title = ((Project)o).getTitle();
			date = Utils.convertLongToTimeFormat(((Project)o).getDate());
			des = ((Project)o).getDescription();
			imgUrl = ((Project)o).getImgUrl();
		}
		
		IconTextView itemView = null;
        if (convertView == null) {
            itemView = new HomeNewsItemView(mContext,mItems.get(position));
        } else {
            itemView = (IconTextView) convertView;
    		itemView.mTextView.get(0).setText(title);//title
    		itemView.mTextView.get(1).setText(date);//date
    		itemView.mTextView.get(2).setText(des);//descript
        }

        // Position 0 is re-sized and reloaded on every call, because a recycled view may arrive
        // hidden from another position. The 160 by 100 size is in pixels, since LayoutParams takes
        // raw pixel values.
        if (position == 0) {
        	itemView.mIcon.setVisibility(View.VISIBLE);
			android.view.ViewGroup.LayoutParams params = itemView.mIcon.getLayoutParams();
			params.width = 160;
			params.height = 100;
			itemView.mIcon.setLayoutParams(params);
			itemView.mTextView.get(2).setMaxLines(2);
			
			
			// Unlike the other adapters, this one starts a load for the first row without checking
			// whether the item's image is already complete.
			ImageControlLoader l = new ImageControlLoader((Activity) mContext,itemView.mIcon,mItem);
			l.loadAsyn(imgUrl);
			
		} else {
			// Setting the image view to GONE also removes its space from the layout, and the
			// one-line limit keeps non-lead rows compact.
			itemView.mIcon.setVisibility(View.GONE);
			itemView.mTextView.get(2).setMaxLines(1);
			
		}
		
		return itemView;
	}

}
