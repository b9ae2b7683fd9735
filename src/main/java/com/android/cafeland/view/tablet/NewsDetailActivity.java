/*
 * Shows one news article or project in a WebView on the right, with a two-tab category browser on
 * the left. onCreate takes the fragments' views and reads the "NewsId" and "ProjectId" extras.
 * loadData gets the categories from the GlobalResource cache or from the service, and `handler`
 * then builds one list adapter per category and opens the requested detail. showNewsDetail and
 * showProjectDetail fetch the detail and an advertisement off the UI thread and post them to
 * showDetailHandler, which renders the HTML, shows the banner and selects the matching category.
 * EndlessScrollListener pages further items in through NewsDetailController tasks, and
 * checkControllerFree keeps those tasks from overlapping.
 */
package com.android.cafeland.view.tablet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.mobile.NewsMainAdapter;
import com.android.cafeland.adapter.tablet.NewsItemAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.tablet.NewsDetailController;
import com.android.cafeland.model.Advertisement;
import com.android.cafeland.model.Advertisements;
import com.android.cafeland.model.Categories;
import com.android.cafeland.model.Category;
import com.android.cafeland.model.News;
import com.android.cafeland.model.NewsDetail;
import com.android.cafeland.model.Project;
import com.android.cafeland.model.ProjectDetails;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.WebviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailActivity extends BaseFragmentActivity {
	private NewsDetailFragmentLeft fragmentLeft;
	private NewsDetailFragmentRight fragmentRight;
	private ListView groupView;
	private TabHost tabHost;
	private ListView childView;
	private NewsMainAdapter groupAdapter;
	/**
	 * Keyed by category id and filled only in `handler` after the categories arrive, so
	 * handleSelectCategory and selectTab depend on that having run first.
	 */
	private Map<Integer, NewsItemAdapter> childAdapters = new HashMap<Integer, NewsItemAdapter>();
	private WebView webView;
	private ICreatMarkService service;
	/**
	 * Both ids default to -1 when the extra is missing, and `handler` opens a detail only for an
	 * id above zero, checking newsId first.
	 */
	private int newsId;
	private int projectId;
	/**
	 * Written by the background threads in showNewsDetail and showProjectDetail and read on the UI
	 * thread by loadBanner, so the latest load decides which banner is shown.
	 */
	private Advertisement advertisement;
	private View banner;

	/**
	 * Holds every paging task started by a scroll listener so that checkControllerFree can look
	 * for one still running; the first-page task started in handleSelectCategory is not added
	 * here.
	 */
	List<NewsDetailController> controllers = new ArrayList<NewsDetailController>();
	/**
	 * One listener per category id, kept so that its page counter survives switching between
	 * categories.
	 */
	private Map<Integer, EndlessScrollListener> mapScrollListener = new HashMap<Integer, EndlessScrollListener>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		new Menu(this);
		// set title
		TextView txtName = (TextView) findViewById(R.id.txt_header_name);
		txtName.setText(getString(R.string.tintuc).toUpperCase());
		service = ServiceFactory.getInstance().getService();

		FragmentManager fManager = getSupportFragmentManager();
		fragmentLeft = (NewsDetailFragmentLeft) fManager
				.findFragmentById(R.id.fragmentLeft);
		fragmentRight = (NewsDetailFragmentRight) fManager
				.findFragmentById(R.id.fragmentRight);

		// Both fragments must already have created their views, because these getters search the
		// fragment's inflated view.
		groupView = fragmentLeft.getGroupView();
		childView = fragmentLeft.getChildView();

		webView = fragmentRight.getExView();
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);

		banner = fragmentRight.findViewById(R.id.baner);

		newsId = getIntent().getIntExtra("NewsId", -1);
		projectId = getIntent().getIntExtra("ProjectId", -1);

		// initTab attaches the click listeners before loadData delivers the group adapter, which
		// `handler` sets later.
		initTab();
		loadData();
	}

	/**
	 * Init tab to selected
	 */
	private void initTab() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tabHost = (TabHost) findViewById(R.id.TabHost01);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
			}

		});
		// setup() must come before addTab for a TabHost that was found by id rather than hosted by
		// a TabActivity.
		tabHost.setup();
		// add tab group
		TabHost.TabSpec spec = tabHost.newTabSpec("group");
		spec.setContent(R.id.group);
		View v = inflater.inflate(R.layout.news_tab_group_item, null);
		spec.setIndicator(v);
		tabHost.addTab(spec);

		// add tab child
		spec = tabHost.newTabSpec("child");
		spec.setContent(R.id.child);
		v = inflater.inflate(R.layout.news_tab_child_item, null);
		// set font for menu
		TextView txtName = (TextView) v.findViewById(R.id.txtTabName);
		txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtName.setText(getString(R.string.tintuc).toUpperCase());
		spec.setIndicator(v);
		tabHost.addTab(spec);

		// handle select group
		groupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Each item's data is the Category that `handler` stored when it built the group
				// adapter.
				IconTextItem item = (IconTextItem) groupAdapter.getItem(position);
				Category cate = (Category) item.getData();
				handleSelectCategory(cate);
			}
		});

		// handle select child
		childView.setOnItemClickListener(new ChildClickListener());

	}

	/**
	 * Handle select item current tab
	 * 
	 * @param cate
	 */
	private void handleSelectCategory(Category cate) {
		// An empty adapter means this category has not been loaded yet, so page 1 is requested; on
		// a later visit the items already loaded are reused.
		NewsItemAdapter childAdapter = childAdapters.get(cate.getId());
		if (childAdapter.getCount() <= 0) {
			// load data from server
			NewsDetailController controller = new NewsDetailController(this,
					childAdapter);
			showProgressDlg(0);
			// Arguments are the category id, the page size and page 1, which matches the scroll
			// listener's starting page of 1 so that its first request is for page 2.
			controller.execute(cate.getId(),
					Constants.MAX_ITEM_LOAD_TABLET, 1);
		}

		// set title to tab
		TextView txtName = (TextView) tabHost.getTabWidget()
				.getChildTabViewAt(1).findViewById(R.id.txtTabName);
		txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtName.setText(cate.getTitle());
		tabHost.setCurrentTab(1);
		childView.setAdapter(childAdapter);
		// The listener is created only once per category, so its paging state is kept when the
		// user comes back to that category.
		if(!mapScrollListener.containsKey(cate.getId())){
			mapScrollListener.put(cate.getId(), new EndlessScrollListener(cate
					.getId(), childAdapter));
		}
		
		childView.setOnScrollListener(mapScrollListener.get(cate.getId()));
		
		
	}

	/**
	 * Select tab by category id
	 * 
	 * @param cateId
	 */
	private void selectTab(int cateId) {
		// Scans the whole group list and selects every category whose id matches; an id that is
		// not in the list changes nothing.
		for (int i = 0; i < groupAdapter.getCount(); i++) {

			IconTextItem item = (IconTextItem) groupAdapter.getItem(i);
			Category category = (Category) item.getData();
			if (category.getId() == cateId) {
				handleSelectCategory(category);
				tabHost.setCurrentTab(1);
			}
		}
	}

	/**
	 * Load data and set to view
	 */
	private void loadData() {
		// Dismissed in `handler` by dismissDialog(0).
		showProgressDlg(0);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				// A cached category list skips the network request completely.
				if (GlobalResource.getInstance().getCategories() != null) {
					msg.arg1 = 1;
					handler.sendMessage(msg);
				} else {
					Categories types = service.getAllCategories();
					if (types != null) {
						List<Category> categories = types.getCategories();
						// Two extra categories are added locally: business is appended and project
						// is then inserted at index 2, so a server list [A,B,C] becomes
						// [A,B,project,C,business]. Index 2 needs at least two entries at that
						// point, so one server category is enough, but an empty list makes the
						// insert throw.
						Category businessType = new Category();
						businessType.setId(Constants.BUSINESS_ID);
						businessType.setTitle(getString(R.string.txt_business));
						categories.add(businessType);
						Category projectType = new Category();
						projectType.setId(Constants.PROJECT_ID);
						projectType.setTitle(getString(R.string.txt_duan));
						categories.add(2, projectType);
						// Cached globally, so the next time this screen opens it takes the cached
						// branch.
						GlobalResource.getInstance().setCategories(categories);
						msg.arg1 = 1;
					} else {
						// arg1 of 0 makes `handler` show an error and close the screen.
						msg.arg1 = 0;
					}
					handler.sendMessage(msg);
				}

			}
		});
		thread.start();

	}

	/**
	 * Show news detail
	 * 
	 * @param id
	 */
	private void showNewsDetail(final int id) {
		showProgressDlg(0);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// Runs off the UI thread, and the advertisement list is requested again on every
				// detail load.
				NewsDetail details = service.getNewsDetail(id);
				Advertisements advertisements = service.getAdvertisement();
				// Only the first advertisement is used, and its image is downloaded here so the UI
				// thread never waits on it.
				if (advertisements != null && !advertisements.getAdvertisements().isEmpty()) {
					advertisement = advertisements.getAdvertisements().get(0);
					Bitmap bm = Utils.getBitmapFromURL(advertisement
							.getImgUrl());
					advertisement.setImage(bm);
				}

				Message message = showDetailHandler.obtainMessage();
				message.obj = details;
				// arg1 tells showDetailHandler how to cast obj: 0 for NewsDetail, 1 for
				// ProjectDetails.
				message.arg1 = 0;
				showDetailHandler.sendMessage(message);
			}
		});
		thread.start();
	}

	/**
	 * Show project detail
	 * 
	 * @param id
	 */
	private void showProjectDetail(final int id) {
		showProgressDlg(0);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				ProjectDetails details = service.getProjectDetail(id);
				Advertisements advertisements = service.getAdvertisement();
				if (advertisements != null && !advertisements.getAdvertisements().isEmpty()) {
					advertisement = advertisements.getAdvertisements().get(0);
					Bitmap bm = Utils.getBitmapFromURL(advertisement
							.getImgUrl());
					advertisement.setImage(bm);
				}
				Message message = showDetailHandler.obtainMessage();
				message.obj = details;
				message.arg1 = 1;
				showDetailHandler.sendMessage(message);
			}
		});
		thread.start();

	}

	/**
	 * Call handler when load group data from server
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, because this Handler is created during activity
			// construction and binds to that thread's Looper.
			dismissDialog(0);
			if (msg.arg1 != 0) {
				// create data for list group
				List<Category> types = GlobalResource.getInstance()
						.getCategories();
				// Rebuilt on each load, with one image-loading child adapter per category; a
				// duplicated id replaces the earlier adapter in the map.
				groupAdapter = new NewsMainAdapter(NewsDetailActivity.this);
				// add data group and create adapter child
				for (Category category : types) {
					IconTextItem item = new IconTextItem(null, category);
					groupAdapter.addItem(item);
					NewsItemAdapter adapter = new NewsItemAdapter(
							NewsDetailActivity.this);
					adapter.setLoadImage(true);
					childAdapters.put(category.getId(), adapter);
				}
				groupView.setAdapter(groupAdapter);

			} else {
				NewsDetailActivity.this.showMessageBox(MessageTypes.Error,
						getString(R.string.txt_call_service_fail));
				// The return stops a detail request from starting for an activity that is
				// finishing.
				NewsDetailActivity.this.finish();
				return;
			}

			if (newsId > 0) {
				showNewsDetail(newsId);
			} else if (projectId > 0) {
				showProjectDetail(projectId);
			}

		}
	};

	/**
	 * Call handler when load news detail data from server
	 */
	final Handler showDetailHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			dismissDlg(0);
			String txtContent;
			String txtTitle;
			String txtSource;
			int tabId;
			if (msg.arg1 == 1) {
				// show project detail
				ProjectDetails projects = (ProjectDetails) msg.obj;
				if (projects == null || projects.getProjects() == null) {
					NewsDetailActivity.this.showMessageBox(MessageTypes.Error,
							getString(R.string.txt_call_service_fail));
					return;
				}
				// Only the first project in the response is shown.
				Project pDetail = projects.getProjects().get(0);
				txtContent = pDetail.getContent();
				txtTitle = pDetail.getTitle();
				// Projects have no source, so the right-aligned source paragraph is left empty.
				txtSource = "";
				// Uses the locally added project category so that selectTab opens the project
				// list.
				tabId = Constants.PROJECT_ID;
			} else {
				// show news detail
				NewsDetail newsDetails = (NewsDetail) msg.obj;
				if (newsDetails == null || newsDetails.getNews() == null) {
					NewsDetailActivity.this.showMessageBox(MessageTypes.Error,
							getString(R.string.txt_call_service_fail));
					return;
				}
				News newsDetail = newsDetails.getNews().get(0);
				txtContent = newsDetail.getContent();
				txtTitle = newsDetail.getTitle();
				txtSource = newsDetail.getSource();
				tabId = newsDetail.getCategoryId();
			}

			// set content to view
			String header = "<html><head>"
					+ "<style type='text/css'>"
					+ "body {color: white; background: black;}"
					+ "</style>" + "<body> ";
			String footer = "</body></head></html>";
			String source = " <p style='text-align:right;font-size:90%; font-weight:bold;margin:0; font-style:italic;'>"
					+ txtSource + " </p>";
			String html = header + "<h3 style='color:orange'>" + txtTitle
					+ "</h3>";
			html += txtContent + source + footer;
			// A null base URL means the HTML carries no origin for resolving relative links.
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			loadBanner();

			// Without a "Source" extra the left pane jumps to the article's category; with one,
			// the left pane stays as it was.
			if (getIntent().getStringExtra("Source") == null) {
				selectTab(tabId);
			}
		}

	};

	/**
	 * Hide banner handler
	 */
	final Handler bannerHandler = new Handler() {
		// Fired by the delayed message queued in loadBanner and hides the banner whether or not
		// the user has already closed it.
		public void handleMessage(Message msg) {
			banner.setVisibility(View.GONE);
		}
	};

	/**
	 * Load banner
	 */
	private void loadBanner() {
		// With no advertisement or a failed image download nothing is changed, so the banner keeps
		// its current visibility.
		if (advertisement != null) {
			Bitmap bm = advertisement.getImage();
			if (bm != null) {
				ImageView view = (ImageView) banner
						.findViewById(R.id.img_icon);
				view.setImageBitmap(bm);
				banner.setVisibility(View.VISIBLE);
				banner.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent(NewsDetailActivity.this,
								WebviewActivity.class);
						// WebviewActivity receives the advertisement link under the "document"
						// key.
						intent.putExtra("document", advertisement.getUrl());
						startActivity(intent);
					}
				});

				ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						banner.setVisibility(View.GONE);
					}
				});
				// remove banner after 7s.
				bannerHandler.sendEmptyMessageDelayed(0, 7000);
			}
		}
	}

	/**
	 * Check list controller if not any task running add new task -> return true
	 * 
	 * @return
	 */
	private boolean checkControllerFree() {
		// Returns true for an empty list, and tasks that are PENDING or FINISHED do not count as
		// busy.
		boolean free = true;
		for (NewsDetailController controller : controllers) {
			if (controller.getStatus() == AsyncTask.Status.RUNNING) {
				free = false;

				break;
			}
		}

		return free;
	}

	/**
	 * Watches one category's item list and asks for the next page when the user scrolls near its
	 * end.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener {

		// current page loaded
		private int currentPage = 1;

		// The total number of items in the dataset after the last
		// load
		private int previousTotal = 0;

		// load true if listview loading result
		private boolean loading = false;

		private int cateId;
		private NewsItemAdapter adapter;

		public EndlessScrollListener() {
		}

		public EndlessScrollListener(int cateId, NewsItemAdapter adapter) {
			this.cateId = cateId;
			this.adapter = adapter;
		}

		// called when scroll is done
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem
					+ " visibleItemCount=" + visibleItemCount
					+ " totalItemCount=" + totalItemCount + "free="
					+ checkControllerFree());
			// Position just past the last visible row; for example, with 15 as the first visible
			// row and 5 rows visible this is 20.
			int visibleCount = firstVisibleItem
					+ visibleItemCount;

			// A load is considered when the end is reached (20 >= 20-1 for 20 items) or when the
			// list holds fewer than a full page, but only while no paging task is running.
			if (( // check scroll done
					visibleCount >= (totalItemCount - 1) || 
					
			// check is last page
					totalItemCount < Constants.MAX_ITEM_LOAD_TABLET)
					// check any controller is running ?
					&& checkControllerFree()) {

				// check data changed
				if (totalItemCount != previousTotal) {
					// Incremented before the request, so the first scroll-triggered load asks for
					// page 2 because page 1 came from handleSelectCategory.
					currentPage++;
					// create controller and run load next data

					NewsDetailController controller = new NewsDetailController(
							NewsDetailActivity.this, adapter);
					// Registered so that checkControllerFree blocks more loads until this one
					// finishes.
					controllers.add(controller);
					controller.execute(cateId,
							Constants.MAX_ITEM_LOAD_TABLET,
							currentPage);
					Log.d("onScroll", "load next previousTotal="
							+ previousTotal + " totalItemCount="
							+ totalItemCount + " currentPage=" + currentPage);
					// For example, after a request at 20 items nothing more is requested until the
					// adapter grows to a different count, such as 40.
					previousTotal = totalItemCount;
				}

				Log.d("onScroll", "load next");

			}

			loading = false;
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// nothing to do
		}
	}

	/**
	 * Handler item click listener current list
	 */
	class ChildClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the adapter currently attached, which belongs to the last category selected.
			NewsItemAdapter adapter = (NewsItemAdapter) childView.getAdapter();
			Object obj = ((IconTextItem) adapter.getItem(position)).getData();
			// Any item that is not News is treated as a Project.
			if (obj instanceof News) {
				showNewsDetail(((News) obj).getId());
			} else {
				showProjectDetail(((Project) obj).getId());
			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
