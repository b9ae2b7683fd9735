/*
 * Builds one document row by inflating document_item into itself and showing the Text's name in
 * txtTitle. That TextView is the first one added to mTextView, so it sits at index 0, the slot
 * DocumentItemAdapter rewrites when it reuses the row.
 */
package com.android.cafeland.adapter.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.model.Text;

public class DocumentItemView extends IconTextView{
	
	public DocumentItemView(Context context, IconTextItem item) {
		super(context, item);
		
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		vi.inflate(R.layout.document_item, this, true);
		Text p = (Text) aItem.getData();
		
		TextView txt = (TextView) findViewById(R.id.txtTitle);
		txt.setText(p.getName());		
		
		mTextView.add(txt);		
		
	}

}
