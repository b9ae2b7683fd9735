/*
 * Plays a video full screen with the Vitamio player from the address in the "url" extra, using a
 * media controller anchored to the video view. Playback is set up only when Utils.checkVideoPlugin
 * succeeds; otherwise just the layout is shown.
 */
package com.android.cafeland.view;

import android.net.Uri;
import android.os.Bundle;

import com.android.cafeland.R;
import com.android.cafeland.common.Utils;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class FullVideoView extends BaseActivity implements IBaseActivity {

	private VideoView videoView;
	private MediaController mc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview);
		
		if (Utils.checkVideoPlugin(this)) {
			videoView = (VideoView) findViewById(R.id.videoView);
			mc = new MediaController(this);
			mc.setAnchorView(videoView);
			videoView.setMediaController(mc);
			videoView.requestFocus();

			String url = getIntent().getStringExtra("url");
			videoView.setVideoURI(Uri.parse(url));
			videoView.start();
		}
	}

}
