/*
 * Loads the home screen's video block in the background: it fetches the video type list, stores it
 * in the shared GlobalResource, then fetches a page of top videos. The first video of that page is
 * kept apart with a blank placeholder bitmap, and up to two more are wrapped as IconTextItems. On
 * the UI thread, onPostExecute adds those items to the list adapter and passes the first video to
 * the activity through notifyChanges. A result of -1 skips all of this.
 */
package com.android.cafeland.controller.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.VideoTypes;
import com.android.cafeland.model.Videos;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeListVideoController extends AsyncTask<Integer, Integer, Integer> {
	
	private BaseListAdapter listVideosAdapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();
	private IBaseActivity context;
	private ICreatMarkService service;
	private Video firstVideo;

	
	public HomeListVideoController(IBaseActivity activity, BaseListAdapter videoAdapter) {
		context = activity;
		this.listVideosAdapter = videoAdapter;
		service = ServiceFactory.getInstance().getService();
	}
	
	/**
	 * params[0] and params[1] go to getTopVideo unchanged, so callers must pass at least two
	 * Integers. Returns 0 on success, or -1 when either service call gives nothing usable.
	 */
	@Override
	protected Integer doInBackground(Integer... params) {
	  //get all filter videos type
	  VideoTypes videoTypes = service.getVideoTypes();
	  if(videoTypes != null){
	  	GlobalResource.getInstance().setVideoTypes(videoTypes);
	  	
	  	// Get videos
		Videos videos = service.getTopVideo(params[0], params[1]);
		// An empty page counts as a failure, like a null one, because index 0 is read right after
		// this check.
		if (videos == null || videos.getVideos().isEmpty()) {
			context.showMessageBox(MessageTypes.Error,
					context.getString(R.string.txt_call_service_fail));
			return -1;
		}
		
		//Get first video data
		firstVideo = videos.getVideos().get(0);
		// The first video gets the bundled blank drawable as its image, not a downloaded one.
		Bitmap resBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
		firstVideo.setImg(resBitmap);
		
		// Add Video to list
		for(int j = 1;  j < 3 && j < videos.getVideos().size();  j++){
			// Only indexes 1 and 2, where present, go into the adapter, because index 0 is the
			// separate first video.
			Video video = videos.getVideos().get(j);
			IconTextItem item = new IconTextItem(null, video);
			items.add(item);
		}
		return 0;
	  }
	  else{
		context.showMessageBox(MessageTypes.Error,
				context.getString(R.string.txt_call_service_fail));
		return -1;
	  }
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		// Only a 0 result publishes; firstVideo and the items are filled only on that path.
		if(result == 0){
			for (IconTextItem item : items) listVideosAdapter.addItem(item);
			listVideosAdapter.notifyDataSetChanged();
			// notifyChanges takes a list of objects; here the list holds only the first video.
			List<Object> obj = new ArrayList<Object>();
			obj.add(firstVideo);
			context.notifyChanges(obj);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		listVideosAdapter.notifyDataSetChanged();
	}
}
