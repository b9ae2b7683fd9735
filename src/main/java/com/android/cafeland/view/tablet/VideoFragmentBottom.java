/*
 * Inflates the bottom panel layout and lets VideoActivity reach its gallery, whose adapter and
 * listeners the activity sets.
 */
package com.android.cafeland.view.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.android.cafeland.R;
import com.android.cafeland.model.VideoType;
import com.android.cafeland.view.IBaseActivity;

import java.util.List;

public class VideoFragmentBottom extends Fragment {
	private View view;
	private LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		view = inflater.inflate(R.layout.fragment_video_bottom, container,
				false);
		return view;
	}

	/**
	 * Valid only after onCreateView, since view is null before then.
	 */
	public View findViewById(int id) {
		return view.findViewById(id);
	}

	/**
	 * Looks the gallery up on each call rather than caching it.
	 */
	public Gallery getVideoGallery() {
		return (Gallery) view.findViewById(R.id.glVideo);
	}

	public void setControls(List<VideoType> videoTypes, IBaseActivity context) {
	}

}
