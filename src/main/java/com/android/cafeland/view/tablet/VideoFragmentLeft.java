/*
 * Inflates the video player layout and keeps its root for the host's view lookups.
 */
package com.android.cafeland.view.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.R;

/**
 * The main video player.
 */
public class VideoFragmentLeft extends Fragment {
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video_left, container, false);
		return view;
	}

	/**
	 * Valid only after onCreateView; before that the stored root is null.
	 */
	public View findViewById(int id) {
		return view.findViewById(id);
	}
}
