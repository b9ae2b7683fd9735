/*
 * Displays the text passed in the Message extra and closes when OK is tapped. What type of message
 * it was is known only to the caller, through its request code.
 */
package com.android.cafeland.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.cafeland.R;

/**
 * A message box as a screen of its own: shows the extra "Message" until OK is pressed. The
 * caller's request code is the message type.
 */
public class MessageBoxActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_box);
		((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra("Message"));
		findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// RESULT_OK is set only on the button; leaving with Back finishes with the default
				// RESULT_CANCELED, so callers can tell the two apart.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
