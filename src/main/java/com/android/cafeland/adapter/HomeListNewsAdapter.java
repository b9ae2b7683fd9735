/*
 * Lists News in HomeNewsItemView rows. A recycled row gets the title in slot 0 and the formatted
 * date split on spaces: part 0 goes in slot 1, and part 1 goes in slot 2 when that slot exists.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.common.Utils;
import com.android.cafeland.model.News;

public class HomeListNewsAdapter extends BaseListAdapter {

	public HomeListNewsAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		News news = (News) mItems.get(position).getData();
		IconTextView itemView;
		if(convertView == null){
			itemView = new HomeNewsItemView(mContext,mItems.get(position));
		}else{
			itemView = (IconTextView) convertView;
			itemView.mTextView.get(0).setText(news.getTitle());
			// The formatted date is split on single spaces, and only its first two parts are used.
			String[] txtTime = Utils.convertLongToTimeFormat(news.getDate()).split(" ");
			itemView.mTextView.get(1).setText(txtTime[0]);
			if(itemView.mTextView.size()>2)
				itemView.mTextView.get(2).setText(txtTime[1]);
		}
		return itemView;
	}
}
