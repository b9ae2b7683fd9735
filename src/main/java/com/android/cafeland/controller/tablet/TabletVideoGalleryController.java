/*
 * Loads videos of a given type for a VideoGalleryAdapter on the worker thread, setting the blank
 * drawable on each Video and using it as the item icon. The response is kept in the videos field,
 * and its null state decides the result code: -1 when null, else 0. onPostExecute closes the
 * dialog, then either adds the items through addVideo, refreshes the adapter and calls
 * notifyChanges with null, or shows an error box on every failure.
 */
package com.android.cafeland.controller.tablet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.tablet.VideoGalleryAdapter;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.Videos;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TabletVideoGalleryController extends AsyncTask<Integer, Integer, Integer>{
	private ICreatMarkService service;
	private IBaseActivity context;
	private Videos videos;
	private VideoGalleryAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();

	public TabletVideoGalleryController(IBaseActivity activity, VideoGalleryAdapter adap) {
		context = activity;
		adapter = adap;
		service = ServiceFactory.getInstance().getService();
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		// Needs three parameters; no cancellation check follows, so the loop always completes once
		// the call returns.
		videos = service.getVideosByType(params[0], params[1],params[2]);
		
		if (videos != null) {
			
			int count = videos.getVideos().size();
			for (int i = 0; i < count ; i++) {
				Video video = videos.getVideos().get(i);
				Bitmap resBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				video.setImg(resBitmap);
				
				IconTextItem item = new IconTextItem(resBitmap, video);
				items.add(item);
				
			}
		}
		
		// Returns -1 when the service did not answer.
		return videos == null ? -1 : 0;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		context.dismissDlg(0);
		
		// Cancellation is not checked, so any result other than -1 adds the items.
		if (result != -1) {
			for (IconTextItem item : items) adapter.addVideo(item);
			adapter.notifyDataSetChanged();

			context.notifyChanges(null);
			
		} else {
			context.showMessageBox(MessageTypes.Error, context.getString(R.string.txt_call_service_fail));
		}
		
	}

}
