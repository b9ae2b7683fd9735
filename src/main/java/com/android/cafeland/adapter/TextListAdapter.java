/*
 * Shows Text documents as TextIconTextView rows. It creates a row on first use and otherwise only
 * replaces the name at index 0.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.model.Text;

import java.util.List;

public class TextListAdapter extends BaseListAdapter{
	
	public TextListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Text p = (Text)mItems.get(position).getData();
		IconTextView itemView;
		if(convertView ==null)
		{
			itemView  = new TextIconTextView(mContext,mItems.get(position));
		}
		else
		{
			itemView = (IconTextView)convertView;
			itemView.mTextView.get(0).setText(p.getName());
		}
		return itemView;
	}
	
	/**
	 * Wraps each document in an IconTextItem with a null icon and appends it after the existing
	 * items. An empty list adds nothing.
	 */
	public void setDocument(List<Text> docs){
		for(Text document : docs){
			IconTextItem item = new IconTextItem(null,document);
			addItem(item);
		}
	}
}
