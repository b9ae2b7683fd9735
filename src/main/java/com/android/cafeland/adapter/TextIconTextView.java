/*
 * Row view that inflates a document layout into itself and shows the Text item's name as its only
 * text field, at mTextView index 0.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.model.Text;

public class TextIconTextView extends IconTextView {
	
	public TextIconTextView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.document_item, this, true);
		Text p = (Text)aItem.getData();
		TextView txt;
		txt = (TextView)findViewById(R.id.txtTitle);
		txt.setText(p.getName());
		mTextView.add(txt);
	}
}
