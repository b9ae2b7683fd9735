/*
 * Wires the section buttons of the phone menu bar to the screens they open. The constructor looks
 * up each known button id in the activity's current layout and sets itself as the click listener.
 * A click maps the button id to an Intent and starts that screen.
 */
package com.android.cafeland.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.cafeland.R;
import com.android.cafeland.view.mobile.DocumentMainViewActivity;
import com.android.cafeland.view.mobile.HomeActivity;
import com.android.cafeland.view.mobile.NewsBusinessViewActivity;
import com.android.cafeland.view.mobile.NewsViewActivity;
import com.android.cafeland.view.mobile.PropertyViewActivity;
import com.android.cafeland.view.mobile.TiviActivity;

/**
 * The phone's menu bar: wires the section buttons that the screen's layout holds to the screens
 * that the home opens.
 */
public class Menu implements View.OnClickListener {

	/**
	 * The ids looked up in the layout; an id missing from this list never gets the listener.
	 */
	private static final int[] BUTTONS = { R.id.btnHome, R.id.btnNews, R.id.btnHouse, R.id.btnTivi,
			R.id.btnDocument, R.id.btnBusiness };

	protected final Activity activity;

	public Menu(Activity activity) {
		this.activity = activity;
		for (int id : BUTTONS) {
			View button = activity.findViewById(id);
			// A layout that leaves out some section button still works, because that button is
			// skipped.
			if (button != null) {
				button.setOnClickListener(this);
			}
		}
	}

	/**
	 * Every click starts a screen, including a click on the button of the current section.
	 */
	public void onClick(View v) {
		activity.startActivity(createIntent(v.getId()));
	}

	/**
	 * Protected, so a subclass can send a button to a different screen.
	 */
	protected Intent createIntent(int buttonId) {
		switch (buttonId) {
		case R.id.btnNews:
			return new Intent(activity, NewsViewActivity.class);
		case R.id.btnHouse:
			return new Intent(activity, PropertyViewActivity.class);
		case R.id.btnTivi:
			return new Intent(activity, TiviActivity.class);
		case R.id.btnDocument:
			return new Intent(activity, DocumentMainViewActivity.class);
		case R.id.btnBusiness:
			// The business screen opens on one fixed category, so it gets its id and title as
			// extras.
			Intent intent = new Intent(activity, NewsBusinessViewActivity.class);
			intent.putExtra("cateid", Constants.BUSINESS_ID);
			intent.putExtra("catename", activity.getString(R.string.txt_business));
			return intent;
		default:
			// btnHome and any unlisted id go home; CLEAR_TOP returns to a HomeActivity already in
			// the back stack and closes the screens above it.
			return new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}
}
