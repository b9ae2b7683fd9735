/*
 * Inflates its layout and keeps the root, so the hosting activity can look up child views through
 * this fragment.
 */
package com.android.cafeland.view.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.R;

/**
 * The document categories and, below them, the documents of the chosen one.
 */
public class DocFragmentLeft extends Fragment {
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_business_left, container, false);
		return view;
	}

	/**
	 * Only works after onCreateView has run; before that view is null and the lookup throws
	 * NullPointerException.
	 */
	public View findViewById(int id) {
		return view.findViewById(id);
	}
}
