/*
 * Builds one text-category row by inflating news_main_item and showing the category name in its
 * group-name text.
 */
package com.android.cafeland.adapter.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.model.TextCategory;

public class DocumentMainItemView extends IconTextView {

	public DocumentMainItemView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.news_main_item, this, true);
        
        TextCategory type = (TextCategory) aItem.getData();
        
        TextView txt = (TextView) findViewById(R.id.new_group_name);
        txt.setText(type.getName());
        
        // As the only entry in mTextView, the name view sits at index 0, which DocumentMainAdapter
        // rewrites on recycled rows.
        this.mTextView.add(txt);
        
	}

}
