/*
 * Binds Video items to list rows. When no row exists yet, a HomeVideoItemView is built from the
 * item. A recycled row instead has its title, day, time and type TextViews refilled from the
 * item's Video.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Video;

public class HomeListVideoAdapter  extends BaseListAdapter {

	public HomeListVideoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new HomeVideoItemView(mContext,mItems.get(position));
		}else{
			// The formatted date is split on a space into day and time, so it must contain one or
			// txtTime[1] throws.
			Video video = (Video) mItems.get(position).getData();
			String[] txtTime = Utils.convertLongToTimeFormat(
					video.getDate()).split(" ");
			TextView mText01 = (TextView) convertView.findViewById(R.id.txtTitle);
			mText01.setText(video.getTitle());
			TextView mText02 = (TextView) convertView.findViewById(R.id.txtDay);
			mText02.setText(txtTime[0]);
			
			TextView mText03 = (TextView) convertView.findViewById(R.id.txtTime);
			mText03.setText(txtTime[1]);
			TextView mText04 = (TextView) convertView.findViewById(R.id.txt_type);
			mText04.setText(video.getTypeName());
		}
		return convertView;
	}
}
