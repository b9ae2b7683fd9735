/*
 * Fragment that inflates fragment_news_right and gives access to its two news slots and any child
 * view by id. Its lookups depend on the view created in onCreateView, so they must run after it.
 */
package com.android.cafeland.view.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.R;

public class NewsFragmentRight extends Fragment {

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_news_right, container, false);
		return view;
	}

	public View getNews1() {
		return view.findViewById(R.id.news1);
	}

	public View getNews2() {
		return view.findViewById(R.id.news2);
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}
}
