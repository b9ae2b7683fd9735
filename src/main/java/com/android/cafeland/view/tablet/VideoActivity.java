/*
 * Plays videos on a tablet screen, with a row of side panels and a tabbed, paged bottom gallery.
 * onCreate finds the three fragments, wires the listeners and calls loadData. loadData fetches the
 * top videos on a worker thread and passes them to handler. The handler fills the right-hand
 * panels, builds one tab per video type and starts either the intent's "url" or the first video.
 * Each tab has its own VideoGalleryAdapter in mapAdapter, filled page by page by
 * TabletVideoGalleryController tasks. The lifecycle methods pause, resume and stop the shared
 * VideoView.
 */
package com.android.cafeland.view.tablet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.tablet.VideoGalleryAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.tablet.TabletVideoGalleryController;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.VideoType;
import com.android.cafeland.model.Videos;
import com.android.cafeland.service.DataClientFactory;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.mobile.TiviActivity;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class VideoActivity extends BaseFragmentActivity {
	private VideoView videoView;
	private VideoFragmentLeft fragmentLeft;
	private VideoFragmentRight fragmentRight;
	private VideoFragmentBottom fragmentBottom;
	ProgressBar mProgress;
	private String url;
	private ICreatMarkService service;
	private TabHost tabHost;
	private Gallery gallery;
	/**
	 * Keys are video type ids, which are also the tab tags, so a tab id parsed in onTabChanged
	 * finds that tab's adapter.
	 */
	private Map<Integer, VideoGalleryAdapter> mapAdapter = new HashMap<Integer, VideoGalleryAdapter>();
	/**
	 * Holds each gallery controller started here, both for first pages and for later pages.
	 */
	private List<TabletVideoGalleryController> controllers = new ArrayList<TabletVideoGalleryController>();
	private TiviActivity.VideoState videoState;
	MediaController mc;
	/**
	 * Id of the selected tab's type, used as the type for next-page requests.
	 */
	private int currType;
	private int currPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before setContentView, so no views, fragments or listeners exist afterwards;
		// this is why the lifecycle methods null-check videoView.
		if (!Utils.checkVideoPlugin(VideoActivity.this)) {
			return;
		}
		setContentView(R.layout.video);
		new Menu(this);
		service = ServiceFactory.getInstance().getService();
		FragmentManager fManager = getSupportFragmentManager();
		fragmentLeft = (VideoFragmentLeft) fManager
				.findFragmentById(R.id.fragmentLeft);
		fragmentRight = (VideoFragmentRight) fManager
				.findFragmentById(R.id.fragmentRight);
		fragmentBottom = (VideoFragmentBottom) fManager
				.findFragmentById(R.id.fragmentBottom);
		// The VideoView is inside the left fragment's layout, so the fragments must be looked up
		// before it.
		videoView = (VideoView) fragmentLeft.findViewById(R.id.videoView);
		gallery = fragmentBottom.getVideoGallery();
		mProgress = (ProgressBar) findViewById(R.id.progress);
		mc = new MediaController(this);
		mc.setAnchorView(videoView);
		videoView.setMediaController(mc);
		TextView txtHeaderName = (TextView) findViewById(R.id.txt_header_name);
		txtHeaderName.setText(getString(R.string.tivi));
		// The handler belongs to the main thread, so its result is handled only after onCreate
		// returns and every listener below is in place.
		loadData();
		fragmentBottom.getVideoGallery().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						if (!Utils.checkInternet(VideoActivity.this)) {
							showMessageBox(MessageTypes.Error,
									getString(R.string.txt_call_service_fail));
						} else {
							VideoGalleryAdapter adapter = (VideoGalleryAdapter) gallery
									.getAdapter();
							IconTextItem item = (IconTextItem) adapter
									.getItem(position);
							Video video = (Video) item.getData();
							// The same root folder plus dir plus file formula is used in
							// loadMainVideo and in the side panel click.
							url = Constants.ROOT_FOLDER + video.getDir() + video.getFile();
							videoView.setVideoURI(Uri.parse(url));
							videoView.start();
							// The spinner stays visible until onPrepared hides it.
							mProgress.setVisibility(View.VISIBLE);

						}
					}
				});

		tabHost = (TabHost) findViewById(R.id.TabHost01);
		// setup() is required before tabs can be added to a TabHost found by id; tabs are added
		// later in loadVideoTypes. With no tabs yet, setCurrentTab(0) selects nothing.
		tabHost.setup();
		tabHost.setCurrentTab(0);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Adding the first tab selects it and fires this listener, so the first type's
				// gallery loads without a click.
				currType = Integer.parseInt(tabId);
				loadVideo(Integer.parseInt(tabId));
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mProgress.setVisibility(View.INVISIBLE);
				videoView.start();

			}
		});

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showMessageBox(MessageTypes.Warning,
						getString(R.string.txt_call_service_fail));
				return false;
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				VideoGalleryAdapter adapter = (VideoGalleryAdapter) gallery
						.getAdapter();
				// Fetches the next page when the selection reaches the fourth item from the end,
				// e.g. position 16 of 20. Once the page is appended, the count grows and that
				// position no longer matches. The page follows from the rows this tab already
				// holds, so each tab pages on from its own.
				if (position == adapter.getCount() - 4) {
					// load next items
					currPage = adapter.getCount() / Constants.MAX_ITEM_LOAD + 1;

					TabletVideoGalleryController controller = new TabletVideoGalleryController(
							VideoActivity.this, adapter);
					controller.execute(currType, Constants.MAX_ITEM_LOAD,
							currPage);
					controllers.add(controller);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Shifts the gallery left by the screen width minus 200 dp; on a 1280 px screen where 200
		// dp is 300 px, the left margin is -980 px.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(-metrics.widthPixels + Utils.convertDpiToPixel(200),
				0, 0, 0);
		gallery.setLayoutParams(params);
	}

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.arg1 == 0) { // service errors
				showMessageBox(MessageTypes.Error,
						getString(R.string.txt_call_service_fail));
				return;
			}
			Videos videos = (Videos) msg.obj;
			// Videos 1 to 3 fill the three side panels, as many as the list holds, and video 0 is
			// the main video.
			if (videos.getVideos().size() > 1)
				updateVideoView(fragmentRight.getVideo1(),
						videos.getVideos().get(1));
			if (videos.getVideos().size() > 2)
				updateVideoView(fragmentRight.getVideo2(),
						videos.getVideos().get(2));
			if (videos.getVideos().size() > 3)
				updateVideoView(fragmentRight.getVideo3(),
						videos.getVideos().get(3));
			// Tabs are built only after a successful load, so a service error leaves the screen
			// without tabs.
			loadVideoTypes();
			// A "url" extra in the launching intent takes priority over the first loaded video.
			if (getIntent().getStringExtra("url") != null) {
				videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(
						"url")));
				videoView.start();
				mProgress.setVisibility(View.VISIBLE);
			} else if (!videos.getVideos().isEmpty()) {
				loadMainVideo(videos.getVideos().get(0));
			}

		}

	};

	private void loadData() {
		// The service call runs off the main thread; results are handed back only through handler.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				final Message msg = handler.obtainMessage();
				Videos videos = service.getTopVideo(4, 1);
				if (videos == null || videos.getVideos() == null) {
					msg.arg1 = 0;
				} else {
					msg.arg1 = 1;
					// init default image
					for (int i = 0; i <= 3 && i < videos.getVideos().size(); i++) {
						Video video = videos.getVideos().get(i);
						Bitmap resBitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.blank);
						video.setImg(resBitmap);
					}
				}

				// obj is set even when null; the handler checks arg1 before reading it.
				msg.obj = videos;
				handler.sendMessage(msg);
			}
		});
		thread.start();
	}

	private void loadVideo(int type) {
		// Adapters persist per type, so returning to a tab reuses its rows, and only an empty
		// adapter starts a page 1 request.
		VideoGalleryAdapter adapter = mapAdapter.get(type);
		gallery.setAdapter(adapter);
		if (adapter.getCount() <= 0) {
			currPage = 1;
			showProgressDlg(0);
			TabletVideoGalleryController controller = new TabletVideoGalleryController(
					VideoActivity.this, adapter);
			controller.execute(type, Constants.MAX_ITEM_LOAD, 1);
			controllers.add(controller);
		}

	}

	private void loadVideoTypes() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		List<VideoType> videoTypes = DataClientFactory.getInstance()
				.getVideoTypes();
		for (VideoType videoType : videoTypes) {
			// Each type starts with an empty adapter that is filled when its tab is first
			// selected.
			mapAdapter.put(videoType.getId(), new VideoGalleryAdapter(this));
			TabHost.TabSpec spec = tabHost.newTabSpec(String.valueOf(videoType.getId()));
			spec.setContent(new TabHost.TabContentFactory() {

				@Override
				public View createTabContent(String tag) {
					// All tabs share the one gallery view as content; switching tabs only changes
					// its adapter.
					return gallery;
				}
			});

			View v = inflater.inflate(R.layout.tab_item, null);
			TextView txtName = (TextView) v.findViewById(R.id.txtTabName);
			txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			txtName.setText(videoType.getName());
			spec.setIndicator(v);
			tabHost.addTab(spec);
		}

	}

	// load main video
	private void loadMainVideo(final Video video) {
		url = Constants.ROOT_FOLDER + video.getDir() + video.getFile();
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
		mProgress.setVisibility(View.VISIBLE);

	}

	@Override
	public void notifyChanges(List<Object> obj) {
	}

	/**
	 * Fills one side panel with the video's type, title and date, loads its thumbnail
	 * asynchronously and makes a click play the video.
	 */
	private void updateVideoView(View v, final Video video) {
		TextView txt = (TextView) v.findViewById(R.id.txt_type);
		String text = video.getTypeName();
		txt.setText(text);
		txt = (TextView) v.findViewById(R.id.txt_title);
		txt.setText(video.getTitle());

		ImageView img = (ImageView) v.findViewById(R.id.img_icon);
		IconTextItem item = new IconTextItem(null, video);
		ImageControlLoader l = new ImageControlLoader(this, img, item);
		l.loadAsyn(video.getImageUrl());

		// The formatted time is split on spaces, and only the first piece is shown as the date.
		String[] txtTime = Utils.convertLongToTimeFormat(video.getDate()).split(
				" ");
		txt = (TextView) v.findViewById(R.id.txt_date);
		txt.setText(txtTime[0]);

		txt = (TextView) v.findViewById(R.id.txt_time);

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!Utils.checkInternet(VideoActivity.this)) {
					showMessageBox(MessageTypes.Error,
							getString(R.string.txt_call_service_fail));
				} else {
					url = Constants.ROOT_FOLDER + video.getDir() + video.getFile();
					videoView.setVideoURI(Uri.parse(url));
					videoView.start();
					mProgress.setVisibility(View.VISIBLE);

				}

			}
		});

	}

	@Override
	public void onPause() {

		// Pauses only a playing video that allows pausing; onStop repeats the same check.
		if (videoView != null && videoView.isPlaying()) {
			if (videoView.canPause())
				videoView.pause();

		}
		super.onPause();

	}

	@Override
	public void onStop() {
		if (videoView != null && videoView.isPlaying()) {

			if (videoView.canPause())
				videoView.pause();
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers the case where onCreate returned early.
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (videoView != null) {
			// After a stop, onRestart and then onResume both call resume.
			videoView.resume();
		}
		Log.d("TiviActivity", "onResume");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (videoView != null) {
			videoView.resume();
		}
		Log.d("TiviActivity", "onRestart");
	}

}
