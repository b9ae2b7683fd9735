/*
 * Shows the static info layout and does nothing else.
 */
package com.android.cafeland.view;

import android.app.Activity;
import android.os.Bundle;

import com.android.cafeland.R;

/**
 * About the portal: who it is and how to reach the newsroom.
 */
public class InfoView extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
}
