/*
 * Shows the documents of one category, given by the intent extras "cateid" and "catename", and
 * loads them from the service a page at a time as the user scrolls. The unfiltered list uses one
 * adapter and EndlessScrollListener, which starts DocumentCategoryController page loads. Picking a
 * text type in the filter popup calls filter. That puts in a per-type adapter and
 * EndlessFilterScrollListener, kept in mapTypeAdapter and mapScrollListener so that going back to
 * a type keeps its rows and page count. Every task started goes into controllers or
 * typeControllers. cancelAsync can then stop them on pause or on an item tap, and the scroll
 * listeners start a page only when none of them is running.
 */
package com.android.cafeland.view.mobile;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import com.android.cafeland.adapter.mobile.DocumentItemAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.FilterType;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.mobile.DocumentCategoryController;
import com.android.cafeland.controller.mobile.DocumentTypeController;
import com.android.cafeland.model.Text;
import com.android.cafeland.model.TextType;
import com.android.cafeland.model.TextTypes;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseActivity;
import com.android.cafeland.view.BaseFilterPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentItemViewActivity extends BaseActivity {

	private DocumentItemAdapter adapter;
	/**
	 * Category id from the "cateid" extra, 0 if absent. It is the key into the shared
	 * FilterResource type map and the first parameter of every category page load.
	 */
	private int cateId; 
 	
	/**
	 * Every category page task started here or by the scroll listener is added and never removed.
	 * cancelAsync and checkControllerFree look at all of them.
	 */
	List<DocumentCategoryController> controllers = new ArrayList<DocumentCategoryController>(); 	
	private List<DocumentTypeController> typeControllers = new ArrayList<DocumentTypeController>();

	
	private EndlessScrollListener scrollListener = new EndlessScrollListener();

	private ListView listView;
	
	private ImageButton btnShowImage;	
	private ImageButton btnFilter;
	
	/**
	 * Both maps are keyed by text type id and filled together in filter, so a type has either both
	 * entries or neither.
	 */
	private Map<Integer, DocumentItemAdapter> mapTypeAdapter = new HashMap<Integer, DocumentItemAdapter>();
	private Map<Integer, EndlessFilterScrollListener> mapScrollListener = new HashMap<Integer, EndlessFilterScrollListener>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_main);

		new Menu(this);
		
		cateId = getIntent().getIntExtra("cateid", 0);
		// Types cached for this category may still carry filter flags from an earlier visit.
		// Clearing them makes the popup open with no type chosen.
		resetFilter();
		
		listView = (ListView) findViewById(R.id.newsListView);

		btnShowImage = (ImageButton) findViewById(R.id.btnShowImage);
		btnShowImage.setVisibility(View.GONE);

		btnFilter = (ImageButton) findViewById(R.id.btnFilter);
		btnFilter.setVisibility(View.VISIBLE);
				
		TextView txt = (TextView) findViewById(R.id.txt_title);		
		txt.setText(getIntent().getStringExtra("catename").toUpperCase());		

		txt = (TextView) findViewById(R.id.txt_group_title);		
		txt.setText(getString(R.string.tailieu).toUpperCase());
		
		adapter = new DocumentItemAdapter(this);
		adapter.setLoadImage(true);

		listView.setAdapter(adapter);
		// After the first layout, onScroll runs with the page-1 result and can ask for page 2 if
		// the list is short.
		listView.setOnScrollListener(scrollListener);
				
		setControls();			
		loadListType();
	}

	private void setControls() {		
		btnFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text types are cached per category. If they are already fetched, the popup opens
				// at once; otherwise they are fetched first and the handler opens the popup.
				if(FilterResource.getInstance().getMapTextType().containsKey(cateId))
					showPopupDlg();
				else
					loadTextTypes();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Pending page loads are stopped before leaving this screen for the viewer.
				cancelAsync();
				
				if (!Utils.checkInternet(DocumentItemViewActivity.this)) {					
					showMessageBox(MessageTypes.Error,
							getString(R.string.txt_call_service_fail));
				} else {

					// The list's current adapter is read, so a tap works in both the unfiltered
					// list and any type list.
					IconTextItem obj = (IconTextItem) listView.getAdapter()
							.getItem(position);
					
					Text cate = (Text) obj.getData();
					
					// The file is not downloaded. Any app that handles text/html http links gets
					// the Google Docs viewer URL with the file URL appended, encoded.
					String link = "http://docs.google.com/viewer?embedded=true&url="+Uri.encode(cate.getFileUrl());

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(link), "text/html");
					startActivity(intent);
				}
			}
		});
		
		
		btnShowImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
				

				// The icon and the adapter flag flip together, and notifyDataSetChanged redraws
				// the rows with the new image setting.
				if (adapter.isLoadImage()) {
					btnShowImage.setImageBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.drawable.show_img));
					adapter.setLoadImage(false);
				} else {
					btnShowImage.setImageBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.drawable.show_img_touch));
					adapter.setLoadImage(true);
				}				
				adapter.notifyDataSetChanged();								
			}
		});
		
	}
	

	private void loadListType() {
				
		DocumentCategoryController loadCateCtr = new DocumentCategoryController(this, adapter);
		//add to array to cancel the AsyncTask
		controllers.add(loadCateCtr);						
		// Parameters are {category id, item count, page}. Every page holds MAX_ITEM_LOAD items, so
		// the later requests from page 2 onward follow this one without overlap.
		loadCateCtr.execute(new Integer[] {cateId, Constants.MAX_ITEM_LOAD, 1});
		// Recording the first task lets the scroll listener notice if it was cancelled before
		// adding rows.
		scrollListener.last = loadCateCtr;
	}
	
	private void loadTextTypes() {
		
		showProgressDlg(0);
		
	    // The service call runs off the main thread. The handler gets the result, or null on
	    // failure, and runs on the thread that created it.
	    Thread thread = new Thread(new Runnable(){
            public void run(){
            	ICreatMarkService service = ServiceFactory.getInstance().getService();
            	Message msg = handler.obtainMessage();
            	TextTypes textTypes = service.getTextsType(cateId);
			   	msg.obj = textTypes;
				handler.sendMessage(msg);           		
            }
          });

        thread.start();		
	}
	
	@SuppressWarnings("unchecked")
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			dismissDlg(0);				
			
			TextTypes textTypes = (TextTypes)msg.obj;			
			if (textTypes != null) {																							
				// Caching the types under this category means later filter taps skip the network.
				FilterResource.getInstance().getMapTextType().put(cateId, textTypes.getTypes());
				showPopupDlg();
			}
			else{
				showMessageBox(MessageTypes.Error,
						getString(R.string.txt_call_service_fail));
			}
					
			
		}
	};
	
	/**
	 * Builds three parallel lists from the cached types, skipping id 0, so index i in each
	 * describes the same type. For example, types with ids 0, 4 and 7 give ids [4, 7].
	 */
	private void showPopupDlg(){
		List<String> contents = new ArrayList<String>();
		List<Integer> ids = new ArrayList<Integer>();
		List<Boolean> filters = new ArrayList<Boolean>();
		
		List<TextType> cates = FilterResource.getInstance().getMapTextType().get(cateId);
		
		for (TextType cate : cates) {			
			if(cate.getId()!=0){
				ids.add(cate.getId());
				contents.add(cate.getName());
				filters.add(cate.isFilter());
			}
						
		}
				
		BaseFilterPopup info = new BaseFilterPopup(this, contents, ids, filters, FilterType.GROUP, cateId);
		info.show(Utils.convertDpiToPixel(Constants.PHONE_FILTER_WIDTH),
				Utils.convertDpiToPixel(Constants.PHONE_FILTER_HEIGHT));
	}
	
	/**
	 * Finished tasks also report isCancelled false, so cancel is called on them too. cancel(true)
	 * may interrupt a task that is running.
	 */
	private void cancelAsync(){
		for (DocumentCategoryController loadCateCtr : controllers) {
			if (!loadCateCtr.isCancelled())
				loadCateCtr.cancel(true);
		}
		
		for (DocumentTypeController loadTypeCtr : typeControllers) {
			if (!loadTypeCtr.isCancelled())
				loadTypeCtr.cancel(true);
		}
	}
	
	@Override
	public void onPause() {		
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
	 * Returns true only when no task in either list is RUNNING. Pending, finished or cancelled
	 * tasks do not block a new load.
	 */
	private boolean checkControllerFree() {
		
		for (DocumentCategoryController ctr : controllers) {
			
			if (ctr.getStatus() == AsyncTask.Status.RUNNING)
				return false;
		}
		
		for (DocumentTypeController ctr : typeControllers) {			
			if (ctr.getStatus() == AsyncTask.Status.RUNNING)
				return false;
		}
		
		return true;
	}
	
	/**
	 * Loads the next category page when the user nears the end of the unfiltered list.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener {

		// The minimum amount of items to have below your current scroll
		// position
		// before loading more.
		private int visibleThreshold = 5;
		// The current offset index of data you have loaded
		private int currentPage = 1;
		// The total number of items in the dataset after the last load
		private int previousTotal = 0;
		// True if we are still waiting for the last set of data to load.
		private boolean loading = false;
		// The load this listener started last. A page whose load was cancelled before it added
		// rows is asked for again.
		private AsyncTask<?, ?, ?> last;
	 
		public EndlessScrollListener() {			
		}
		
		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}
		
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			Log.d("onScroll", "firstVisibleItem="+firstVisibleItem+
					" visibleItemCount="+visibleItemCount+
					" totalItemCount="+totalItemCount);
			
			// If the last task was cancelled and the row count has not changed since it started,
			// its page never arrived. The page number steps back, and previousTotal drops to -1 so
			// the check below passes even at zero rows. Example: page 3 is requested at 40 rows
			// and cancelled on pause; on resume the total is still 40, so currentPage goes 3 to 2
			// and the next load asks for page 3 again.
			if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
				currentPage--;
				previousTotal = -1;
				last = null;
			}
			// A load is triggered when the last visible row is within one of the end, or when the
			// list holds fewer than MAX_ITEM_LOAD - 1 rows and may not scroll at all. With
			// MAX_ITEM_LOAD 20 and 20 rows, first 12 and 8 visible gives 20 >= 19.
			if ((firstVisibleItem + visibleItemCount >= totalItemCount - 1)
					|| (totalItemCount < Constants.MAX_ITEM_LOAD - 1)) {
												
				if (checkControllerFree()) {
					// Loading more
					if (totalItemCount > previousTotal) {
											
						currentPage++;
						DocumentCategoryController loadCateCtr = new DocumentCategoryController(DocumentItemViewActivity.this, adapter);
						//add to array to cancel the AsyncTask
						controllers.add(loadCateCtr);						
						loadCateCtr.execute(new Integer[] {cateId, Constants.MAX_ITEM_LOAD, currentPage});
						last = loadCateCtr;
						
						Log.d("onScroll", "load next previousTotal="+previousTotal+
								" totalItemCount="+totalItemCount+" currentPage="+currentPage);
					
						// Storing the total at request time lets the next call tell whether that
						// request has added rows yet.
						previousTotal = totalItemCount;
						
					}
					Log.d("onScroll", "load next");
									
				}
			}
			
			loading = false;
						
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {			
		}
	}
	
	/**
	 * Pages one text type's list with the same scheme as EndlessScrollListener. Its cateId holds
	 * the type id, which is the key for the adapter and the first parameter sent to
	 * DocumentTypeController.
	 */
	public class EndlessFilterScrollListener implements AbsListView.OnScrollListener {

		// The current offset index of data you have loaded
		private int currentPage = 1;
		// The total number of items in the dataset after the last load
		private int previousTotal = 0;		
		 
		private int cateId = 0;
		// The load this listener started last. A page whose load was cancelled before it added
		// rows is asked for again.
		private AsyncTask<?, ?, ?> last;
		
		public EndlessFilterScrollListener() {
			
		}
		
		public EndlessFilterScrollListener(int cateId) {
			this.cateId = cateId;
		}
		
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			Log.d("onScroll", "firstVisibleItem="+firstVisibleItem+
					" visibleItemCount="+visibleItemCount+
					" totalItemCount="+totalItemCount);
			
			if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
				currentPage--;
				previousTotal = -1;
				last = null;
			}
			if ((firstVisibleItem + visibleItemCount >= (totalItemCount -1))
					|| (totalItemCount < Constants.MAX_ITEM_LOAD - 1)) {
													
				if (checkControllerFree()) {					
					// The check uses != rather than >, so any change in the row count, including
					// the -1 reset, lets the next page load.
					if (totalItemCount != previousTotal) {
						
						Log.d("onScroll", "load next currentPage="+currentPage);
											
						currentPage++;
						// The adapter stored under this type in filter, so new rows go to the list
						// being shown.
						DocumentTypeController loadCateCtr = new DocumentTypeController(DocumentItemViewActivity.this, mapTypeAdapter.get(cateId));
						//add to array to cancel the AsyncTask
						typeControllers.add(loadCateCtr);						
						loadCateCtr.execute(new Integer[] {cateId, Constants.MAX_ITEM_LOAD, currentPage});
						last = loadCateCtr;
						
						Log.d("onScroll", "load next previousTotal="+previousTotal+
								" totalItemCount="+totalItemCount+" currentPage="+currentPage);
											
						previousTotal = totalItemCount;												
					}
				}
								
			}
						
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {			
		}
	}

	/**
	 * Clears the flag on every cached type of this category except id 0. Does nothing if the types
	 * have not been fetched yet.
	 */
	private void resetFilter(){
		
		List<TextType> cates = FilterResource.getInstance().getMapTextType().get(cateId);
		if(cates!=null)
		{
			for (TextType type : cates) {			
				if(type.getId()!=0){
					type.setFilter(false);					
				}
							
			}
		}
	}

	/**
	 * id is the category key into the type map, and type is the chosen type id. Only the matching
	 * type is left flagged, and then the list switches to that type's data.
	 */
	@Override
	public void filter(int id, int type) {
						
		List<TextType> cates = FilterResource.getInstance().getMapTextType().get(id);
		
		for (TextType cate : cates) {
			if(cate.getId()==type)
				cate.setFilter(true);
			else
				cate.setFilter(false);
		}
		
		// FILTER_ALL_ID switches back to the unfiltered adapter and clears all flags again.
		if(type==Constants.FILTER_ALL_ID)
		{
			listView.setAdapter(adapter);
			listView.setOnScrollListener(scrollListener);
			resetFilter();
		}
		else if(mapTypeAdapter.containsKey(type))
		{
			listView.setAdapter(mapTypeAdapter.get(type));
			listView.setOnScrollListener(mapScrollListener.get(type));
		}
		else
		{
			// This local adapter hides the unfiltered field of the same name.
			DocumentItemAdapter adapter = new DocumentItemAdapter(this);
			mapTypeAdapter.put(type, adapter);
						
			DocumentTypeController loadCateCtr = new DocumentTypeController(this, adapter);
			listView.setAdapter(adapter);
			
			EndlessFilterScrollListener scrollListener = new EndlessFilterScrollListener(type);
			mapScrollListener.put(type, scrollListener);
			listView.setOnScrollListener(scrollListener);
			
			showProgressDlg(0);
			// Like the unfiltered list, the first page of a type loads MAX_ITEM_LOAD items.
			loadCateCtr.execute(new Integer[] {type, Constants.MAX_ITEM_LOAD, 1});			
			typeControllers.add(loadCateCtr);
			// Set so that if this first type page is cancelled before adding rows, the listener
			// asks for it again.
			scrollListener.last = loadCateCtr;
		}		
	}

}
