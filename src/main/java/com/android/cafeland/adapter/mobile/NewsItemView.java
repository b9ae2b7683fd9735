/*
 * Inflates news_item_image into itself and fills it from the item's News. The title, day and time
 * TextViews are added to mTextView in that order as indices 0, 1 and 2, the slots NewsItemAdapter
 * rewrites on reuse, and the image view becomes mIcon.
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
import com.android.cafeland.model.News;

public class NewsItemView extends IconTextView{
	
	public NewsItemView(Context context, IconTextItem item) {
		super(context, item);
		
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		vi.inflate(R.layout.news_item_image, this, true);
		News news = (News) item.getData();
		TextView txtItem = (TextView) findViewById(R.id.txtData);
		String title = news.getTitle();		
		txtItem.setText(title);
		mTextView.add(txtItem);
		
		// The formatted date is split at spaces into a day part and a time part. At least one
		// space is required, or date[1] throws.
		String[] date = Utils.convertLongToTimeFormat(news.getDate()).split(" ");
		txtItem = (TextView) findViewById(R.id.txtDay);
		txtItem.setText(date[0]);
		mTextView.add(txtItem);	
		
		txtItem = (TextView) findViewById(R.id.txtTime);
		txtItem.setText(date[1]);		
		mTextView.add(txtItem);	
		
		ImageView imageView = (ImageView) findViewById(R.id.img);		
		// Shows the bitmap the News holds now; the adapter may swap it for an asynchronously
		// loaded icon.
		imageView.setImageBitmap(news.getImage());
		mIcon = imageView;
		
	}

}
