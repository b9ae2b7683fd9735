/*
 * Builds the home screen, which shows a featured video, a short video list and a top-news list,
 * plus buttons that open the other sections. After the layout is set, setControls wires the views
 * and adapters, and loadTopVideos starts the first background load. Results come back through
 * notifyChanges, which checks the type of the first element. A video result fills the featured
 * area and only then starts the news load. A news result closes the progress dialog, so the dialog
 * stays up across both loads.
 */
package com.android.cafeland.view.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.HomeListNewsAdapter;
import com.android.cafeland.adapter.HomeListVideoAdapter;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.mobile.HomeListNewsController;
import com.android.cafeland.controller.mobile.HomeListVideoController;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Video;
import com.android.cafeland.view.BaseActivity;
import com.android.cafeland.view.InfoView;

import java.util.List;

public class HomeActivity extends BaseActivity {
	
	private ListView listNewsView;
	private HomeListNewsAdapter newsAdapter;

	private ListView listVideoView;
	private HomeListVideoAdapter videoAdapter;
	private ImageView imageView;
	
	private TextView txtVideoType;
	private TextView txtFirstVideoTitle;
	private Button btnPlayVideo;
	/**
	 * Set only by notifyChanges when the video result arrives; the play button and the image both
	 * pass it to showVideo.
	 */
	private Video firstVideo;
	
	private Button btnNews;
	private Button btnHouse;
	private Button btnTivi;
	private Button btnDocument;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Lifts StrictMode thread checks on this thread before the base class and the loaders run;
		// it is applied before super.onCreate.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy); 
	    
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home);
		
		// Must run before loadTopVideos, because the controllers are handed the adapters that
		// setControls creates.
		setControls();
		loadTopVideos();

	}
	
	/**
	 * set screen controls
	 */
	private void setControls() {
		txtVideoType = (TextView)findViewById(R.id.txtVideoType);
		txtFirstVideoTitle = (TextView)findViewById(R.id.txtTitle);
		
		btnPlayVideo = (Button)findViewById(R.id.btnPlayVideo);
		
		listNewsView = (ListView) findViewById(R.id.lvTopNews);
		newsAdapter = new HomeListNewsAdapter(this);
		newsAdapter.setLoadImage(false);
		listNewsView.setAdapter(newsAdapter);

		listVideoView = (ListView) findViewById(R.id.lvVideo);
		videoAdapter = new HomeListVideoAdapter(this);
		listVideoView.setAdapter(videoAdapter);
		
		imageView = (ImageView)findViewById(R.id.imgView);
		
		btnNews = (Button)findViewById(R.id.btnNews);
		btnDocument = (Button)findViewById(R.id.btnDocument);
		btnTivi = (Button)findViewById(R.id.btnTivi);
		btnHouse = (Button)findViewById(R.id.btnHouse);
		btnHouse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(HomeActivity.this, PropertyViewActivity.class);
				startActivity(intent);
			}
		});
		
		btnTivi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(HomeActivity.this, TiviActivity.class);
				startActivity(intent);
			}
		});
		
		btnNews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, NewsViewActivity.class);
				startActivity(intent);
			}
		});
		btnDocument.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, DocumentMainViewActivity.class);
				startActivity(intent);
			}
		});
		
		listNewsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				@SuppressWarnings("unchecked")
				IconTextItem data = (IconTextItem) newsAdapter.getItem(position);
				News news = (News) data.getData();
				// Only the text before the first space of the formatted date is sent as the "date"
				// extra.
				String[] txtTime = Utils.convertLongToTimeFormat(news.getDate()).split(" ");
				Intent intent = new Intent(HomeActivity.this, NewsDetail.class);
				intent.putExtra("NewsId",  news.getId());
				intent.putExtra("date",  txtTime[0]);
				startActivity(intent);
			}
		});
		
		btnPlayVideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showVideo(firstVideo);
			}
		});
		
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showVideo(firstVideo);
			}
		});
		
		//set event for video list.
		listVideoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				@SuppressWarnings("unchecked")
				IconTextItem item = (IconTextItem) videoAdapter.getItem(position);
				Video v = (Video) item.getData();
				showVideo(v);
			}
		});
		
		//set event for info button.
		ImageButton btnInfo = (ImageButton) findViewById(R.id.btnInfo);
		btnInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, InfoView.class);
				startActivity(intent);
			}
		});	
	}
	
	/**
	 * load top video list
	 */
	private void loadTopVideos() {
		// Dialog id 0 is dismissed only in notifyChanges when the news result arrives, not when
		// the videos do.
		showProgressDlg(0);
		HomeListVideoController controller = new HomeListVideoController(this, videoAdapter);
		// The arguments go to the controller unchanged; its result reaches notifyChanges with
		// Video items first.
		controller.execute(3, 1);
	}
	
	/**
	 *  load top news
	 */
	private void loadTopNews() {
		HomeListNewsController controller = new HomeListNewsController(this, newsAdapter);
		// Runs only from notifyChanges after a video result, so videos and news load one after the
		// other rather than at the same time.
		controller.execute(Constants.MAX_ITEM_LOAD, 1);
	}
	
	/**
	 * show video
	 * @param v : video object
	 */
	private void showVideo(Video v) {
		// The three parts are joined with no separator, so getDir and getFile must carry their own
		// slashes; a dir of "a/" and a file of "b.mp4" give ROOT_FOLDER followed by "a/b.mp4".
		String url = Constants.ROOT_FOLDER + v.getDir() + v.getFile();
		Intent intent = new Intent(HomeActivity.this, TiviActivity.class);
		intent.putExtra("VideoUrl", url);
		startActivity(intent);
	}

	/**
	 * notify to change home video view 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void notifyChanges(List<Object> obj) {
		// Only the first element is checked, so the branch taken depends on which controller
		// produced the list.
		if (obj.get(0) instanceof Video) {
			firstVideo = (Video) obj.get(0);
			if (firstVideo != null) {
				// The item wraps the video so ImageControlLoader can fill imageView asynchronously
				// while the title and type text are set right away.
				IconTextItem item = new IconTextItem(firstVideo.getImg(), firstVideo);
				ImageControlLoader l = new ImageControlLoader(this, imageView, item);
				l.loadAsyn(firstVideo.getImageUrl());
				txtFirstVideoTitle.setText(firstVideo.getTitle());
				txtVideoType.setText(firstVideo.getTypeName());
				
				// news are loaded once the top videos have arrived
				loadTopNews();
			}
		}
		else if (obj.get(0) instanceof News) {
			// Closes the dialog opened in loadTopVideos, then sizes the news list from the rows
			// the adapter now holds.
			dismissDlg(0);
			Utils.setListViewHeightBasedOnChildren(listNewsView);
		}
	}
}
