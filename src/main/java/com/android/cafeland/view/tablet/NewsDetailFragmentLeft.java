/*
 * Left pane of the tablet news detail screen: it inflates fragment_business_left and exposes its
 * group and child ListViews, which NewsDetailActivity takes in onCreate. Every getter reads the
 * inflated view, so it only works after onCreateView.
 */
package com.android.cafeland.view.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.cafeland.R;

public class NewsDetailFragmentLeft extends Fragment {

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_business_left, container,
				false);
		return view;
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}

	public ListView getGroupView() {
		return (ListView) findViewById(R.id.group);
	}

	public ListView getChildView() {
		return (ListView) findViewById(R.id.child);
	}

}
