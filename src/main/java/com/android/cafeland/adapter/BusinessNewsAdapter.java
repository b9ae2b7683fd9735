/*
 * Shows News entries. New rows come from BusinessNewsItemView, and recycled rows are refilled
 * through mTextView. Its slots 0, 1 and 2 hold the title, the formatted date and the description,
 * in the order BusinessNewsItemView adds them.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.common.Utils;
import com.android.cafeland.model.News;

public class BusinessNewsAdapter extends BaseListAdapter{

	public BusinessNewsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem item = (IconTextItem) getItem(position);
		// The item's data must be a News, or this cast throws.
		News news = (News) item.getData();
		IconTextView itemView;	
        if (convertView == null) {
            itemView = new BusinessNewsItemView(mContext,item);
        }else{
            itemView = (IconTextView) convertView;
            itemView.mTextView.get(0).setText(news.getTitle());
            itemView.mTextView.get(1).setText(Utils.convertLongToTimeFormat(news.getDate()));
        	itemView.mTextView.get(2).setText(news.getDescription());
        }
		
		return itemView;
	}
}
