/*
 * Maps the shared menu's button ids to the tablet screens, overriding only which intent each
 * button opens.
 */
package com.android.cafeland.view.tablet;

import android.app.Activity;
import android.content.Intent;

import com.android.cafeland.R;

/**
 * The tablet header: the same buttons as the phone's menu bar, opening the tablet screens.
 */
public class Menu extends com.android.cafeland.common.Menu {

	public Menu(Activity activity) {
		super(activity);
	}

	@Override
	protected Intent createIntent(int buttonId) {
		switch (buttonId) {
		case R.id.btnNews:
			return new Intent(activity, NewsActivity.class);
		case R.id.btnHouse:
			return new Intent(activity, MapGalleryActivity.class);
		case R.id.btnTivi:
			return new Intent(activity, VideoActivity.class);
		case R.id.btnDocument:
			return new Intent(activity, DocumentActivity.class);
		case R.id.btnBusiness:
			return new Intent(activity, BusinessActivity.class);
		default:
			// Any other id returns home. CLEAR_TOP reuses an existing HomeActivity in the task and
			// finishes the screens above it instead of stacking a new one.
			return new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}
}
