/*
 * Builds a gallery cell for a property by inflating property_gallery_item into itself. The icon
 * comes from the item, and the title, price and posted date come from its Property data.
 */
package com.android.cafeland.adapter.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Property;

public class PropertyGalleryItemView extends IconTextView {

	public PropertyGalleryItemView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.property_gallery_item, this, true);
		// icon
		mIcon = (ImageView)findViewById(R.id.img_icon);
		// The icon is taken from the item rather than the property, so the cell shows whatever
		// bitmap the item holds when it is built.
		mIcon.setImageBitmap(aItem.getIcon());
		
		//Title
		Property property = (Property)aItem.getData();
		TextView mText01 = (TextView)findViewById(R.id.txt_title);
		mText01.setText(property.getTitle());
		
		TextView mText02 = (TextView) findViewById(R.id.txtDay);
		TextView mText03 = (TextView) findViewById(R.id.txt_price);
		mText03.setText(property.getPriceName());
		TextView mText04 = (TextView) findViewById(R.id.txt_descript);
		mText04.setText(Utils.convertLongToTimeFormat(property.getPosted_date()));
		// The order of these calls matters: PropertyGallerySearchAdapter rebinds recycled cells by
		// index, with 0 for the title, 1 for the txtDay view, 2 for the price and 3 for the date.
		mTextView.add(mText01);
		mTextView.add(mText02);
		mTextView.add(mText03);
		mTextView.add(mText04);
	}

}
