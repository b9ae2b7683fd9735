/*
 * Shows Video items as TiviIconTextView rows with images loaded asynchronously. It also applies a
 * map from video type id to an on/off flag, both to the shared video type list and to each listed
 * video.
 */
package com.android.cafeland.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.common.FilterType;
import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.VideoType;
import com.android.cafeland.service.DataClientFactory;

import java.util.List;
import java.util.Map;

public class TiviListAdapter extends BaseListAdapter {
	
	
	public TiviListAdapter(Context context) {
		super(context);
		
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItem returns the IconTextItem itself, which is what makes this cast hold.
		Video v = (Video)((IconTextItem)getItem(position)).getData();
		IconTextView itemView;
		if(convertView == null){
			itemView = new TiviIconTextView(mContext,mItems.get(position));
			itemView.showIcon(isLoadImage());
		}
		else
		{
			// Only recycled rows split the date here; new rows do it in their constructor.
			String[] txtTime = Utils.convertLongToTimeFormat(v.getDate()).split(" ");
			itemView = (IconTextView)convertView;
			itemView.showIcon(isLoadImage());
			itemView.mTextView.get(0).setText(v.getTitle());
			itemView.mTextView.get(1).setText(v.getTypeName());
			itemView.mTextView.get(2).setText(txtTime[0]); //Date
			itemView.mTextView.get(3).setText(txtTime[1]); //Time
		}
		// A completed item shows its cached icon. Otherwise a loader bound to this row's image
		// view fetches the video's image URL, and mContext must be an Activity.
		if(mItems.get(position).isLoadImageCompleted()){
			itemView.setIcon(mItems.get(position).getIcon());
		}
		else{
			ImageControlLoader l = new ImageControlLoader((Activity)this.mContext,itemView.mIcon, mItems.get(position));
			l.loadAsyn(v.getImageUrl());
			
		}
		
		return itemView;
	}
	
	@Override
	public void filter(Map<Integer,Boolean> values,FilterType filterType,int group)
	{
		
		// For each key, every VideoType with that id and every listed video whose parent equals
		// the key get the key's flag. Example: {5=false} clears type 5 and videos with parent 5
		// and leaves the others unchanged.
		for(int key : values.keySet())  //Video type id
		  {
				// The type list comes from the DataClientFactory singleton on each pass, so the
				// flags land on that shared list.
				List<VideoType> videoTypes = DataClientFactory.getInstance().getVideoTypes();
				for(VideoType videoType : videoTypes){
					if(videoType.getId() == key)
					{
						videoType.setFilter(values.get(key));
					}
				}
				for(int i=0;i<this.mItems.size();i++)
				{
					Video video = (Video)mItems.get(i).getData();
					if(key == video.getParent())
					{
						// The parent equals key here, so this reads the same flag, unboxed to
						// boolean.
						boolean value = values.get(video.getParent());
						video.setFilter(value);
					}
				}
		  }
		// Tells the attached list to redraw with the updated flags.
		notifyDataSetChanged();
	}

}
