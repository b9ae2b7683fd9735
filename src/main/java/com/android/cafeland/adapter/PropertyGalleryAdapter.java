/*
 * Gallery adapter holding two separately filled lists. The IconTextItem entries are reported by
 * getCount and getItem, and the ImageView objects are returned as item views. getView indexes
 * views by position, so every shown position needs a matching view.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PropertyGalleryAdapter extends BaseAdapter {
	private Context context;
	private List<IconTextItem> property = new ArrayList<IconTextItem>();
	private List<ImageView> views = new ArrayList<ImageView>();
	
	public PropertyGalleryAdapter(Context context){
		this.context = context;
	}
	@Override
	public int getCount() {
		return property == null ? 0 : property.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null instead of throwing.
		return property.size() <= position ? null : property.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns the stored view as it is and ignores convertView.
		return views.get(position);
	}

	public void setProperties(List<IconTextItem> p){
		property = p;
	}
	
	public void addProperty(IconTextItem p){
		property.add(p);
	}
	public List<ImageView> getViews() {
		return views;
	}

	public void setViews(List<ImageView> views) {
		this.views = views;
	}
	public void addView(ImageView view){
		views.add(view);
	}

	public List<IconTextItem> getItems(){
		return property;
	}

}
