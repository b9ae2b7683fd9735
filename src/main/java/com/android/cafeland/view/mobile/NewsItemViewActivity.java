/*
 * Lists a category's news, chosen by the intent's cateid, and loads further pages as the user
 * scrolls near the end. The first page comes from loadListType, and later pages come from
 * EndlessScrollListener. Picking a news type in the filter popup swaps in a per-type adapter and
 * EndlessFilterScrollListener, both cached in maps, so returning to a type keeps its loaded rows
 * and page counter. Every async load is recorded in controllers or typeControllers, so
 * checkControllerFree allows one load at a time and cancelAsync can stop them all on pause or when
 * an item is opened. Each listener keeps the load it started last, and after a cancellation it
 * requests that page again.
 */
package com.android.cafeland.view.mobile;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.mobile.NewsItemAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.FilterType;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.mobile.NewsListNewsByTypeController;
import com.android.cafeland.controller.mobile.NewsListNewsController;
import com.android.cafeland.model.News;
import com.android.cafeland.model.NewsType;
import com.android.cafeland.model.NewsTypes;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseActivity;
import com.android.cafeland.view.BaseFilterPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsItemViewActivity extends BaseActivity {
	private ListView listView;
	private NewsItemAdapter adapter;
	private int cateId;
	private ImageButton btnShowImage, btnFilter;
	private Menu menu;
	/**
	 * Both maps are keyed by news type id and are filled together in filter(), so a type present
	 * in one is present in the other.
	 */
	private Map<Integer, NewsItemAdapter> mapNewsTypeAdapter = new HashMap<Integer, NewsItemAdapter>();
	private Map<Integer, EndlessFilterScrollListener> mapScrollListener = new HashMap<Integer, NewsItemViewActivity.EndlessFilterScrollListener>();
	/**
	 * Entries are only added, never removed. Every load ever started stays here so
	 * checkControllerFree and cancelAsync can see it.
	 */
	private List<NewsListNewsController> controllers = new ArrayList<NewsListNewsController>();
	private List<NewsListNewsByTypeController> typeControllers = new ArrayList<NewsListNewsByTypeController>();
	private EndlessScrollListener scrollListener = new EndlessScrollListener();
	/**
	 * Pages one news type's list. Its cateId holds the type id and shadows the activity's category
	 * id.
	 */
	public class EndlessFilterScrollListener implements AbsListView.OnScrollListener {

		/**
		 * Starts at 1 because filter() requests page 1 itself, so the first scroll-triggered load
		 * asks for page 2.
		 */
		private int currentPage = 1;
		private int previousTotal = 0;
		private int cateId = 0;

		public EndlessFilterScrollListener() {
		}

		public EndlessFilterScrollListener(int cateId) {
			this.cateId = cateId;
		}
		// The load this listener started last. A page whose load was cancelled before it added
		// rows is asked for again.
		private AsyncTask<?, ?, ?> last;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem
					+ " visibleItemCount=" + visibleItemCount
					+ " totalItemCount=" + totalItemCount);
			// Undoes a cancelled load. If the last load was cancelled and the row count has not
			// changed since it started, the page counter steps back, and previousTotal becomes -1
			// so the next check sees a different count. Example: page 3 cancelled at 40 rows gives
			// currentPage 2, and the next scroll increments it back to 3 and asks again.
			if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
				currentPage--;
				previousTotal = -1;
				last = null;
			}

			// Tai tiep khi hoan thanh rendering data cu va con du lieu de xem
			if ((firstVisibleItem + visibleItemCount >= totalItemCount - 1 || totalItemCount < Constants.MAX_ITEM_LOAD - 1)
					&& checkControllerFree()) {
				// Blocks repeated requests while the row count is unchanged. For example, if a
				// page comes back empty, the count stays equal to previousTotal and no further
				// page is asked for.
				if (totalItemCount != previousTotal) {
					Log.d("onScroll", "load next currentPage=" + currentPage);
					currentPage++;
					NewsListNewsByTypeController ctrl = new NewsListNewsByTypeController(
							NewsItemViewActivity.this,
							mapNewsTypeAdapter.get(cateId));
					typeControllers.add(ctrl);
					ctrl.execute(cateId, Constants.MAX_ITEM_LOAD, currentPage);
					last = ctrl;
					Log.d("onScroll", "load next previousTotal="
							+ previousTotal + " totalItemCount="
							+ totalItemCount + " currentPage=" + currentPage);
					previousTotal = totalItemCount;
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	public class EndlessScrollListener implements AbsListView.OnScrollListener {
		private int visibleThreshold = 5;
		// The current offset index of data you have loaded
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

		/**
		 * This happens many times a second during a scroll, so be wary of the
		 * code you place here.
		 * 
		 * We are given a few useful parameters to help us work out if we need
		 * to load some more data, but first we check if we are waiting for the
		 * previous load to finish.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem
					+ " visibleItemCount=" + visibleItemCount
					+ " totalItemCount=" + totalItemCount + "free="
					+ checkControllerFree());
			// Same rollback as in the filter listener. It is needed here too, because loadListType
			// and the item click can leave a cancelled load behind.
			if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
				currentPage--;
				previousTotal = -1;
				last = null;
			}
			// Tai tiep khi hoan thanh rendering data cu va con du lieu de xem
			if ((firstVisibleItem + visibleItemCount >= totalItemCount - 1 || totalItemCount < Constants.MAX_ITEM_LOAD)
					&& checkControllerFree()) {
				// Equal counts mean the last requested page added nothing yet, or nothing at all,
				// so no new request is made.
				if (totalItemCount != previousTotal) {
					currentPage++;
					NewsListNewsController ctrl = new NewsListNewsController(
							NewsItemViewActivity.this, adapter);
					controllers.add(ctrl);
					ctrl.execute(cateId, Constants.MAX_ITEM_LOAD, currentPage);
					last = ctrl;
					Log.d("onScroll", "load next previousTotal="
							+ previousTotal + " totalItemCount="
							+ totalItemCount + " currentPage=" + currentPage);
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

	/**
	 * Receives the news types from loadNewsTypes and caches them per category in the shared
	 * FilterResource. A null result caches nothing, so the next filter click fetches again.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDlg(0);

			NewsTypes types = (NewsTypes) msg.obj;
			if (types != null) {
				FilterResource.getInstance().getMapNewsType()
						.put(cateId, types.getTypes());
				showPopupDlg();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.news_main);
		// Defaults to 0 when the intent carries no cateid.
		cateId = getIntent().getIntExtra("cateid", 0);
		menu = new Menu(this);
		// reset filter
		resetFilter();

		listView = (ListView) findViewById(R.id.newsListView);
		btnShowImage = (ImageButton) findViewById(R.id.btnShowImage);
		btnFilter = (ImageButton) findViewById(R.id.btnFilter);
		btnFilter.setVisibility(View.VISIBLE);

		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		// The launching intent must carry catename, since it is upper-cased without a null check.
		txtTitle.setText(getIntent().getStringExtra("catename").toUpperCase());

		adapter = new NewsItemAdapter(this);
		adapter.setLoadImage(true);
		listView.setAdapter(adapter);
		// The unfiltered list starts with the category listener. filter() swaps it out and
		// restores it.
		listView.setOnScrollListener(scrollListener);
		setControls();
		loadListType();
	}

	private void setControls() {
		// Types already cached for this category open the popup at once. Otherwise they are
		// fetched, and handler opens the popup.
		btnFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FilterResource.getInstance().getMapNewsType()
						.containsKey(cateId)) {
					showPopupDlg();
				} else {
					loadNewsTypes();
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Stops every pending load before leaving. A page cut off here is requested again
				// by the rollback in the scroll listeners.
				cancelAsync();

				// The item is read from whichever adapter is currently shown, so the click works
				// the same for filtered lists.
				IconTextItem listviewItem = (IconTextItem) listView.getAdapter()
						.getItem(position);
				News news = (News) listviewItem.getData();
				Intent intent = new Intent(NewsItemViewActivity.this,
						NewsDetail.class);
				intent.putExtra("NewsId", news.getId());
				startActivity(intent);
			}

		});
		// Toggles image loading on the adapter currently shown, not on the unfiltered one, and
		// swaps the button icon to match.
		btnShowImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsItemAdapter adapter = (NewsItemAdapter) listView
						.getAdapter();
				if (adapter != null) {
					if (adapter.isLoadImage()) {
						btnShowImage
								.setImageBitmap(BitmapFactory.decodeResource(
										getResources(),
										R.drawable.show_img));
						adapter.setLoadImage(false);
					} else {
						btnShowImage
								.setImageBitmap(BitmapFactory.decodeResource(
										getResources(),
										R.drawable.show_img_touch));
						adapter.setLoadImage(true);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Requests page 1, matching the listener's starting currentPage of 1. Setting last lets the
	 * rollback fetch page 1 again if this load is cancelled before it adds rows.
	 */
	private void loadListType() {
		this.showProgressDlg(0);
		NewsListNewsController ctrl = new NewsListNewsController(this, adapter);
		controllers.add(ctrl);
		ctrl.execute(cateId, Constants.MAX_ITEM_LOAD, 1);
		scrollListener.last = ctrl;
	}

	private void loadNewsTypes() {
		this.showProgressDlg(0);
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				ICreatMarkService service = ServiceFactory.getInstance()
						.getService();
				Message msg = handler.obtainMessage();
				// Runs off the main thread, and the result, possibly null, always goes to handler.
				NewsTypes types = service.getNewsTypes(cateId);

				msg.obj = types;
				handler.sendMessage(msg);
			}
		});
		t.start();
	}

	/**
	 * Called only after the category's types are in the cache. It builds three parallel lists
	 * (ids, titles, current flags) and skips the type with id 0.
	 */
	private void showPopupDlg() {
		List<String> content = new ArrayList<String>();
		List<Integer> types = new ArrayList<Integer>();
		List<Boolean> checked = new ArrayList<Boolean>();

		List<NewsType> newsTypes = FilterResource.getInstance()
				.getMapNewsType().get(cateId);
		for (NewsType t : newsTypes) {
			if (t.getId() != 0) {
				types.add(t.getId());
				content.add(t.getTitle());
				checked.add(t.isFilter());
			}
		}
		BaseFilterPopup popup = new BaseFilterPopup(this, content, types,
				checked, FilterType.GROUP, cateId);

		popup.show(Utils.convertDpiToPixel(Constants.PHONE_FILTER_WIDTH),
				Utils.convertDpiToPixel(Constants.PHONE_FILTER_HEIGHT));
	}

	/**
	 * A load counts as busy only while RUNNING, so pending, finished and cancelled tasks all leave
	 * the list free.
	 */
	private boolean checkControllerFree() {
		for (NewsListNewsController controller : controllers) {
			if (controller.getStatus() == AsyncTask.Status.RUNNING) {
				return false;
			}
		}
		for (NewsListNewsByTypeController controller : typeControllers) {
			if (controller.getStatus() == AsyncTask.Status.RUNNING) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Cancels every load not already cancelled, finished ones included. cancel(true) also allows a
	 * running task's thread to be interrupted.
	 */
	private void cancelAsync() {
		for (NewsListNewsController controller : controllers) {
			if (!controller.isCancelled()) {
				controller.cancel(true);
			}
		}

		for (NewsListNewsByTypeController controller : typeControllers) {
			if (!controller.isCancelled()) {
				controller.cancel(true);
			}
		}
	}

	@Override
	public void onPause() {
		// Loads are cancelled before the activity pauses, so none of them keeps running in the
		// background.
		cancelAsync();

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list lays out again, so its scroll listener asks again for a page cancelled on pause.
		listView.requestLayout();
	}

	/**
	 * Clears the flag on every type except id 0. That entry is left as it is.
	 */
	private void resetFilter() {
		List<NewsType> newsTypes = FilterResource.getInstance()
				.getMapNewsType().get(cateId);
		if (newsTypes != null) {
			for (NewsType t : newsTypes) {
				if (t.getId() != 0) {
					t.setFilter(false);
				}
			}
		}
	}

	@Override
	public void filter(int cateId, int type) {
		// Marks only the chosen type as the current filter. The cateId parameter shadows the field
		// and picks the cached list.
		List<NewsType> newsTypes = FilterResource.getInstance()
				.getMapNewsType().get(cateId);
		for (NewsType t : newsTypes) {
			if (t.getId() == type) {
				t.setFilter(true);
			} else {
				t.setFilter(false);
			}
		}

		// Show all
		if (type == Constants.FILTER_ALL_ID) {
			listView.setAdapter(adapter);
			listView.setOnScrollListener(scrollListener);
			resetFilter();
		} else {
			// If search on the fly
			if (mapNewsTypeAdapter.containsKey(type)) {
				listView.setAdapter(mapNewsTypeAdapter.get(type));
				listView.setOnScrollListener(mapScrollListener.get(type));
			} else {
				NewsItemAdapter adapter = new NewsItemAdapter(this);
				mapNewsTypeAdapter.put(type, adapter);
				NewsListNewsByTypeController newsTypeCtrl = new NewsListNewsByTypeController(
						NewsItemViewActivity.this, adapter);
				listView.setAdapter(adapter);
				EndlessFilterScrollListener filterListener = new EndlessFilterScrollListener(
						type);
				mapScrollListener.put(type, filterListener);
				listView.setOnScrollListener(filterListener);
				// Call service
				this.showProgressDlg(0);
				// Page 1 of the type is requested here. Because last is set to this load, a
				// cancellation before any rows arrive steps currentPage from 1 to 0, and the next
				// scroll asks for page 1 again.
				newsTypeCtrl.execute(type, Constants.MAX_ITEM_LOAD, 1);
				typeControllers.add(newsTypeCtrl);
				filterListener.last = newsTypeCtrl;
			}
		}
	}
}
