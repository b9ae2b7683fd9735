/*
 * Phone-side loader for one business type that adds nothing to NewsBusinessTypeController; it only
 * takes the phone's adapter type.
 */
package com.android.cafeland.controller.mobile;

import com.android.cafeland.adapter.mobile.NewsBusinessAdapter;
import com.android.cafeland.controller.tablet.NewsBusinessTypeController;
import com.android.cafeland.view.IBaseActivity;

/**
 * Loads the businesses of one type with (type, pageSize, pageNum): the tablet's loader, under the
 * name the phone screen uses.
 */
public class BusinessByTypeController extends NewsBusinessTypeController {

	/**
	 * The phone adapter goes straight to the parent's constructor.
	 */
	public BusinessByTypeController(IBaseActivity activity, NewsBusinessAdapter adap) {
		super(activity, adap);
	}
}
