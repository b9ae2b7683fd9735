/*
 * Builds one project row by inflating news_item_image and filling the title, day and time from the
 * Project. It exposes these three text views by index, and the image view as mIcon, so an adapter
 * can refresh a recycled row.
 */
package com.android.cafeland.adapter.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Project;

public class NewsProjectView extends IconTextView {

	public NewsProjectView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.news_item_image, this, true);
        
        Project project = (Project) aItem.getData();
        
        TextView txtItem = (TextView) findViewById(R.id.txtData);
        String str =  project.getTitle();
        txtItem.setText(str);
        mTextView.add(txtItem);

		// The formatted date must split into at least two space-separated parts, day then time;
		// with fewer parts, date[1] throws.
		String date[] = Utils.convertLongToTimeFormat(project.getDate()).split(" "); 
		
		txtItem = (TextView) findViewById(R.id.txtDay);
		txtItem.setText(date[0]);
        mTextView.add(txtItem);
        
        txtItem = (TextView) findViewById(R.id.txtTime);
        txtItem.setText(date[1]);
        mTextView.add(txtItem);
        
        ImageView imageView = (ImageView) findViewById(R.id.img);
        imageView.setImageBitmap(project.getImage());
		// mIcon is what adapters hand to the image loader and toggle with showIcon.
		mIcon = imageView;
	}
}
