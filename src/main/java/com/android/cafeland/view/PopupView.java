/*
 * A base popup window that keeps a reference to its owning activity and shows itself centred over
 * that activity's window. It uses a grow-from-top animation, takes focus and touches, and does not
 * react to touches outside it.
 */
package com.android.cafeland.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.android.cafeland.R;

public class PopupView extends PopupWindow {
	protected IBaseActivity anchor;

	public PopupView(IBaseActivity context) {
		super((Context) context);
		
		this.anchor = context;
	}
	 
	/**
	 * Sizes the popup to fit its content. Measuring with an unspecified spec lets the view report
	 * its natural width and height.
	 */
	public void show() {
		View view = this.getContentView();
		view.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);

		this.setWidth(view.getMeasuredWidth());
		this.setHeight(view.getMeasuredHeight());
		
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(false); 
		this.setAnimationStyle(R.style.Animations_GrowFromTop);
		
		this.showAtLocation(anchor.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}

	/**
	 * Works like show(), but uses the caller's size instead of the measured one.
	 */
	public void show(int width, int height) {
		this.setWidth(width);
		this.setHeight(height);

		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setAnimationStyle(R.style.Animations_GrowFromTop);

		this.showAtLocation(anchor.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}

}
