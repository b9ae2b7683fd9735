/*
 * Shows a scrolling video list next to a Vitamio video player. The list loads page by page through
 * background controllers, and playback starts with the first item once the first page arrives, or
 * with a "VideoUrl" intent extra if one is given. onCreate builds the views and asks for page 1;
 * notifyChanges starts playback on its first call only. Filtering by video type swaps in a
 * per-type adapter and scroll listener, both kept in maps, so returning to a type reuses its rows
 * and page count. Every controller started is kept in one of two lists: cancelAsync cancels them
 * on pause and stop, and checkControllerFree reads them so that scrolling starts a load only when
 * none is RUNNING.
 */
package com.android.cafeland.view.mobile;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.TiviListAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.FilterType;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.mobile.TiviListVideoByTypeController;
import com.android.cafeland.controller.mobile.TiviListVideoController;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.VideoType;
import com.android.cafeland.service.DataClientFactory;
import com.android.cafeland.view.BaseActivity;
import com.android.cafeland.view.BaseFilterPopup;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TiviActivity extends BaseActivity {

	private VideoView videoView;
	private RelativeLayout placeHolder;
	ProgressBar mProgress;
	MediaController mc;
	String url;
	private Video firstVideo;
	private TiviListAdapter adapter;
	private ListView listView;
	/**
	 * One adapter per video type id, created the first time that type is filtered and kept for the
	 * activity's life, so rows already loaded survive switching filters.
	 */
	private Map<Integer, TiviListAdapter> mapFilterAdapter = new HashMap<Integer, TiviListAdapter>();
	/**
	 * Keyed the same way as mapFilterAdapter; filter puts into both maps together, so a key found
	 * in one is present in the other.
	 */
	private Map<Integer, EndlessFilterScrollListener> mapScrollListener = new HashMap<Integer, EndlessFilterScrollListener>();
	private ImageButton btnShowImage;
	private ImageButton btnFilter;
	private VideoState videoState;
	/**
	 * Loads are added here and never removed, so cancelAsync and checkControllerFree also visit
	 * finished tasks; a finished task is not RUNNING and does not block new loads.
	 */
	List<TiviListVideoController> controllers = new ArrayList<TiviListVideoController>();
	List<TiviListVideoByTypeController> filtercontrollers = new ArrayList<TiviListVideoByTypeController>();
	private EndlessScrollListener scrollListener = new EndlessScrollListener();
	/**
	 * Counts calls to notifyChanges; only the first call starts playback.
	 */
	private int notifyCount = 0;
	
	/**
	 * Null until the first switch to landscape saves the portrait params; the portrait branch of
	 * onConfigurationChanged restores them only if they were saved.
	 */
	RelativeLayout.LayoutParams paramsHolderNotFullscreen = null;
	RelativeLayout.LayoutParams paramsVideoNotFullscreen = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the plugin check fails, no layout or controls are set and videoView stays null,
		// which is why the lifecycle overrides check videoView for null.
		if (Utils.checkVideoPlugin(this)) {
			setContentView(R.layout.tivi);
			setControls();
			// The adapter is new on every create, recreated from saved state too, so the first
			// page is requested each time.
			loadData();

		}
	}

	private void setControls() {
		new Menu(this);
		// Clears the filter flag on every type in the shared type list, so the filter popup first
		// opens with nothing checked.
		resetFilter();

		this.placeHolder = (RelativeLayout) findViewById(R.id.videoPlaceholder);
		this.mProgress = (ProgressBar) findViewById(R.id.progress);
		this.videoView = (VideoView) findViewById(R.id.videoView);

		this.videoView.setVideoQuality(-16);

		this.mc = new MediaController(this);
		this.mc.setAnchorView(this.videoView);
		this.videoView.setMediaController(mc);


		this.btnShowImage = (ImageButton) findViewById(R.id.btnShowImage);
		this.btnFilter = (ImageButton) findViewById(R.id.btnFilter);

		adapter = new TiviListAdapter(this);

		listView = (ListView) findViewById(R.id.lvTivi);
		listView.setAdapter(adapter);

		btnShowImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads whichever adapter is on the list now, filtered or not, so the toggle only
				// changes that adapter; the others keep their own image setting.
				TiviListAdapter listAdapter = (TiviListAdapter) listView
						.getAdapter();
				if (listAdapter != null) {
					// Flips the adapter's image-loading flag and swaps the button icon to match,
					// then redraws the rows so the change shows at once.
					if (listAdapter.isLoadImage()) {
						btnShowImage.setImageBitmap(BitmapFactory
								.decodeResource(getResources(),
										R.drawable.show_img));
						listAdapter.setLoadImage(false);
					} else {
						btnShowImage
								.setImageBitmap(BitmapFactory.decodeResource(
										getResources(),
										R.drawable.show_img_touch));
						listAdapter.setLoadImage(true);
					}
					listAdapter.notifyDataSetChanged();
				}
			}
		});

		btnFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<String> content = new ArrayList<String>();
				List<Integer> types = new ArrayList<Integer>();
				List<Boolean> checked = new ArrayList<Boolean>();
				List<VideoType> videoTypes = DataClientFactory.getInstance()
						.getVideoTypes();
				// Type id 0 is left out of the popup; the three lists stay parallel, with one
				// index per type.
				for (VideoType type : videoTypes) {
					if (type.getId() == 0) {
						continue;
					}
					types.add(type.getId());
					content.add(type.getName());
					checked.add(type.isFilter());
				}
				BaseFilterPopup popup = new BaseFilterPopup(TiviActivity.this,
						content, types, checked, FilterType.GROUP, 0);

				popup.show(
						Utils
								.convertDpiToPixel(Constants.PHONE_FILTER_WIDTH), // width
						Utils
								.convertDpiToPixel(Constants.PHONE_FILTER_HEIGHT) // height
				);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Connectivity is checked before the player is touched, so when offline a tap only
				// shows an error and the current video keeps playing.
				if (!Utils.checkInternet(TiviActivity.this)) {
					showMessageBox(MessageTypes.Error, TiviActivity.this
							.getString(R.string.txt_call_service_fail));
				} else {

					TiviListAdapter lstAdapter = (TiviListAdapter) listView
							.getAdapter();

					IconTextItem item = (IconTextItem) lstAdapter.getItem(position);
					Video video = (Video) item.getData();
					GlobalResource.getInstance().setCurrentVideo(video);
					// The stream URL joins ROOT_FOLDER, the video's dir and its file name with no
					// separator added between them.
					url = Constants.ROOT_FOLDER + video.getDir()
							+ video.getFile();
					// The spinner shown here is hidden again by onPrepared or onError.
					mProgress.setVisibility(View.VISIBLE);
					// The click arrives on the UI thread, so runOnUiThread runs the runnable
					// immediately rather than posting it.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							videoView.setVideoPath(url);

						}
					});
				}
			}

		});

		listView.setOnScrollListener(scrollListener);

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mProgress.setVisibility(View.INVISIBLE);

			}
		});

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mProgress.setVisibility(View.INVISIBLE);
				showMessageBox(MessageTypes.Error, TiviActivity.this
						.getString(R.string.txt_call_service_fail));
				// Returning true tells the player that the error has been handled here.
				return true;
			}
		});

	}

	private void loadData() {
		// We load data first time here
		// lets load first page and set page=1
		showProgressDlg(0);
		// Arguments are page size, then page number, the same order the scroll listener uses for
		// later pages.
		TiviListVideoController controller = new TiviListVideoController(this,adapter);
		controllers.add(controller);
		controller.execute(Constants.MAX_ITEM_LOAD, 1);
		// The listener's currentPage also starts at 1, matching this request, so its first
		// scroll-triggered load asks for page 2.
		scrollListener.last = controller;
	}

	@Override
	public void notifyChanges(List<Object> data) {
		notifyCount++;
		// Precondition: by the first call the unfiltered adapter must hold at least one item,
		// because item 0 is read without a check.
		if (notifyCount <=1){
			// if first time load, then play the video
			// load video info
			firstVideo = (Video) ((IconTextItem) adapter.getItem(0)).getData();
			url = Constants.ROOT_FOLDER + firstVideo.getDir()
					+ firstVideo.getFile();
			Log.d("TiviActivity - notifyChanges", url);
			GlobalResource.getInstance().setCurrentVideo(firstVideo);
			
			// A "VideoUrl" extra replaces the URL to play, but the current video stays set to the
			// first list item.
			String videoUrl = getIntent().getStringExtra("VideoUrl");
			mProgress.setVisibility(View.VISIBLE);
			if (videoUrl != null) {

				url = videoUrl;
			}
			videoView.setVideoPath(url);
		}
	}

	@Override
	public void onStop() {
		// Loads are cancelled on both pause and stop; cancel(true) may interrupt a load's worker
		// thread.
		cancelAsync();
		if (videoView != null && videoView.isPlaying()) {
			if (videoView.canPause()) {
				videoView.pause();
			}
		}
		super.onStop();
	}

	@Override
	public void onPause() {
		cancelAsync();
		if (videoView != null && videoView.isPlaying()) {
			if (videoView.canPause()) {
				videoView.pause();
			}
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}

	/**
	 * Calls cancel on each controller not yet cancelled, including finished ones, for which cancel
	 * has no effect.
	 */
	private void cancelAsync() {
		for (TiviListVideoController controller : controllers) {
			if (!controller.isCancelled()) {
				controller.cancel(true);
			}
		}

		for (TiviListVideoByTypeController controller : filtercontrollers) {
			if (!controller.isCancelled()) {
				controller.cancel(true);
			}
		}

	}

	/**
	 * AsyncTask.execute sets the status to RUNNING before it returns, so a load that was just
	 * started already counts as busy here; PENDING and FINISHED tasks do not block.
	 */
	private boolean checkControllerFree() {
		for (TiviListVideoController controller : controllers) {
			if (controller.getStatus() == AsyncTask.Status.RUNNING) {
				return false;
			}
		}

		for (TiviListVideoByTypeController controller : filtercontrollers) {
			if (controller.getStatus() == AsyncTask.Status.RUNNING) {
				return false;
			}
		}

		return true;
	}
	
	// List view scroll listener
	public class EndlessScrollListener implements AbsListView.OnScrollListener {
		// The minimum amount of items to have below your current scroll
		// position
		// before loading more.
		private int visibleThreshold = 5;
		// The current page of data loaded
		private int currentPage = 1;
		// The total number of items in the dataset after the last load
		private int previousTotal = 0;
		private boolean loading = false;
		// The load this listener started last. A page whose load was cancelled before it added
		// rows is asked for again.
		private AsyncTask<?, ?, ?> last;

		public EndlessScrollListener() {
		}

		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem
					+ " visibleItemCount=" + visibleItemCount + " totalItemCount="+totalItemCount);
			// One past the index of the last visible row.
			int lastInScreen = firstVisibleItem + visibleItemCount;

			// Rolls back a cancelled page. Example: page 2 is requested at total 20 and then
			// cancelled on pause. The next onScroll, still at total 20, sets currentPage back to 1
			// and previousTotal to -1, so the check below passes and page 2 is requested again.
			if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
				currentPage--;
				previousTotal = -1;
				last = null;
			}
			// Loads the next page only when the last visible row is the second-to-last item or
			// past it, or the list holds fewer than MAX_ITEM_LOAD - 1 items; no controller may be
			// running, and the total must differ from the one at the last load. Example:
			// firstVisibleItem 10 and visibleItemCount 9 give lastInScreen 19, which triggers at
			// totalItemCount 20.
			if ((lastInScreen >= totalItemCount - 1 || totalItemCount < Constants.MAX_ITEM_LOAD- 1)
					&& checkControllerFree() && totalItemCount != previousTotal) {// read
																	// database
																	// or
																	// webservice
				Log.d("onScroll", "load next currentPage=" + currentPage);
				// Incremented before execute, so currentPage always names the page most recently
				// requested.
				currentPage++;
				TiviListVideoController controller = new TiviListVideoController(
								TiviActivity.this,adapter);
				controllers.add(controller);
				controller.execute(Constants.MAX_ITEM_LOAD,
						currentPage);
				last = controller;
				Log.d("onScroll", "load next previousTotal=" + previousTotal
						+ " totalItemCount=" + totalItemCount + " currentPage="
						+ currentPage);
				// Storing the total at request time makes the next load wait until rows have
				// arrived and the total has changed.
				previousTotal = totalItemCount;
			}
			this.loading = false;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

	}

	public class EndlessFilterScrollListener implements AbsListView.OnScrollListener {
		// The current page of data loaded
		private int currentPage = 1;
		// The total number of items in the dataset after the last load
		private int previousTotal = 0;

		/**
		 * The video type id; it keys both mapFilterAdapter and the controller's type argument, and
		 * stays 0 with the no-argument constructor.
		 */
		private int cateId = 0;
		// The load this listener started last. A page whose load was cancelled before it added
		// rows is asked for again.
		private AsyncTask<?, ?, ?> last;

		public EndlessFilterScrollListener() {
		}

		public EndlessFilterScrollListener(int cateId) {
			this.cateId = cateId;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem
					+ " visibleItemCount=" + visibleItemCount + " totalItemCount="+totalItemCount);
			int lastInScreen = firstVisibleItem + visibleItemCount;
			// Same rollback as in EndlessScrollListener: the page of a cancelled load that added
			// no rows is requested again.
			if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
				currentPage--;
				previousTotal = -1;
				last = null;
			}
			// Same trigger rule as the unfiltered list, but checkControllerFree checks both
			// controller lists, so a running load for either list blocks the other.
			if ((lastInScreen >= totalItemCount - 1 || totalItemCount < Constants.MAX_ITEM_LOAD-1)
					&& checkControllerFree() && totalItemCount != previousTotal) {// read
																	// database
																	// or
																	// webservice
				Log.d("onScroll", "load next currentPage=" + currentPage);
				currentPage++;

				TiviListVideoByTypeController controller = new TiviListVideoByTypeController(
								TiviActivity.this,mapFilterAdapter.get(cateId));
				filtercontrollers.add(controller);
				// Arguments are type id, page size and page number, one more argument than the
				// unfiltered controller takes.
				controller.execute(cateId, Constants.MAX_ITEM_LOAD,
						currentPage);
				last = controller;

				Log.d("onScroll", "load next previousTotal=" + previousTotal
						+ " totalItemCount=" + totalItemCount + " currentPage="
						+ currentPage);
				previousTotal = totalItemCount;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	

	/**
	 * Pairs a URL with a long state value; setState takes an int and widens it.
	 */
	public class VideoState {
		private String url;
		private long state;

		public VideoState(String url, long state) {
			this.url = url;
			this.state = state;
		}

		public String getVideo() {
			return url;
		}

		public void setVideo(String video) {
			this.url = video;
		}

		public long getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

	}

	@Override
	public void filter(int cateId, int videoType) {
		// FILTER_ALL_ID returns to the unfiltered list and its scroll listener and clears every filter
		// flag.
		if (videoType==Constants.FILTER_ALL_ID){
			listView.setAdapter(adapter);
			listView.setOnScrollListener(scrollListener);
			resetFilter();
		}else{
			// Marks only the chosen type as filtered, so the popup shows just that type checked
			// next time.
			List<VideoType> videoTypes = DataClientFactory.getInstance()
					.getVideoTypes();
			for (VideoType type : videoTypes) {
				if (type.getId() == videoType) {
					type.setFilter(true);
				} else {
					type.setFilter(false);
				}
			}
			// A cached type brings back its own listener, with its own currentPage and
			// previousTotal, so paging picks up where it stopped.
			if (mapFilterAdapter.containsKey(videoType)) {
				listView.setAdapter(mapFilterAdapter.get(videoType));
				listView.setOnScrollListener(mapScrollListener.get(videoType));
			} else {
				TiviListAdapter filterAdapter = new TiviListAdapter(this);
				mapFilterAdapter.put(videoType, filterAdapter);
				
				/**
				 * lets load data 
				 */
				TiviListVideoByTypeController controller = new TiviListVideoByTypeController(this,filterAdapter);
				// The new adapter and its listener are installed before the load starts, so the
				// rows it adds land in the list being shown.
				listView.setAdapter(filterAdapter);
				
				EndlessFilterScrollListener listener = new EndlessFilterScrollListener(
						videoType);
				mapScrollListener.put(videoType, listener);
				listView.setOnScrollListener(listener);

				
				/**
				 * lets load the first 
				 */
				showProgressDlg(0);
				controller.execute(videoType,Constants.MAX_ITEM_LOAD,1);
				// The listener starts at page 1, the page requested here, so its first
				// scroll-triggered load asks for page 2.
				listener.last = controller;
				
				filtercontrollers.add(controller);
			}
		}
	}

	private void resetFilter() {
		List<VideoType> videoTypes = DataClientFactory.getInstance().getVideoTypes();
		for (VideoType type : videoTypes){
			type.setFilter(false);
		}
	}
	
	  @Override
	  public void onConfigurationChanged(Configuration newConfig) {
	        // Checks the orientation of the screen
	        if (videoView != null) {
		        // Going to landscape copies the portrait params into new ones, so the saved
		        // portrait params stay unchanged for the later restore.
		        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { 
		         	//show fullscreen
		         	// keep the portrait params to restore them later
		         	paramsHolderNotFullscreen = (RelativeLayout.LayoutParams) placeHolder.getLayoutParams();
		         	paramsVideoNotFullscreen = ( RelativeLayout.LayoutParams)videoView.getLayoutParams();
		         	RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) paramsHolderNotFullscreen);
		         	params.setMargins(0, 0, 0, 0);
		         	params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		         	params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		         	params.addRule(RelativeLayout.CENTER_IN_PARENT);
		         	placeHolder.setLayoutParams(params);
		         	
		         	
		         	// lets set the video
		         	Display display = getWindowManager().getDefaultDisplay();

		         	//lets set the params here
		         	RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) paramsVideoNotFullscreen);
		         	videoParams.setMargins(0, 0, 0, 0);
		         	// The video is sized to the full display in pixels; for example, a 1280 by 720
		         	// landscape display gives a 1280 by 720 view.
		         	videoParams.height = display.getHeight();
		         	videoParams.width = display.getWidth();
		         	videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		         	videoView.setLayoutParams(videoParams);

		        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT&& paramsHolderNotFullscreen!=null) {
		        		// Puts back the exact params objects saved on entering landscape.
		        		placeHolder.setLayoutParams(paramsHolderNotFullscreen);
		        		videoView.setLayoutParams(paramsVideoNotFullscreen);
		        }
	        }
	        // The base class is called only after the views have been resized.
	        super.onConfigurationChanged(newConfig);
	    }

	@Override
	public void onResume() {
		super.onResume();
		if (videoView!=null){
			// After a restart the lifecycle runs onRestart and then onResume, so resume is called
			// twice on that path.
			videoView.resume();
			// The list lays out again, so its scroll listener asks again for a page cancelled on
			// pause.
			listView.requestLayout();
		}
		Log.d("TiviActivity", "onResume");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (videoView!=null){
			videoView.resume();
		}
		Log.d("TiviActivity", "onRestart");
	}
}
