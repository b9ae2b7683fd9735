/*
 * Inflates document_item into itself and shows the title of the item's Document. Its one TextView
 * becomes mTextView slot 0, which DocumentListAdapter rewrites when it recycles the row.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.model.Document;

public class DocumentIconTextView extends IconTextView {

	public DocumentIconTextView(Context context, IconTextItem item) {
		super(context, item);
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.document_item,this,true);
		Document doc = (Document) aItem.getData();		
		TextView txt = (TextView) findViewById(R.id.txtTitle);
		txt.setText(doc.getTitle());		
		mTextView.add(txt);
	}

}
