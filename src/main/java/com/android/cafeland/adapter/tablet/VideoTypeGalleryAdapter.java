/*
 * Shows video type names as plain TextViews built in code, one for each VideoType in the list
 * given through setVideoTypes.
 */
package com.android.cafeland.adapter.tablet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.model.VideoType;
import com.android.cafeland.view.IBaseActivity;

import java.util.List;

public class VideoTypeGalleryAdapter extends BaseAdapter{
	private List<VideoType> videoTypes;
	private IBaseActivity context = null;
	public VideoTypeGalleryAdapter(IBaseActivity context) {
		this.context = context;
	}
	@Override
	public int getCount() {		
		return videoTypes == null ? 0 : videoTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return videoTypes.size() <= position ? null : videoTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		if(convertView == null){
			// The context must be a Context as well as an IBaseActivity. The background and white
			// text colour are set only here, so recycled views keep them and only get a new name.
			TextView v = new TextView((Context)context);
			v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.videotype));
			v.setTextColor(context.getResources().getColor(R.color.white));
			VideoType p = (VideoType)getItem(position);
			v.setText(p.getName());
			convertView = v;
		}else{
			TextView v = (TextView)convertView;
			VideoType p = (VideoType)getItem(position);
			v.setText(p.getName());
		}
		return convertView;
	}

	public void setVideoTypes(List<VideoType> p){
		videoTypes = p;
	}
	public void addVideoType(VideoType p){
		// Appends to the list set by setVideoTypes, so that method must be called first; the
		// caller's list is changed as well.
		videoTypes.add(p);
	}
}
