/*
 * Builds one list row for a news or project entry by inflating the news_item_image layout into
 * itself and filling it from the item's data. The title, day and time views are added to the
 * inherited mTextView list in that order, and the image view becomes mIcon, so code holding the
 * row can reach them by index.
 */
package com.android.cafeland.adapter.tablet;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Project;

public class NewsItemView extends IconTextView{

	public NewsItemView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.news_item_image, this, true);		
		Object data = aItem.getData();
		String title  = "";
		String date = "";
		Bitmap img = null;
		// Any data that is not News is cast to Project, so the item must carry one of those two
		// types.
		if(data instanceof News){
			title = ((News)data).getTitle();
			date = Utils.convertLongToTimeFormat(((News)data).getDate());
			img = ((News)data).getImage();
		}else{
			title = ((Project)data).getTitle();
			date = Utils.convertLongToTimeFormat(((Project)data).getDate());
			img = ((Project)data).getImage();
		}
		TextView mText01 = (TextView) findViewById(R.id.txtData);
		
		mText01.setText(title);		
		TextView mText02 = (TextView) findViewById(R.id.txtDay);
		TextView mText03 = (TextView) findViewById(R.id.txtTime);
		// The formatted date is split at spaces: the first piece fills the day view and the second
		// fills the time view, so the string must contain at least one space.
		String [] strDay = date.split(" ");
		mText02.setText(strDay[0]);
		mText03.setText(strDay[1]);
		mTextView.add(mText01);
		mTextView.add(mText02);
		mTextView.add(mText03);
		// icon
		ImageView imgView = (ImageView) findViewById(R.id.img);
		// With no bitmap the image view is set to GONE, so it takes no space in the row.
		if (img != null) {
			imgView.setImageBitmap(img);			
		} else {
			imgView.setVisibility(View.GONE);
		}	
		mIcon = imgView;
	}

}
