/*
 * Tablet home screen that shows top news, four videos, a project list and an analysis news list,
 * and falls back to the mobile home activity when the tablet layout or its left fragment is
 * unavailable. After onCreate wires the buttons, loadNews starts a chain in which each background
 * fetch posts its result to handler. The handler uses the notifyChangeState counter to tell which
 * section a result belongs to, fills that section and then starts the next fetch. The four loads
 * therefore run strictly one after another, and the counter must move in step with them. The
 * right-hand lists page further through EndlessScrollListener, which starts HomeNewsController
 * tasks kept in controllers; checkControllerFree blocks a new page while any of them is still
 * running.
 */
package com.android.cafeland.view.tablet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.tablet.HomeListNewsAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.controller.tablet.HomeNewsController;
import com.android.cafeland.controller.tablet.TabletHomeController;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Project;
import com.android.cafeland.model.Video;
import com.android.cafeland.view.InfoView;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseFragmentActivity {
	
	/**
	 * Index of the next expected result in the handler chain: 0 top news, 1 videos, 2 projects, 3
	 * analysis news; values above 3 fall to the default case.
	 */
	private int notifyChangeState = 0;
	/**
	 * Every paging task ever started; entries are only added here, and finished tasks stop
	 * blocking because only RUNNING status counts.
	 */
	private List<HomeNewsController> controllers = new ArrayList<HomeNewsController>();
	private HomeFragmentLeft fragmentLeft;
	private HomeFragmentRight fragmentRight;
	private ImageButton btnInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the layout cannot be inflated, the mobile home activity takes over; the return keeps
		// the rest of onCreate from touching views that were never created.
		try {
			setContentView(R.layout.home);			
		} catch (Exception e) {
			Intent intent = new Intent(HomeActivity.this,
					com.android.cafeland.view.mobile.HomeActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		
		FragmentManager fManager = this.getSupportFragmentManager();
		
		fragmentLeft = (HomeFragmentLeft)fManager.findFragmentById(R.id.homeFragmentLeft);
		// A missing left fragment is treated the same way: the mobile activity opens and no
		// controls or loads are set up.
		if(fragmentLeft == null){
			Intent intent = new Intent(HomeActivity.this,
					com.android.cafeland.view.mobile.HomeActivity.class);
			startActivity(intent);
			finish();
		}else{
			fragmentRight = (HomeFragmentRight)fManager.findFragmentById(R.id.homeFragmentRight);
			btnInfo = (ImageButton)this.findViewById(R.id.btnInfo);
			
			// setControls reads fragmentLeft's list view, so it runs only on this branch, where
			// the fragment was found.
			setControls();
			loadNews();
		}
	}

	private void setControls() {
		btnInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, InfoView.class);
				startActivity(intent);
			}
		});
		
		Button btnNews = (Button) findViewById(R.id.btnNews);
		btnNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						NewsDetailActivity.class);
				// Opens the first row of the left list, so it depends on handler case 0 having
				// already set a HomeListNewsAdapter on that list.
				News news = (News) ((IconTextItem)((HomeListNewsAdapter)(fragmentLeft.getListView().getAdapter())).getItem(0)).getData();
				intent.putExtra("NewsId", news.getId());
				// Source carries this activity's toString text.
				intent.putExtra("Source", ""+HomeActivity.this);
				startActivity(intent);				
			}
		});
		
		Button btnVideo = (Button) findViewById(R.id.btnTivi);
		btnVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						VideoActivity.class);
				startActivity(intent);
			}
		});
		
		Button btnBusiness = (Button) findViewById(R.id.btnBusiness);
		btnBusiness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						BusinessActivity.class);
				startActivity(intent);
				
			}
		});
		
		Button btnDoc = (Button) findViewById(R.id.btnDocument);
		btnDoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						DocumentActivity.class);
				startActivity(intent);				
			}
		});		
		
		Button btnMap = (Button) findViewById(R.id.btnHouse);
		btnMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						MapGalleryActivity.class);
				startActivity(intent);				
			}
		});	
		
		final ListView lstView = fragmentLeft.getListView();
		// The left list gets the same row-click handling that handler later wires onto the
		// right-hand lists.
		setEventClickItem(lstView);
	}
	
	private void setEventClickItem(final ListView lstView){
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HomeActivity.this,
						NewsDetailActivity.class);
				HomeListNewsAdapter adapter = (HomeListNewsAdapter) lstView.getAdapter();
				Object child = ((IconTextItem)adapter.getItem(position)).getData();
				// Rows hold either News or Project data; anything that is not News is cast to
				// Project, which is what the project list supplies.
				if(child instanceof News){
					intent.putExtra("NewsId", ((News)child).getId());
				}else{
					intent.putExtra("ProjectId", ((Project)child).getId());
				}
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Each list gets its own listener, so the page number and last total are kept per list and per
	 * category.
	 */
	private void setScrollListener( ListView view, int cateId, HomeListNewsAdapter adapter ) {
		view.setOnScrollListener(new EndlessScrollListener(cateId, adapter));
	}
	
	private void loadNews() {
		showProgressDlg(0);
		
		// The fetch runs on a worker thread; handler was created on the thread that built the
		// activity, so handleMessage runs there and may touch views.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// arg1 is 1 with the list in obj on success and 0 when the controller returns
				// null; every fetch in the chain uses this same message shape.
				Message msg = handler.obtainMessage();
				List<News> listNews = TabletHomeController.getTopNews(HomeActivity.this);
				if(listNews == null){
					msg.arg1 = 0;
				}else{
					msg.arg1 = 1;
					msg.obj = listNews; 
				}
				handler.sendMessage(msg);
			}
		});
		thread.start();		
	}	
	
	/**
	 * A null video leaves the slot as laid out and without a click handler.
	 */
	private void updateVideoView(final View videoView, final Video video){
		if(video != null){
			final TextView txt = (TextView)videoView.findViewById(R.id.txtVideoType);
			String text = video.getTypeName();
			txt.setText(text);
			final TextView txt1 = (TextView)videoView.findViewById(R.id.txtVideoTitle);
			txt1.setText(video.getTitle());
			final ImageView img = (ImageView)videoView.findViewById(R.id.imgView);
			IconTextItem item = new IconTextItem(null, video.getImageUrl());
			ImageControlLoader imageLoader = new ImageControlLoader(this, img, item);
			imageLoader.loadAsyn(video.getImageUrl());
			img.setImageBitmap(video.getImg());
			
			videoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The parts are joined with no separator, so the directory value must carry
					// any needed slash.
					String url = Constants.ROOT_FOLDER + video.getDir() + video.getFile();
					Intent intent = new Intent(HomeActivity.this, VideoActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			});
		}
	}
	
	// Loads the home screen sections one after another: top news, videos, projects, analysis news.
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On failure the state is not advanced and no next load starts, so the chain ends
			// here and the dialog of loadNews closes.
			if(msg.arg1 == 0){
				dismissDlg(0);
				showMessageBox(MessageTypes.Error, getString(R.string.txt_call_service_fail));				
			}else{
				// Each success advances the counter once at the end, so the nth successful message
				// is read as the nth section; a failure leaves it unchanged.
				switch (notifyChangeState) {
				case 0:
					if(msg.obj instanceof List<?>){
						List<News> listNews = (List<News>)msg.obj;
						News topNews = listNews.isEmpty() ? null : listNews.get(0);
						// An empty top-news list fills nothing and starts no video load, so the
						// later sections are not loaded.
						if(topNews != null){
							View newsView = fragmentLeft.findViewById(R.id.news1);
							final TextView txtView = (TextView) newsView.findViewById(R.id.txt_news_baner1);
							txtView.setText(R.string.home_newNews_low);
							HomeListNewsAdapter newsAdapter = new HomeListNewsAdapter(HomeActivity.this);
							for(int i=0;i<listNews.size();i++){
								IconTextItem item = new IconTextItem(null, listNews.get(i));
								newsAdapter.addItem(item);
							}
							newsAdapter.setLoadImage(false);
							ListView lstView = fragmentLeft.getListView();
							lstView.setAdapter(newsAdapter);
							
							
							Thread thread = new Thread(new Runnable() {
								public void run() {
									Message msg = handler.obtainMessage();
									// Four videos are requested to match the four video slots
									// filled in case 1.
									List<Video> videos = TabletHomeController.getTopVideo(4, HomeActivity.this);
									if(videos == null){
										msg.arg1 = 0;
									}else{
										msg.arg1 = 1;
										msg.obj = videos;
									}
									handler.sendMessage(msg);
								}
							});
							thread.start();
						}
					}
					break;
				case 1:
				{
					// Up to four videos, one per slot. A missing or null entry is skipped by
					// updateVideoView.
					List<Video> listVideo = (List<Video>)msg.obj;
					View videoView = fragmentLeft.getVideoView1();
					updateVideoView(videoView, listVideo.size() > 0 ? listVideo.get(0) : null);
					videoView = fragmentLeft.getVideoView2();
					updateVideoView(videoView, listVideo.size() > 1 ? listVideo.get(1) : null);
					videoView = fragmentLeft.getVideoView3();
					updateVideoView(videoView, listVideo.size() > 2 ? listVideo.get(2) : null);
					videoView = fragmentLeft.getVideoView4();
					updateVideoView(videoView, listVideo.size() > 3 ? listVideo.get(3) : null);
					
					
					Thread thread = new Thread(new Runnable() {
						public void run() {
							Message msg = handler.obtainMessage();
							// The first project page uses the same page size that
							// EndlessScrollListener requests for later pages.
							List<Project> projects = TabletHomeController.getProjects(Constants.MAX_ITEM_LOAD_TABLET, HomeActivity.this);
							if(projects == null){
								msg.arg1 = 0;
							}else{
								msg.arg1 = 1;
								msg.obj = projects;
							}
							handler.sendMessage(msg);
						}
					});
					thread.start();
					break;
				}
				case 2:
				{
					HomeListNewsAdapter projectAdapter = new HomeListNewsAdapter(HomeActivity.this);
					View v = fragmentRight.getNews1();
					List<Project> listProject = (List<Project>)msg.obj;
					Project topProject = listProject.isEmpty() ? null : listProject.get(0);
					if(topProject != null){
						TextView txt = (TextView) v.findViewById(R.id.txt_news_baner1);						
						txt.setText(getString(R.string.txt_duan));
						for(int i=0;i<listProject.size();i++){
							IconTextItem item = new IconTextItem(null, listProject.get(i));
							projectAdapter.addItem(item);
						}						
					}
					ListView lstView = (ListView)v.findViewById(R.id.lvList);
					lstView.setAdapter(projectAdapter);
					// Paging for this list asks for category Constants.PROJECT_ID and feeds the
					// same project adapter.
					setScrollListener( lstView, Constants.PROJECT_ID, projectAdapter );
					setEventClickItem(lstView);
					
				   Thread thread = new Thread(new Runnable() {
						public void run() {
							Message msg = handler.obtainMessage();							
							// Category 3 here matches the category 3 given to the scroll listener
							// in case 3, so later pages continue the same list.
							List<News> listNews = TabletHomeController.getNews(3, Constants.MAX_ITEM_LOAD_TABLET, HomeActivity.this);
							if(listNews == null){
								msg.arg1 = 0;
							}else{
								msg.arg1 = 1;
								msg.obj = listNews;
							}
							handler.sendMessage(msg);
						}
				   });
				   thread.start();
					break;
				}
				case 3:
				{
					HomeListNewsAdapter newsAdapter = new HomeListNewsAdapter(HomeActivity.this);
					View v1 = fragmentRight.getNews2();
					List<News> listNews = (List<News>)msg.obj;
					News topNews = listNews.isEmpty() ? null : listNews.get(0);
					if(topNews != null){
						TextView txt = (TextView) v1.findViewById(R.id.txt_news_baner1);						
						txt.setText(getString(R.string.txt_phantich));
						txt.setTextColor(getResources().getColor(R.color.Orange));
						for(int i=0;i<listNews.size();i++){
							IconTextItem item = new IconTextItem(null, listNews.get(i));
							newsAdapter.addItem(item);
						}						
					}
					ListView lstView1 = (ListView)v1.findViewById(R.id.lvList);
					lstView1.setAdapter(newsAdapter);
					setScrollListener( lstView1, 3, newsAdapter );
					setEventClickItem(lstView1);
					// Last step of the chain: closes the dialog opened by loadNews.
					dismissDlg(0);				  
					break;
				}
				default:
					break;
				}
				// Runs after every successful message, including the default case, so the counter
				// can pass 3; later messages then fall to default.
				notifyChangeState++;
			}
		}		
	};
	
	/**
	 * Returns true when no paging task is RUNNING; an empty list counts as free.
	 */
	private boolean checkControllerFree(){
		boolean isFree = true;
		for(HomeNewsController controller : controllers){
			if(controller.getStatus() == AsyncTask.Status.RUNNING){
				isFree = false;
				break;
			}
		}
		return isFree;
	}
	
	
	/**
	 * Requests the next page for one list and adapter when the user nears the end of that list.
	 * currentPage starts at 1 because the handler already loaded page 1, so the first request is
	 * for page 2.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener {

        private int currentPage = 1;

        /**
         * Item count at the last request; a new request needs the count to have changed, so at
         * most one page is requested per size of the list.
         */
        private int previousTotal = 0;
        private boolean loading = false;

        private int cateId;
        private HomeListNewsAdapter adapter;
        
        public EndlessScrollListener() {      	
        }
		public EndlessScrollListener( int cateId, HomeListNewsAdapter adapter ) {
			this.cateId = cateId;
			this.adapter = adapter;
	    }

	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	    	
			Log.d("onScroll", "firstVisibleItem="+firstVisibleItem+" visibleItemCount="+visibleItemCount+" totalItemCount="+totalItemCount+"free="+checkControllerFree());
			
	        // Fires when the last visible row is the second-to-last item or past it (first 15 +
	        // visible 4 == total 20 - 1), or while the list is shorter than one page, and only if nothing is
	        // loading. An empty list has a total of 0, equal to previousTotal, so it never
	        // fetches.
	        if(((firstVisibleItem + visibleItemCount >= totalItemCount - 1) || totalItemCount < Constants.MAX_ITEM_LOAD_TABLET) && checkControllerFree()) {
				// Example with a page size of 20: at total 20 and previousTotal 0, page 2 is
				// requested and previousTotal becomes 20; further scroll events at 20 do nothing
				// until the list size changes.
				if(totalItemCount != previousTotal){
					currentPage++;
					HomeNewsController controller = new HomeNewsController(HomeActivity.this, adapter);
					controllers.add(controller);
					// The task is given this listener's adapter, and is started with the category,
					// page size and page number.
					controller.execute(cateId, Constants.MAX_ITEM_LOAD_TABLET, currentPage);
					Log.d("onScroll", "load next previousTotal="+previousTotal+" totalItemCount="+totalItemCount+" currentPage="+currentPage );
					previousTotal = totalItemCount;  
				}
			    Log.d("onScroll", "load next");
	        } 
	        loading = false;
	    }

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}
}
