/*
 * Inflates news_child into itself and fills it from the item's Business: name, address, a combined
 * phone and fax line, and a website line. The four TextViews are added to mTextView in that order,
 * giving indices 0 to 3 that the business adapters rewrite when rows are recycled. The image view
 * becomes mIcon, the target for icon loading and visibility changes.
 */
package com.android.cafeland.adapter.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.model.Business;

public class NewsBusinessView  extends IconTextView{
	public NewsBusinessView(Context context, IconTextItem item) {
		super(context, item);		
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi.inflate(R.layout.news_child, this, true);
		Business business = (Business) item.getData();
		TextView txtItem = (TextView) findViewById(R.id.bu_title);
		txtItem.setText(business.getName());
		mTextView.add(txtItem);

		txtItem = (TextView) findViewById(R.id.txtAddress);
		txtItem.setText(business.getAddress());
		mTextView.add(txtItem);	
		
		txtItem = (TextView) findViewById(R.id.txtPhone);
		txtItem.setText("ĐT: " +business.getPhone() + " | Fax: " + business.getFax());
		mTextView.add(txtItem);	
		
		txtItem = (TextView) findViewById(R.id.txtWeb);
		txtItem.setText("Website: " + business.getWebsite());
		mTextView.add(txtItem);	
		
		ImageView img = (ImageView) findViewById(R.id.img_icon);
		// Shows whatever bitmap the Business holds now; the adapters may replace it once an
		// asynchronous load finishes.
		img.setImageBitmap(business.getImage());
		mIcon = img;
	}
	
	
}
