/*
 * Icon-and-text row view that adds nothing to IconTextView beyond its constructor.
 */
package com.android.cafeland.adapter;

import android.content.Context;

public class NewsItemView extends IconTextView {

	public NewsItemView(Context context, IconTextItem aItem) {
		super(context, aItem);
	}

}
