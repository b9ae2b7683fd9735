/*
 * Feeds a gallery of videos held as IconTextItem wrappers around Video data, binding each one to a
 * video_item layout with its type name, title and image. The list starts as null and is set by
 * setVideos or grown by addVideo; a null list counts as empty. Images come from the item once they
 * are loaded, and otherwise from an ImageControlLoader started for the video's image URL.
 */
package com.android.cafeland.adapter.tablet;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.model.Video;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoGalleryAdapter extends BaseAdapter{
	private List<IconTextItem> videos;
	private IBaseActivity context = null;
	public VideoGalleryAdapter(IBaseActivity context) {
		this.context = context;
	}
	@Override
	public int getCount() {		
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing.
		return videos.size() <= position ? null : videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem item = (IconTextItem)getItem(position);
		Video video = (Video)item.getData();
		// The placeholder image is set only when a new view is inflated; type and title on every
		// call.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.video_item, null);
			ImageView img = (ImageView)convertView.findViewById(R.id.imgView);
			img.setImageBitmap(video.getImg());
		}
		TextView txt = (TextView)convertView.findViewById(R.id.txtVideoType);
		String text = video.getTypeName();
		txt.setText(text);
		TextView txt1 = (TextView)convertView.findViewById(R.id.txtVideoTitle);
		txt1.setText(video.getTitle());
		// Whatever placeholder or recycled image is shown gets replaced here, either by the item's
		// loaded icon or by the asynchronous loader, which needs the context to be an Activity.
		ImageView img = (ImageView)convertView.findViewById(R.id.imgView);
		if(item.isLoadImageCompleted()){
			img.setImageBitmap(item.getIcon());
		}else{
			ImageControlLoader l =  new ImageControlLoader((Activity)context,img,item);
			l.loadAsyn(video.getImageUrl());		
		}
		return convertView;
	}

	public void setVideos(List<IconTextItem> p){
		// Keeps the caller's list itself, so later changes to that list show up here.
		videos = p;
	}
	public void addVideo(IconTextItem p){
		// Creates the list on first use, so adding works without a prior setVideos call.
		if(videos == null)
			videos = new ArrayList<IconTextItem>();
		videos.add(p);
	}
}
