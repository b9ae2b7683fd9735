/*
 * Displays either inline HTML or a remote page in one WebView, with JavaScript on.
 */
package com.android.cafeland.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.cafeland.R;

/**
 * Shows the HTML of the extra "Content", or loads the address of the extra "document".
 */
public class WebviewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = (WebView) findViewById(R.id.webView);
		// A WebViewClient keeps links followed inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		String content = getIntent().getStringExtra("Content");
		// Content takes precedence: when both extras are present, document is ignored.
		if (content != null) {
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		} else {
			webView.loadUrl(getIntent().getStringExtra("document"));
		}
	}
}
