/*
 * Builds one news row by inflating news_item into itself and filling the title and day from the
 * News the item holds. The formatted date is split on a space into day and time. The time view is
 * optional: it is filled and registered only when the layout has one.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.News;

public class HomeNewsItemView extends IconTextView {

	public HomeNewsItemView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.news_item, this, true);
		News news = (News)aItem.getData();
		TextView mText01 = (TextView) findViewById(R.id.txt_title);
		mText01.setText(news.getTitle());
		
		TextView mText02 = (TextView) findViewById(R.id.txtDay);
		TextView mText03 = (TextView) findViewById(R.id.txtTime);
		String[] txtTime = Utils.convertLongToTimeFormat(news.getDate()).split(" ");
		mText02.setText(txtTime[0]);
		
		// Registration order fixes the indexes IconTextView.setText uses: 0 title, 1 day, 2 time.
		mTextView.add(mText01);
		mTextView.add(mText02);
		if (mText03 != null) {
			mText03.setText(txtTime[1]);
			mTextView.add(mText03);
		}
		
	}

}
