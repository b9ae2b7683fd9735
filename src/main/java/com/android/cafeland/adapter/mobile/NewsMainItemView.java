/*
 * Builds one list row for a Category by inflating the news_main_item layout into this view and
 * showing the category title in its group-name text.
 */
package com.android.cafeland.adapter.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.model.Category;

public class NewsMainItemView extends IconTextView {

	public NewsMainItemView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.news_main_item, this, true);
        
        Category type = (Category) aItem.getData();
        
        TextView txt = (TextView) findViewById(R.id.new_group_name);
        txt.setText(type.getTitle());
        
        // The title view becomes entry 0 of mTextView, so code holding the row can rewrite the
        // title by index without another view lookup.
        this.mTextView.add(txt);
        
	}

}
