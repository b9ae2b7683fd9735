/*
 * Builds one video row by inflating home_video_item into itself. It fills the title, day, time and
 * type name from the Video the item holds. The formatted date is split on its space into day and
 * time.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Video;

public class HomeVideoItemView extends IconTextView {

	public HomeVideoItemView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_video_item, this, true);
		Video video = (Video)aItem.getData();
		String[] txtTime = Utils.convertLongToTimeFormat(
				video.getDate()).split(" ");
		TextView mText01 = (TextView) findViewById(R.id.txtTitle);
		mText01.setText(video.getTitle());
		TextView mText02 = (TextView) findViewById(R.id.txtDay);
		mText02.setText(txtTime[0]);
		
		TextView mText03 = (TextView) findViewById(R.id.txtTime);
		mText03.setText(txtTime[1]);
		TextView mText04 = (TextView) findViewById(R.id.txt_type);
		mText04.setText(video.getTypeName());
		
		// Registration order fixes the indexes IconTextView.setText uses: 0 title, 1 day, 2 time,
		// 3 type.
		mTextView.add(mText01);
		mTextView.add(mText02);
		mTextView.add(mText03);
		mTextView.add(mText04);
	}
	
	

}
