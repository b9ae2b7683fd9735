/*
 * Lists News entries, each wrapped in an IconTextItem with its image, and draws them as
 * NewsItemView rows. A recycled row gets its title and its day and time slots rewritten from the
 * news date. The icon is either taken from the item once loaded or fetched from the news image URL
 * by an ImageControlLoader. filter maps news type ids to flags, updates the NewsType list for the
 * given group in FilterResource and every matching item, then notifies the list.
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
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.News;
import com.android.cafeland.model.NewsType;

import java.util.List;
import java.util.Map;

public class NewsItemAdapter  extends BaseListAdapter{
	
	public NewsItemAdapter(Context context) {
		super(context);		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem item = (IconTextItem) this.getItem(position);
		News p = (News) item.getData();
		IconTextView itemView;
		if (convertView == null) {			
			itemView = new NewsItemView(mContext, mItems.get(position));	
			itemView.showIcon(isLoadImage());
		} else {
			// The formatted time is split on spaces: piece 0 goes to the day slot and piece 1 to
			// the time slot. A format without a space would leave no piece 1 and throw.
			String[] date = Utils.convertLongToTimeFormat(p.getDate()).split(" ");
			itemView = (IconTextView) convertView;
			itemView.mTextView.get(0).setText(p.getTitle());			
			itemView.mTextView.get(1).setText(date[0]);
			itemView.mTextView.get(2).setText(date[1]);
			itemView.showIcon(isLoadImage());
		}
		
		// Once the item reports its image loaded, the cached icon is used; until then every
		// getView starts a new loader. mContext must be an Activity.
		if (mItems.get(position).isLoadImageCompleted()  ) {
			itemView.setIcon(mItems.get(position).getIcon());
		} else {	
			ImageControlLoader l = new ImageControlLoader((Activity) mContext, itemView.mIcon, mItems.get(position));
			l.loadAsyn(p.getImgUrl());
		}

		return itemView;
	}
	
	public void addNews(News news) {		
		IconTextItem item = new IconTextItem(news.getImage(), news);
		mItems.add(item);		
	}
	
	@Override
	public void filter(Map<Integer, Boolean> values, FilterType type,int group) {
		for (int key : values.keySet()) {
			// group picks which NewsType list to update. Example: group 1 with values {7=true}
			// sets NewsType 7 in group 1's list and every item whose news type id is 7.
			List<NewsType> types = FilterResource.getInstance().getMapNewsType().get(group);
			for (NewsType newsType : types) {
				if (newsType.getId() == key)
					newsType.setFilter(values.get(key));
			}
			for (IconTextItem item : mItems) {
				News news = (News) item.getData();
				if (news.getNewsTypeId() == key) {
					item.setFilter(values.get(key));
				}
			}
			
		}
		notifyDataSetChanged();
	}

}
