package com.android.cafeland.view.tablet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

/**
 * Hosts one activity inside a fragment: the activity is started through the fragment's
 * LocalActivityManager, and its window's decor view becomes the fragment view.
 */
public abstract class ActivityHostFragment extends LocalActivityManagerFragment {
	// unique id for this fragment's own activity group
	private static final String ACTIVITY_TAG = "hosted";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Intent intent = new Intent(getActivity(), getActivityClass());
		// Uses a fixed id, so this fragment has only one hosted activity, and getHostedActivity
		// finds it by the same id.
		Window window = getLocalActivityManager().startActivity(ACTIVITY_TAG,
				intent);
		View decorView = window != null ? window.getDecorView() : null;
		// If no window comes back, null is returned and the fragment has no view.
		if (decorView != null) {
			// Detach the hosted activity's view from its current parent so it
			// can be returned as this fragment's view.
			ViewParent parent = decorView.getParent();
			if (parent != null) {
				// A view can have only one parent, so it must be detached before the fragment
				// container adds it.
				ViewGroup parentGroup = (ViewGroup) parent;
				parentGroup.removeView(decorView);
			}
			decorView.setVisibility(View.VISIBLE);
			decorView.setFocusableInTouchMode(true);
			if (decorView instanceof ViewGroup) {
				((ViewGroup) decorView)
						.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}
		}
		return decorView;
	}

	public Activity getHostedActivity() {
		// Returns null until onCreateView has started the activity.
		return getLocalActivityManager().getActivity(ACTIVITY_TAG);
	}

	/**
	 * Subclasses define the activity to be hosted in this fragment.
	 */
	protected abstract Class<? extends Activity> getActivityClass();

}
