/*
 * Mirrors each fragment lifecycle step onto its LocalActivityManager so the activities it hosts
 * are created, resumed, paused, stopped and destroyed with it. Their saved state travels inside
 * the fragment's own bundle under one key. getLocalActivityManager is usable only from onCreate
 * on.
 */
package com.android.cafeland.view.tablet;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A fragment that owns a LocalActivityManager, so that it can host activities, and hands its own
 * lifecycle on to them.
 */
@SuppressWarnings("deprecation")
public class LocalActivityManagerFragment extends Fragment {
	private static final String KEY_STATE = "localActivityManagerState";

	private LocalActivityManager localActivityManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null on a first start, so the manager then creates its activities fresh.
		Bundle state = savedInstanceState != null ? savedInstanceState.getBundle(KEY_STATE) : null;
		// true puts the manager in single mode, keeping at most one hosted activity resumed at a
		// time.
		localActivityManager = new LocalActivityManager(getActivity(), true);
		localActivityManager.dispatchCreate(state);
	}

	public LocalActivityManager getLocalActivityManager() {
		return localActivityManager;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the hosted activities' state under the key that onCreate reads back after
		// recreation.
		outState.putBundle(KEY_STATE, localActivityManager.saveInstanceState());
	}

	@Override
	public void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passing whether the host is finishing lets the hosted activities be finished along with
		// it.
		localActivityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		localActivityManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hosted activities are destroyed for good only when the host activity itself is
		// finishing.
		localActivityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
