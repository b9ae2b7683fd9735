/*
 * Inflates the right panel, whose three slots getVideo1 to getVideo3 return for VideoActivity's
 * handler to fill.
 */
package com.android.cafeland.view.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.R;

public class VideoFragmentRight extends Fragment {
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video_right, container, false);
		return view;
	}

	/**
	 * Valid only after onCreateView has set view.
	 */
	public View findViewById(int id) {
		return view.findViewById(id);
	}

	public View getVideo1() {
		return view.findViewById(R.id.video1);
	}

	public View getVideo2() {
		return view.findViewById(R.id.video2);
	}

	public View getVideo3() {
		return view.findViewById(R.id.video3);
	}

}
