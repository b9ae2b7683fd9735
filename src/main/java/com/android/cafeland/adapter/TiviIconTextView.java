/*
 * Row view for a Video. It reuses the property layout, sets the icon from the item's bitmap, and
 * fills title, type name, date and time. These four text views go into mTextView in that order and
 * the price field is left alone, so rebinding uses indexes 0 to 3.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Video;

public class TiviIconTextView extends IconTextView {

	public TiviIconTextView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.property_item, this, true);
		
		mIcon = (ImageView) findViewById(R.id.img_icon);
		mIcon.setImageBitmap(aItem.getIcon());
		Video v = (Video)aItem.getData();
		// Splitting the formatted date at spaces puts the date at index 0 and the time at index 1.
		String[] txtTime = Utils.convertLongToTimeFormat(v.getDate()).split(" ");
		TextView txt;
		txt = (TextView)findViewById(R.id.txt_title);
		txt.setText(v.getTitle());
		mTextView.add(txt);
		
		txt = (TextView)findViewById(R.id.txt_type);
		txt.setText(v.getTypeName());
		mTextView.add(txt);
		
		txt = (TextView)findViewById(R.id.txt_date);
		txt.setText(txtTime[0]);//Date
		mTextView.add(txt);
		
		txt = (TextView)findViewById(R.id.txt_time);
		txt.setText(txtTime[1]);//Time
		mTextView.add(txt);
	}

}
