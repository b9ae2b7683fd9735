/*
 * Lists Document titles. setDocument wraps each Document in an IconTextItem with a null first
 * argument and appends it, keeping any entries already there.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.model.Document;

import java.util.List;

public class DocumentListAdapter extends BaseListAdapter {
	public DocumentListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads mItems by raw position rather than through getItem. A recycled row only has its
		// title in slot 0 rewritten.
		Document doc = (Document) mItems.get(position).getData();
		IconTextView itemView;	
        if (convertView == null) {
            itemView = new DocumentIconTextView(mContext,mItems.get(position));
        }else{
            itemView = (IconTextView) convertView;
            itemView.mTextView.get(0).setText(doc.getTitle());
        }
		return itemView;
	}
	public void setDocument(List<Document> docs) {
		for(Document doc : docs){
			IconTextItem item = new IconTextItem(null, doc);
			addItem(item);
		}
	}
}
