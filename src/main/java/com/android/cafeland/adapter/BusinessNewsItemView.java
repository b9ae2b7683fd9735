/*
 * Builds one row by inflating business_news_item into itself, filling title, date and description
 * from the item's News and hiding the icon; Utils.convertLongToTimeFormat formats the date.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.News;

public class BusinessNewsItemView extends IconTextView {

	public BusinessNewsItemView(Context context, IconTextItem item) {
		super(context, item);
		 LayoutInflater factory = (LayoutInflater) 
		    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the layout to this view, so the findViewById calls below search the inflated
		// layout.
		factory.inflate(R.layout.business_news_item,this, true);
		News news = (News) aItem.getData();
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(news.getTitle());
		TextView txtDay = (TextView) findViewById(R.id.txtDay);
		TextView txtDescription = (TextView) findViewById(R.id.txt_descript);
		txtDay.setText(Utils.convertLongToTimeFormat(news.getDate()));
		txtDescription.setText(news.getDescription());
		// The order matters: BusinessNewsAdapter rebinds recycled rows by slot, with 0 title, 1
		// date and 2 description.
		mTextView.add(txtTitle);mTextView.add(txtDay);mTextView.add(txtDescription);
		ImageView icon = (ImageView) findViewById(R.id.img_icon);
		icon.setVisibility(View.GONE);
	}

}
