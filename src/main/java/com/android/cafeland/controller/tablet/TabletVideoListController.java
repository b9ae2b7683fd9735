/*
 * Loads the top videos from the service on a background thread, fetches a thumbnail for each of
 * the first four, and fills four views as each one becomes ready. onPreExecute shows a progress
 * dialog. doInBackground passes its first two parameters to getTopVideo, stores the result in the
 * shared videos field and publishes indexes 0 to 3. onProgressUpdate turns index 0 into a playing
 * VideoView and binds indexes 1 to 3 to item views that replay their video in that player.
 * onPostExecute closes the dialog and hands every video to the activity, or shows an error when
 * the service returned null.
 */
package com.android.cafeland.controller.tablet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.Videos;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class TabletVideoListController extends AsyncTask<Integer, Integer, Integer> {

	/**
	 * Also cast to Context when the media controller is built, so the activity passed in must be a
	 * Context as well.
	 */
	private IBaseActivity context;
	private ICreatMarkService service;
	private View view1;
	private View view2;
	private View view3;
	private View view4;
	/**
	 * Written in doInBackground and read afterwards by the UI-thread callbacks and click
	 * listeners.
	 */
	private Videos videos;

	public TabletVideoListController(IBaseActivity context, View view1,
			View view2, View view3, View view4) {
		this.context = context;
		this.view1 = view1;
		this.view2 = view2;
		this.view3 = view3;
		this.view4 = view4;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// Callers must pass at least two integers to execute, because both params[0] and params[1]
		// are read.
		videos = service.getTopVideo(params[0], params[1]);
		if (videos != null) {
			// Indexes 0 to 3 match the four views, so the returned list needs at least four
			// videos.
			for (int i = 0; i <= 3; i++) {
				Video video = videos.getVideos().get(i);
				Bitmap resBitmap = Utils.getBitmapFromURL(video.getImageUrl());
				// If the thumbnail download gives null, the blank drawable is used so that the
				// item view still gets an image.
				if (resBitmap == null) {
					resBitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.blank);
				}
				video.setImg(resBitmap);

				// The index is published only after setImg, so onProgressUpdate always finds the
				// bitmap already in place.
				publishProgress(i);
			}
			// 0 means success and -1 means the service returned null; onPostExecute tests only for
			// -1.
			return 0;
		} else {
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		// The dialog is dismissed before branching so that it closes on both success and failure.
		context.dismissDlg(0);
		if (result != -1) {
			// Every returned video, not just the first four, is copied into a List<Object> for
			// notifyChanges.
			List<Object> lst = new ArrayList<Object>();
			for (Video v : videos.getVideos()) {
				lst.add(v);
			}
			context.notifyChanges(lst);
		} else {
			context.showMessageBox(MessageTypes.Error,
					context.getString(R.string.txt_call_service_fail));
		}
	}

	@Override
	protected void onPreExecute() {
		context.showProgressDlg(0);
	}

	@Override
	protected void onProgressUpdate(final Integer... progress) {
		View v;
		switch (progress[0]) {
		case 0:
			v = view1;

			// Index 0 is the player itself, so it gets a media controller instead of text fields.
			MediaController mediaController = new MediaController((Context) context);

			VideoView videoView = (VideoView) v;
			mediaController.setAnchorView(videoView);
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Each padding is the gap between the video view and a display edge. For example, on a
			// 1280-pixel-wide display with the view's right edge at 800, the right padding is 480.
			mediaController.setPadding(videoView.getLeft(),
					videoView.getTop(), dm.widthPixels - videoView.getRight(),
					dm.heightPixels - videoView.getBottom());
			
			// Build the video URL from the root folder, directory and file name
			Video video = videos.getVideos().get(0);
			String url = Constants.ROOT_FOLDER + video.getDir()
					+ video.getFile();
			videoView.setVideoURI(Uri.parse(url));
			videoView.setMediaController(mediaController);
			videoView.start();

			// Returning here skips the title, date and click binding, which apply only to the list
			// items.
			return;

		case 1:
			v = view2;
			break;

		case 2:
			v = view3;
			break;

		case 3:
			v = view4;
			break;
		// Only indexes 0 to 3 are published, so this default branch is never taken.
		default:
			v = view1;
			break;
		}

		// The published index selects both the view and the video, so view2 shows video 1, and so
		// on.
		Video video = videos.getVideos().get(progress[0]);
		
		TextView txt = (TextView) v.findViewById(R.id.txt_type);
		String text = video.getTypeName();
		txt.setText(text);

		txt = (TextView) v.findViewById(R.id.txt_title);
		txt.setText(video.getTitle());

		ImageView img = (ImageView) v.findViewById(R.id.img_icon);
		img.setImageBitmap(video.getImg());

		// The formatted value is "date time": the date goes to txt_date and the time to txt_time.
		String txtTime[] = Utils.convertLongToTimeFormat(video.getDate())
				.split(" ");
		txt = (TextView) v.findViewById(R.id.txt_date);
		txt.setText(txtTime[0]);

		txt = (TextView) v.findViewById(R.id.txt_time);
		txt.setText(txtTime[1]);

		// The listener keeps the index from this update and later plays that video in view1,
		// reusing the controller attached at index 0.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Play the clicked video in the main video view
				VideoView videoView = (VideoView) view1;
				Video video = videos.getVideos().get(progress[0]);
				String url = Constants.ROOT_FOLDER + video.getDir()
						+ video.getFile();
				videoView.setVideoURI(Uri.parse(url));
				videoView.start();
			}
		});
	}

}
