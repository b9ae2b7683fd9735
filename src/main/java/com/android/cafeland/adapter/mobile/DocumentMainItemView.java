/*
 * Inflates news_main_item into itself and shows the given item's TextCategory name in
 * new_group_name. That TextView is added first to mTextView, so it lands at index 0, the slot
 * DocumentMainAdapter overwrites on reuse.
 */
package com.android.cafeland.adapter.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.model.TextCategory;

public class DocumentMainItemView  extends IconTextView{
	public DocumentMainItemView(Context context, IconTextItem item) {
		super(context, item);
		
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi.inflate(R.layout.news_main_item, this, true);
		TextCategory type = (TextCategory) item.getData();
		TextView txt = (TextView) findViewById(R.id.new_group_name);
		txt.setText(type.getName());
		this.mTextView.add(txt);
		
	}

}
