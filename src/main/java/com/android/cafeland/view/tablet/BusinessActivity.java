/*
 * Shows businesses on a tablet in two panes. The left pane is a tab host that switches between the
 * list of business types and the businesses of the chosen type. The right pane holds a grid of
 * businesses, or the details and tabs of one business. onCreate wires the views and tabs, then
 * loadData fetches the types on a worker thread and posts the result to handler, which builds one
 * group row and one empty child adapter per type; the grid fills at the same time through a
 * BusinessGridController. Choosing a type loads its pages through NewsBusinessTypeController
 * instances that are collected in controllers, and checkControllerFree scans that list before the
 * scroll listener asks for another page.
 */
package com.android.cafeland.view.tablet;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.mobile.NewsBusinessAdapter;
import com.android.cafeland.adapter.tablet.BusinessGridAdapter;
import com.android.cafeland.adapter.tablet.BusinessMainAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.tablet.BusinessGridController;
import com.android.cafeland.controller.tablet.NewsBusinessTypeController;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.BusinessType;
import com.android.cafeland.model.BusinessTypes;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseGroupActivity;
import com.android.cafeland.view.DocumentActivity;
import com.android.cafeland.view.MapViewActivity;
import com.android.cafeland.view.MessageBoxActivity;
import com.android.cafeland.view.NewsListViewActivity;
import com.android.cafeland.view.WebviewActivity;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: Doanh nghiep
 */
public class BusinessActivity extends BaseGroupActivity {
	private View fragmentLeft;
	private View fragmentRight;
	private ListView groupView;
	private ListView childView;
	private BusinessMainAdapter groupAdapter;
	/**
	 * Keyed by business type id and filled only in handler. Group rows are added in the same loop,
	 * so a clicked type always has its adapter here.
	 */
	private Map<Integer, NewsBusinessAdapter> childAdapters = new HashMap<Integer, NewsBusinessAdapter>();
	private TabHost tabHost;
	private ICreatMarkService service;
	private BusinessGridAdapter gridAdapter;
	private GridView gridView;
	/**
	 * Every NewsBusinessTypeController started for the child list is added here and none is
	 * removed, so checkControllerFree can see whether any is still running.
	 */
	private List<NewsBusinessTypeController> controllers = new ArrayList<NewsBusinessTypeController>();
	/**
	 * Scroll listener per type id, made on the type's first selection and kept, so its page counter
	 * and previousTotal go on from the rows the type already holds.
	 */
	private Map<Integer, EndlessScrollListener> mapScrollListener = new HashMap<Integer, EndlessScrollListener>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.business);
		new Menu(this);
		service = ServiceFactory.getInstance().getService();

		fragmentLeft = findViewById(R.id.fragmentLeft);
		fragmentRight = findViewById(R.id.fragmentRight);

		groupView = (ListView) fragmentLeft.findViewById(R.id.group);
		childView = (ListView) fragmentLeft.findViewById(R.id.child);

		gridView = (GridView) fragmentRight.findViewById(R.id.gridview);
		// The grid is the right pane's starting content; both business click handlers set it to
		// GONE once a business's details are shown there.
		gridView.setVisibility(View.VISIBLE);

		gridAdapter = new BusinessGridAdapter(this);
		gridView.setAdapter(gridAdapter);

		TextView txtHeaderName = (TextView) findViewById(R.id.txt_header_name);
		txtHeaderName
				.setText(getString(R.string.doanhnghiep).toUpperCase());
		initTab();
		// loadData returns at once; the types arrive later through handler and the grid through
		// its controller.
		loadData();
	}

	private void initTab() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tabHost = (TabHost) findViewById(R.id.TabHost01);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
			}
		});
		// A TabHost found by id needs setup() before addTab can be called.
		tabHost.setup();

		// tab group
		TabHost.TabSpec spec = tabHost.newTabSpec("group");
		spec.setContent(R.id.group);
		View v = inflater.inflate(R.layout.news_tab_group_item, null);
		spec.setIndicator(v);
		tabHost.addTab(spec);

		// tab child
		spec = tabHost.newTabSpec("child");
		spec.setContent(R.id.child);
		v = inflater.inflate(R.layout.news_tab_child_item, null);
		TextView txtName = (TextView) v.findViewById(R.id.txtTabName);
		txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtName.setText(getString(R.string.doanhnghiep).toUpperCase());
		spec.setIndicator(v);
		tabHost.addTab(spec);

		groupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each group row carries its BusinessType as the IconTextItem's data, as added in
				// handler.
				IconTextItem item = (IconTextItem) groupAdapter.getItem(position);
				BusinessType businessType = (BusinessType) item.getData();

				handleSelectBusinessType(businessType);
			}
		});

		childView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				gridView.setVisibility(View.GONE);
				// set data
				NewsBusinessAdapter adapter = (NewsBusinessAdapter) childView
						.getAdapter();
				Business b = (Business) ((IconTextItem) adapter.getItem(position))
						.getData();
				setData(b, fragmentRight);
				setTabData(fragmentRight, b);
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				IconTextItem item = (IconTextItem) gridAdapter.getItem(position);
				Business b = (Business) item.getData();

				setData(b, fragmentRight);
				setTabData(fragmentRight, b);
				gridView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Requests page 1 of a type (tablet page size) only while its adapter is empty, so going back
	 * to a type reuses the rows it already holds. It then relabels and shows tab 1, attaches the
	 * type's adapter and attaches that type's scroll listener, creating the listener on first use.
	 */
	private void handleSelectBusinessType(BusinessType businessType) {
		NewsBusinessAdapter childAdapter = childAdapters.get(businessType.getId());
		if (childAdapter.getCount() <= 0) {
			NewsBusinessTypeController controller = new NewsBusinessTypeController(
					this, childAdapter);
			showProgressDlg(0);
			controller
					.execute(businessType.getId(), Constants.MAX_ITEM_LOAD_TABLET, 1);
			controllers.add(controller);
		}
		// Child tab view 1 is the "child" tab, added second in initTab.
		TextView txtName = (TextView) tabHost.getTabWidget()
				.getChildTabViewAt(1).findViewById(R.id.txtTabName);
		txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtName.setText(businessType.getName());

		tabHost.setCurrentTab(1);

		// set adapter
		childView.setAdapter(childAdapter);

		if (!mapScrollListener.containsKey(businessType.getId())) {
			mapScrollListener.put(businessType.getId(), new EndlessScrollListener(
					businessType.getId(), childAdapter));
		}

		// This replaces the previous type's listener, which keeps its own page count for when that
		// type is chosen again.
		childView.setOnScrollListener(mapScrollListener.get(businessType.getId()));
	}

	/**
	 * load danh sach doanh nghiep
	 */
	private void loadData() {
		showProgressDlg(0);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();

				// The service call runs off the UI thread; a null result is reported as arg1 0, a
				// result is stored in GlobalResource and reported as arg1 1.
				BusinessTypes types = service.getBusinessTypes();
				if (types != null) {
					GlobalResource.getInstance().setBusinessTypes(types);
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;
				}

				handler.sendMessage(msg);
			}
		});

		thread.start();

		// This controller is not added to controllers, so checkControllerFree does not wait for
		// it. It asks for Constants.MAX_ITEM_LOAD items of page 1.
		BusinessGridController controller = new BusinessGridController(this,
				gridAdapter);
		controller.execute(Constants.MAX_ITEM_LOAD, 1);
	}

	/**
	 * Created on the thread that constructs the activity, so handleMessage runs there and may
	 * touch views. On failure it shows the error box and finishes the activity; on success it
	 * reads the types back from GlobalResource, not from the message.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDlg(0);

			if (msg.arg1 == 0) {
				showMessageBox(MessageTypes.Error,
						getString(R.string.txt_call_service_fail));
				// dismiss this screen
				BusinessActivity.this.finish();
			} else {
				// show data for group,child
				BusinessTypes types = GlobalResource.getInstance()
						.getBusinessTypes();

				// init data for group
				groupAdapter = new BusinessMainAdapter(BusinessActivity.this);
				groupView.setAdapter(groupAdapter);
				// If two types share an id, the later adapter replaces the earlier one in
				// childAdapters while both group rows stay.
				for (BusinessType businessType : types.getTypes()) {
					IconTextItem item = new IconTextItem(null, businessType);
					groupAdapter.addItem(item);

					NewsBusinessAdapter adapter = new NewsBusinessAdapter(
							BusinessActivity.this);
					adapter.setLoadImage(true);
					childAdapters.put(businessType.getId(), adapter);
				}
			}
		}
	};

	@Override
	public void showMessageBox(MessageTypes messageType, String strContent) {
		// The message type's value is used as the request code and comes back as requestCode in
		// onActivityResult.
		Intent intent = new Intent(this, MessageBoxActivity.class);
		intent.putExtra("Message", strContent);
		startActivityForResult(intent, messageType.getValue());
	}

	/**
	 * Fills the detail views found inside view. Phone, fax, email and website get label prefixes,
	 * so a null field shows as the prefix followed by the text "null".
	 */
	public void setData(Business b, View view) {

		ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon1);
		imgIcon.setImageBitmap(b.getImage());

		TextView txtName = (TextView) view.findViewById(R.id.txtBusiness1);
		txtName.setText(b.getName());

		TextView txtAddress = (TextView) view.findViewById(R.id.txtBusiness2);
		txtAddress.setText(b.getAddress());

		TextView txtPhone = (TextView) view.findViewById(R.id.txtBusiness3);
		txtPhone.setText("DT: " + b.getPhone());

		TextView txtFax = (TextView) view.findViewById(R.id.txtBusiness4);
		txtFax.setText("Fax: " + b.getFax());

		TextView txtEmail = (TextView) view.findViewById(R.id.txtBusiness5);
		txtEmail.setText("Email: " + b.getEmail());

		TextView txtWebsite = (TextView) view.findViewById(R.id.txtBusiness6);
		txtWebsite.setText("Website: " + b.getWebsite());

		// postInvalidate requests a redraw and may be called from any thread.
		view.postInvalidate();
	}

	/**
	 * Rebuilds the five detail tabs for one business each time a business is picked. clearAllTabs
	 * drops the previous business's tabs before the new ones are added.
	 */
	public void setTabData(View parent, Business business) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TabHost tabs = (TabHost) parent.findViewById(R.id.TabHost01);
		// Tabs whose content is an Intent need setup with the LocalActivityManager; plain setup()
		// only supports view ids.
		tabs.setup(getLocalActivityManager());
		tabs.setCurrentTab(0);
		tabs.clearAllTabs();
		TabHost.TabSpec spec;
		Intent intent;

		// ho so doanh nghiep
		spec = tabs.newTabSpec("tag1");
		intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("Content", business.getContent());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(intent);

		View v = inflater.inflate(R.layout.tab_item, null);
		TextView txtProfile = ((TextView) v.findViewById(R.id.txtTabName));
		txtProfile.setText(R.string.txt_hosodoanhnghiep);
		txtProfile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		spec.setIndicator(v);
		tabs.addTab(spec);

		// tin tuc
		spec = tabs.newTabSpec("tag2");
		intent = new Intent(this, NewsListViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A comma-separated id string such as "3,7,12" splits into {"3","7","12"}, and
		// Utils.convertStringArrayToIntArray turns it into the array sent as NewsIds. A null or
		// empty string leaves NewsIds unset.
		String newsIds = business.getNews();
		Log.d("" + this, "DoanhNghiepTin=" + newsIds);
		if ((newsIds != null) && (newsIds.length() > 0)) {
			intent.putExtra("NewsIds",
					Utils.convertStringArrayToIntArray(newsIds.split(",")));
		}
		spec.setContent(intent);

		v = inflater.inflate(R.layout.tab_item, null);
		TextView txtNews = ((TextView) v.findViewById(R.id.txtTabName));
		txtNews.setText(R.string.txt_tintucsukien);
		txtNews.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		spec.setIndicator(v);
		tabs.addTab(spec);

		// du an
		spec = tabs.newTabSpec("tag3");
		intent = new Intent(this, NewsListViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The project ids reuse the same variable and the same "NewsIds" key, so
		// NewsListViewActivity receives them exactly as it receives news ids.
		newsIds = business.getDuan();
		Log.d("" + this, "DoanhNghiepTin=" + newsIds);
		if ((newsIds != null) && (newsIds.length() > 0)) {
			intent.putExtra("NewsIds",
					Utils.convertStringArrayToIntArray(newsIds.split(",")));
		}
		spec.setContent(intent);

		v = inflater.inflate(R.layout.tab_item, null);
		TextView txtProject = ((TextView) v.findViewById(R.id.txtTabName));
		txtProject.setText(getString(R.string.txt_duan).toUpperCase());
		txtProject.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		spec.setIndicator(v);
		tabs.addTab(spec);

		// map
		spec = tabs.newTabSpec("tag4");
		intent = new Intent(this, MapViewActivity.class);
		// The business's X and Y go through Utils.convertToGeoPoint and are sent as GeoPoint's E6
		// integers, latitude under "X" and longitude under "Y".
		GeoPoint point = Utils.convertToGeoPoint(business.getX(),
				business.getY());
		intent.putExtra("X", point.getLatitudeE6());
		intent.putExtra("Y", point.getLongitudeE6());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(intent);

		v = inflater.inflate(R.layout.tab_item, null);
		TextView txtMap = ((TextView) v.findViewById(R.id.txtTabName));
		txtMap.setText(R.string.txt_vitrimap);
		txtMap.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		spec.setIndicator(v);
		tabs.addTab(spec);

		// document
		spec = tabs.newTabSpec("tag5");
		intent = new Intent(this, DocumentActivity.class);
		// DocumentActivity receives only the business id, under "id".
		intent.putExtra("id", business.getId());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(intent);

		v = inflater.inflate(R.layout.tab_item, null);
		TextView txtDocument = ((TextView) v.findViewById(R.id.txtTabName));
		txtDocument.setText(R.string.txt_document);
		txtDocument.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		spec.setIndicator(v);
		tabs.addTab(spec);
	}

	/**
	 * Requests the next page of one type into that type's adapter as the list nears its end.
	 * currentPage starts at 1 because handleSelectBusinessType loads page 1. previousTotal holds
	 * the item count at the last request, so repeated scroll callbacks at the same count ask for
	 * nothing more.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener {
		private int currentPage = 1;
		private int previousTotal = 0;
		private boolean loading = false;
		private int cateId;
		private NewsBusinessAdapter adapter;

		public EndlessScrollListener() {
		}

		public EndlessScrollListener(int cateId, NewsBusinessAdapter adapter) {
			super();
			this.cateId = cateId;
			this.adapter = adapter;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem
					+ " visibleItemCount=" + visibleItemCount
					+ " totalItemCount=" + totalItemCount + "free="
					+ checkControllerFree());

			// Fires when the last visible row is the second-to-last item or past it, or when the
			// list holds fewer than one tablet page. It also requires that no controller is
			// running. For example, total 20, first 12, visible 7: 12 + 7 == 19.
			if (((firstVisibleItem + visibleItemCount) >= (totalItemCount - 1) || (totalItemCount < Constants.MAX_ITEM_LOAD_TABLET))
					&& checkControllerFree()) {

				// After page 2 is requested at a total of 20, previousTotal becomes 20, and
				// further callbacks at 20 do nothing until the total changes. An empty list (total
				// 0) equals the starting previousTotal, so no request is made while it is empty.
				if (totalItemCount != previousTotal) {
					this.currentPage++;

					NewsBusinessTypeController controller = new NewsBusinessTypeController(
							BusinessActivity.this, adapter);
					controllers.add(controller);

					controller.execute(cateId, Constants.MAX_ITEM_LOAD_TABLET,
							currentPage);

					Log.d("onScroll", "load next" + " previousTotal="
							+ previousTotal + " totalItemCount="
							+ totalItemCount + " currentPage=" + currentPage);
					this.previousTotal = totalItemCount;
				}
				Log.d("onScroll", "load next");
			}
			this.loading = false;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	/**
	 * Returns false while any collected controller is RUNNING; PENDING and FINISHED ones count as
	 * free, and an empty list returns true.
	 */
	private boolean checkControllerFree() {
		for (NewsBusinessTypeController controller : controllers) {
			if (controller.getStatus() == AsyncTask.Status.RUNNING) {
				return false;
			}
		}
		return true;

	}
}
