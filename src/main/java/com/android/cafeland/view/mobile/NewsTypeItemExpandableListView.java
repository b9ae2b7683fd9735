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
	private int heightMesure;

	public NewsTypeItemExpandableListView(IBaseActivity context) {
		super((Context) context);
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getHeightMesure() {
		return heightMesure;
	}

	public void setHeightMesure(int heightMesure) {
		this.heightMesure = heightMesure;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (rows > 0 && heightMesure > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMesure, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
