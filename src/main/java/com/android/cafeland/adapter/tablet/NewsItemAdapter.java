/*
 * Lists News or Project items in NewsItemView rows showing title, day and time. It either reuses
 * each item's completed image or starts an asynchronous load. addNews appends one item at a time.
 * filter copies per-type flags into the news types stored in FilterResource under a group id and
 * onto matching items, then redraws.
 */
package com.android.cafeland.adapter.tablet;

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
import com.android.cafeland.model.Project;

import java.util.List;
import java.util.Map;

public class NewsItemAdapter extends BaseListAdapter {

	public NewsItemAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem mItem = (IconTextItem) getItem(position);
		String title;
		String date;
		String imgUrl;
		Object o = mItem.getData();
		
		// Any data that is not News is read as a Project.
		if(o instanceof News){
			title = ((News)o).getTitle();
			date = Utils.convertLongToTimeFormat(((News)o).getDate());
			imgUrl = ((News)o).getImgUrl();
		}else{
			title = ((Project)o).getTitle();
			date = Utils.convertLongToTimeFormat(((Project)o).getDate());
			imgUrl = ((Project)o).getImgUrl();
		}
		
		IconTextView itemView = null;
		if (convertView == null) {
			itemView = new NewsItemView(mContext, mItems.get(position));
			itemView.showIcon(this.isLoadImage());
		} else {
			// The formatted date must hold at least one space: part 0 fills the day view and part
			// 1 the time view, and a string with no space makes strDay[1] throw.
			String strDay[] = date.split(" ");
			itemView = (IconTextView) convertView;
			itemView.mTextView.get(0).setText(title);// title
			itemView.mTextView.get(1).setText(strDay[0]);// date
			itemView.mTextView.get(2).setText(strDay[1]);// time
			itemView.showIcon(this.isLoadImage());
		}
		
		if(this.mItems.get(position).isLoadImageCompleted()){
       		itemView.setIcon(this.mItems.get(position).getIcon());
        }else{
	        ImageControlLoader l = new ImageControlLoader((Activity) mContext,itemView.mIcon,this.mItems.get(position));
	        l.loadAsyn(imgUrl);
        }
		return itemView;
	}

	public void addNews(News news) {
		IconTextItem item = new IconTextItem(news.getImage(), news);
		this.mItems.add(item);
	}

	@Override
	public void filter(Map<Integer, Boolean> values,FilterType filterType,int groupId) {
		// Each key of values is a news-type id mapped to its flag. For example, {5=true} sets true
		// on news type 5 in group groupId and on every item whose news type is 5. groupId must be
		// a key of the news-type map, or the inner loop meets a null list.
		for (int id : values.keySet()) {
			// Get news types
    		List<NewsType> newsTypes = FilterResource.getInstance().getMapNewsType().get(groupId);
    		
    		// update news type
    		for (NewsType item : newsTypes) {
    			if (item.getId() == id) {
    				item.setFilter(values.get(id));
    			}
    		}
    		
    		// update news
    		for (IconTextItem icon : mItems) {
				// filter casts every item's data to News, so it assumes the list holds only items
				// added through addNews.
				News news = (News)icon.getData();
				if (news.getNewsTypeId() == id) {
					icon.setFilter(values.get(id));
				}
			}
		}
		
		notifyDataSetChanged();
	}
}
