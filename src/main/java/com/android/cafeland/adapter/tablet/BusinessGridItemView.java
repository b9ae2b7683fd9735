/*
 * Builds one business grid cell by inflating business_gridview_item, showing the item's icon, the
 * business name and its address. It exposes the icon view as mIcon.
 */
package com.android.cafeland.adapter.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.model.Business;

public class BusinessGridItemView extends IconTextView {

	public BusinessGridItemView(Context context, IconTextItem aItem) {
		super(context, aItem);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.business_gridview_item, this, true);
        
        this.mIcon = (ImageView)findViewById(R.id.img_icon);
        this.mIcon.setImageBitmap(aItem.getIcon());
        Business business = (Business) aItem.getData();
        // title
        TextView mText01 = (TextView) findViewById(R.id.txt_title);
        mText01.setText(business.getName());
        // date
        TextView mText02 = (TextView) findViewById(R.id.txtDay);
        
        //descript
        TextView mText03 = (TextView) findViewById(R.id.txt_descript);
        mText03.setText(business.getAddress());
        
        // The order of adding fixes the indexes adapters use: 0 is the title, 1 the day and 2 the
        // description. The day view is registered although nothing here sets its text.
        mTextView.add(mText01);
        mTextView.add(mText02);
        mTextView.add(mText03);

	}

}
