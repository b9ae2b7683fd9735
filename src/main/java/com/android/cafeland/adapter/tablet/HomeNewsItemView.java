/*
 * Builds one home-page row by inflating news_item from either a News or a Project. It fills the
 * title, the full formatted date and the description, and shows the item's image when one exists.
 * The text views and the image view are exposed for adapters that recycle the row.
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

public class HomeNewsItemView extends IconTextView {

	public HomeNewsItemView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.news_item, this, true);
        String title;
        String date;
        String des;
        Bitmap img;
        
        Object child = aItem.getData();
        
        // Only News is tested; anything else is treated as a Project.
        if(child instanceof News){
        	title = ((News) child).getTitle();
        	date = Utils.convertLongToTimeFormat(((News)child).getDate());
        	des = ((News)child).getDescription();
        	img = ((News)child).getImage();
        }else{
        	title = ((Project) child).getTitle();
        	date = Utils.convertLongToTimeFormat(((Project)child).getDate());
        	des = ((Project)child).getDescription();
        	img = ((Project)child).getImage();
        }
        
        // title
        TextView mText01 = (TextView) findViewById(R.id.txt_title);
        mText01.setText(title);
        
        // date
        TextView mText02 = (TextView) findViewById(R.id.txtDay);
        // The whole formatted date string goes into one view here, unlike the rows that split it
        // into day and time.
        mText02.setText(date);
        
        //descript
        TextView mText03 = (TextView) findViewById(R.id.txt_descript);
        mText03.setText(des);
        
        // The order of adding fixes indexes 0 title, 1 date and 2 description, which
        // HomeListNewsAdapter rewrites by index.
        mTextView.add(mText01);
        mTextView.add(mText02);
        mTextView.add(mText03);
        
        ImageView imgView = (ImageView) findViewById(R.id.img_icon);
        
        // With no bitmap, the image view is hidden instead of being left empty.
        // HomeListNewsAdapter still sets its visibility again for each position.
        if(img != null){
			imgView.setImageBitmap(img);
		}else{
			imgView.setVisibility(View.GONE);
		}
		mIcon = imgView;
	}

}
