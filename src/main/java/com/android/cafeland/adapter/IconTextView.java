/*
 * Base row view that ties a LinearLayout to its IconTextItem. Subclasses inflate a layout, fill
 * TextViews and append them to mTextView, so setText can address them by index.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IconTextView extends LinearLayout {
	
	public IconTextItem aItem;
	/**
	 * Not assigned here, so setIcon and showIcon need a subclass to set it first.
	 */
	public ImageView mIcon;
	public List<TextView> mTextView = new ArrayList<TextView>();
	
	public IconTextView(Context context, IconTextItem aItem) {
		super(context);
		this.aItem = aItem;
	}
	
	public IconTextItem getIconTextItem() {
		return aItem;
	}
	
	public void setIcon(Bitmap icon) {
		mIcon.setImageBitmap(icon);
	}
	
	public void setText(int index, String txt) {
		// Indexes outside the registered views are ignored rather than throwing.
		if (index >=0 && index < mTextView.size()) {
			mTextView.get(index).setText(txt);
		}
	}
	
	public void showIcon(boolean hasIcon) {
		if (!hasIcon) {
			mIcon.setVisibility(View.GONE);
		} else {
			mIcon.setVisibility(View.VISIBLE);
		}
	}
	

}
