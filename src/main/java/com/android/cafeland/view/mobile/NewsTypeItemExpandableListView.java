/*
 * Lets an expandable list sit inside a row of another list. When both a row count and a measured
 * height are set, it forces that exact height; otherwise it measures as usual.
 */
package com.android.cafeland.view.mobile;

import android.content.Context;
import android.widget.ExpandableListView;

import com.android.cafeland.view.IBaseActivity;

/**
 * A two-level list nested in a row of another: it takes the height its adapter measured, so that
 * all its rows show inside the outer list.
 */
public class NewsTypeItemExpandableListView extends ExpandableListView {
	private int rows;
	private int heightMeasure;

	/**
	 * The argument is cast to Context, so it must be an activity such as the base activities here.
	 */
	public NewsTypeItemExpandableListView(IBaseActivity context) {
		super((Context) context);
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getHeightMeasure() {
		return heightMeasure;
	}

	public void setHeightMeasure(int heightMeasure) {
		this.heightMeasure = heightMeasure;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// rows only gates the override. For example, setRows(3) and setHeightMeasure(240) make the
		// list exactly 240 pixels tall whatever the parent offers, while either value at 0 keeps
		// the parent's spec.
		if (rows > 0 && heightMeasure > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasure, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
