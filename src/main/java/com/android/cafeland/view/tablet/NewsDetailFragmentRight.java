/*
 * Inflates the article detail layout and offers lookups into it, including its WebView.
 */
package com.android.cafeland.view.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.cafeland.R;

/**
 * The article's page and the banner above it.
 */
public class NewsDetailFragmentRight extends Fragment {
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_news_detail_right, container, false);
		return view;
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}

	/**
	 * Looks the WebView up on every call; like findViewById it needs onCreateView to have run
	 * first.
	 */
	public WebView getExView() {
		return (WebView) view.findViewById(R.id.webView);
	}
}
