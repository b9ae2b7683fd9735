/*
 * Fetches one page of videos of a given type on the worker thread and, back on the UI thread,
 * appends them to a TiviListAdapter as IconTextItems whose icon starts as the blank drawable.
 * doInBackground returns 0 on success or on cancellation, and -1 when the service returns null.
 * onPostExecute reads that code to choose between an error box and the append. notifyCount starts
 * at 0, gates the error box and rises after every non-failure result.
 */
package com.android.cafeland.controller.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.TiviListAdapter;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.Videos;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TiviListVideoByTypeController extends AsyncTask<Integer, Integer, Integer>{
	private ICreatMarkService service;
	private int notifyCount = 0;
	private IBaseActivity context;
	private TiviListAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();
	private Video firstVideo;

	public TiviListVideoByTypeController(IBaseActivity activity, TiviListAdapter videoAdapter) {
		context = activity;
		adapter = videoAdapter;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		
		// Needs at least three parameters, passed on in order; fewer throw
		// ArrayIndexOutOfBoundsException on the worker thread.
		Videos videos = service.getVideosByType(params[0], params[1],params[2]);
		if (videos != null) {

			int count = videos.getVideos().size();
			for (int i = 0; i < count ; i++) {
				
				// Cancelling returns 0 at once; no item reaches the adapter.
				if (isCancelled()) {
					return 0;
				}
				
				Video video = videos.getVideos().get(i);
				// Each item gets the blank drawable as its icon until a real image replaces it.
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				IconTextItem item = new IconTextItem(bm, video);
				items.add(item);
			}

			return 0;
		} else {
			return -1;	
		}
		
	}
	
	@Override
	protected void onPostExecute(final Integer result) {
		// The dialog closes first on every outcome, failure included.
		context.dismissDlg(0);
		
		if (result == -1) {
			// call background failure
			if (notifyCount == 0) {
				// The error box appears only while notifyCount is still 0.
				context.showMessageBox(MessageTypes.Error, context.getString(R.string.txt_call_service_fail));
			}
		}
		
		else {
			if (result == 0) { // load OK
				List<Object>  lst = new ArrayList<Object>();
				lst.add(notifyCount);
				if (!isCancelled()) {
					// All items are added before the one notifyDataSetChanged, so the list
					// refreshes once with the whole page.
					for (IconTextItem item : items) adapter.addItem(item);
					adapter.notifyDataSetChanged();
					context.notifyChanges(lst);

				}
				
			}
			
			notifyCount++;
		}
	}

}
