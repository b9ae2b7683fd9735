package com.android.cafeland.view.mobile;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.mobile.NewsBusinessAdapter;
import com.android.cafeland.adapter.mobile.NewsBusinessSearchAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.FilterType;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.mobile.BusinessByTypeController;
import com.android.cafeland.controller.mobile.BusinessExController;
import com.android.cafeland.controller.mobile.SearchBusinessController;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.BusinessType;
import com.android.cafeland.model.BusinessTypes;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseActivity;
import com.android.cafeland.view.BaseFilterPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsBusinessViewActivity extends BaseActivity {

    private NewsBusinessAdapter adapter;
    private NewsBusinessSearchAdapter searchAdapter;

    //list showing the current adapter
    private ListView listView;

    private ImageButton btnShowImage;

    //control buttons on the top
    private ImageButton btnFilter;
    private ImageButton btnSearchImage;
    private Button btnSearch;
    private ImageButton btnClose;

    //text search
    private EditText txtSearch;

    //status for the search mode
    private boolean isSearch = false;

    //store new by type adapter to filer
    private Map<Integer, NewsBusinessAdapter> mapTypeAdapter = new HashMap<Integer, NewsBusinessAdapter>();

    //store type and scroll tabs filter
    private Map<Integer, EndlessFilterScrollListener> mapScrollListener = new HashMap<Integer, EndlessFilterScrollListener>();

    //controllers loading the default list from server
    private List<BusinessExController> controllers = new ArrayList<BusinessExController>();

    private List<BusinessByTypeController> typeControllers = new ArrayList<BusinessByTypeController>();
    
    private List<SearchBusinessController> searchControllers=new ArrayList<SearchBusinessController>();

    /**
     * One instance is shared by the default list, and btnClose reattaches it, so its page count
     * and previousTotal survive leaving and re-entering search mode.
     */
    private EndlessScrollListener scrollListener = new EndlessScrollListener();

    private int cateId;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_main);

        new Menu(this);
        //auto reset filter for type news
        resetFilter();

        this.listView = (ListView) findViewById(R.id.newsListView);
        this.btnShowImage = (ImageButton) findViewById(R.id.btnShowImage);
        this.btnFilter = (ImageButton) findViewById(R.id.btnFilter);
        btnFilter.setVisibility(View.VISIBLE);
        this.btnSearchImage = (ImageButton) findViewById(R.id.btnSearch);
        this.btnSearch = (Button) findViewById(R.id.btnTimKiem);
        this.btnClose = (ImageButton) findViewById(R.id.btnClose);
        this.txtSearch = (EditText) findViewById(R.id.txt_search);

        // Defaults to 0 when the extra is missing. "catename" has no default, so the intent must
        // carry it.
        this.cateId = getIntent().getIntExtra("cateid", 0);
        TextView textView = (TextView) findViewById(R.id.txt_title);
        textView.setText(getIntent().getStringExtra("catename").toUpperCase());

        this.adapter = new NewsBusinessAdapter(this);
        this.searchAdapter = new NewsBusinessSearchAdapter(this);
        this.adapter.setLoadImage(true);
        this.listView.setAdapter(adapter);
        this.listView.setOnScrollListener(scrollListener);

        //setControls
        setControls();

        //load the all types of tabs
        loadListType();
    }

    private void setControls() {
        btnFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	//if have news types
                if(FilterResource.getInstance().getBusinessTypes() != null){
                	showPopupDlg();
                }
                //otherwise retrieve news types from server
                else{
                	loadBusinessTypes();
                }
            }
        });

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cancels all pending page loads before leaving for the details screen.
                cancelAsync();
                //if search
                if(isSearch) {
                	//if have search results
                	if(searchAdapter.getSearchCount() > 0){
                        Business b = (Business) ((IconTextItem) searchAdapter.getItem(position)).getData();
                        Intent intent = new Intent(NewsBusinessViewActivity.this, BusinessDetails.class);
                        intent.putExtra("business", b.getId());
                        startActivity(intent);
                	}
                }
                //otherwise
                else{
                	//get the adapter that is used
                    Business b = (Business) ((IconTextItem) listView.getAdapter().getItem(position)).getData();
                    Intent intent = new Intent(NewsBusinessViewActivity.this, BusinessDetails.class);
                    intent.putExtra("business", b.getId());
                    startActivity(intent);
                }
            }

        });

        this.btnSearchImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_search).setVisibility(View.VISIBLE);
            }
        });

        this.btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //turn off search mode
                isSearch = false;
                //turn off layout search
                findViewById(R.id.layout_search).setVisibility(View.GONE);
                //use the default adapter and scroll
                listView.setAdapter(adapter);
                listView.setOnScrollListener(scrollListener);
            }
        });

        this.btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	performSearch();
            }
        });

        this.btnShowImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	//get current adapter 
            	BaseListAdapter adapter = ((BaseListAdapter)listView.getAdapter());
            	//if it's loading, turn off
                if(adapter.isLoadImage()){
                    btnShowImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.show_img));
                    adapter.setLoadImage(false);
                }
                //if it is not loading, turn it on
                else{
                    btnShowImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.show_img_touch));
                    adapter.setLoadImage(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
    
    /**
     * hide keyboard, call to server to search result  
     */
    private void performSearch(){
    	//cancel all asynctask
    	cancelAsync();
    	//hide keyboard
    	InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        
    	//turn on search flag
    	isSearch = true;
    	
    	//create the new search adapter and scroll listener
    	searchAdapter = new NewsBusinessSearchAdapter(this);
    	listView.setAdapter(searchAdapter);
    	
    	//get string search
    	String search = txtSearch.getText().toString();
    	
    	//creat the new controler to service call
    	SearchBusinessController controller = new SearchBusinessController(this, searchAdapter);
    	
    	//add the controler to control the loading
    	searchControllers.add(controller);
    	showProgressDlg(0);
    	
    	//execute the call to server
    	controller.execute(search, ""+Constants.MAX_ITEM_LOAD, "1");
    	// Attached once page 1 is under way: attaching calls onScroll, which would otherwise load
    	// a page of its own before page 1.
    	listView.setOnScrollListener(new EndlessScrollSearchListener());
    }

    private void loadListType() {
        //load list for first tabs
        showProgressDlg(0);

    	// Requests page 1, which is what EndlessScrollListener's page counter assumes on start.
    	BusinessExController controller = new BusinessExController(this, adapter);
        controllers.add(controller);
        Integer params[] = {Constants.MAX_ITEM_LOAD, 1};
        controller.execute(params);
        scrollListener.last = controller;
    }

    private void loadBusinessTypes(){
        showProgressDlg(0);
    	//load news types in background
    	Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				ICreatMarkService service = ServiceFactory.getInstance().getService(); 			
				
				Message msg = handler.obtainMessage();
				BusinessTypes types = service.getBusinessTypes();
				msg.obj = types;
				handler.sendMessage(msg);
			}
		});
    	
    	thread.start();
    }
    
    private void showPopupDlg(){
        List<String> content = new ArrayList<String>();
        List<Integer> ids = new ArrayList<Integer>();
        List<Boolean> checked = new ArrayList<Boolean>();
        List<BusinessType> arrType = FilterResource.getInstance().getBusinessTypes();
        // Type id 0 is left out of the popup, and resetFilter leaves it untouched too.
        for(BusinessType type : arrType) {
        	//remove the featured type
        	if(type.getId() != 0){
	            ids.add(type.getId());
	            content.add(type.getName());
	            checked.add(type.isFilter());
        	}
        }
        BaseFilterPopup popup = new BaseFilterPopup(this, content, ids, checked, FilterType.GROUP, cateId);
        //size of popup
        popup.show(Utils.convertDpiToPixel(Constants.PHONE_FILTER_WIDTH), Utils.convertDpiToPixel(Constants.PHONE_FILTER_HEIGHT));    	
    }
    
    /**
     * check the empty controler for scroll, load more 
     */
    private boolean checkControllerFree(){
    	for(BusinessExController controller : controllers) {
            if(controller.getStatus() == AsyncTask.Status.RUNNING) {
                return false;
            }
        }
    	for(BusinessByTypeController controller : typeControllers) {
            if(controller.getStatus() == AsyncTask.Status.RUNNING) {
                return false;
            }
        }
    	for(SearchBusinessController controller : searchControllers) {
            if(controller.getStatus() == AsyncTask.Status.RUNNING) {
                return false;
            }
        }
    	return true;
    }
    
    private void cancelAsync() {
        for(BusinessExController controller : controllers) {
        	if(!controller.isCancelled()){
                controller.cancel(true);
        	}
        }
        for(BusinessByTypeController controller : typeControllers) {
        	if(!controller.isCancelled()){
                controller.cancel(true);
        	}
        }
        for(SearchBusinessController controller : searchControllers){
        	if(!controller.isCancelled()){
        		controller.cancel(true);
        	}
        }
    }
    @Override
    public void onPause() {
    	// Cancels every page load when the screen leaves the foreground. Tasks stay in the lists;
    	// a cancelled page is asked for again when the list lays out on resume or scrolls.
    	cancelAsync();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list lays out again, so its scroll listener asks again for a page cancelled on pause.
        listView.requestLayout();
    }
    
    private void resetFilter(){
    	List<BusinessType> arrType = FilterResource.getInstance().getBusinessTypes();
    	if(arrType != null){
    		for(BusinessType type : arrType){
        		if(type.getId() != 0){
        			type.setFilter(false);
        		}
        	}
    	}
    }

    /**
     * filter the type
     */
    @Override
    public void filter(int cateId, int type){
    	//don't show layout search
        isSearch = false;
        findViewById(R.id.layout_search).setVisibility(View.GONE);
        List<BusinessType> arrType = FilterResource.getInstance().getBusinessTypes();
        for(BusinessType t : arrType){
        	if(t.getId() == type){
        		t.setFilter(true);
        	}
        	else{
        		t.setFilter(false);
        	}        		
        }
    	//if select the featured type
    	if(type == Constants.FILTER_ALL_ID){
    		this.listView.setAdapter(adapter);
    		this.listView.setOnScrollListener(scrollListener);
    		resetFilter();
    	}
    	else{
    		//if this type have already call the server
    		if(mapTypeAdapter.containsKey(type)){
    			this.listView.setAdapter(mapTypeAdapter.get(type));
    			this.listView.setOnScrollListener(mapScrollListener.get(type));
    		}
    		else{
    			NewsBusinessAdapter filterAdapter = new NewsBusinessAdapter(this);
    			// The adapter is cached before the request starts, so the scroll listener created
    			// below can find it through mapTypeAdapter.
    			mapTypeAdapter.put(type, filterAdapter);
    			BusinessByTypeController controller = new BusinessByTypeController(this, filterAdapter);
    			this.listView.setAdapter(filterAdapter);

    			EndlessFilterScrollListener filterScroll = new EndlessFilterScrollListener(type);
    			mapScrollListener.put(type, filterScroll);
    			this.listView.setOnScrollListener(filterScroll);    		
    			//control loading
    			showProgressDlg(0);
    			//retrieve the first page
    			controller.execute(type, Constants.MAX_ITEM_LOAD, 1);
    			typeControllers.add(controller);
    			filterScroll.last = controller;
    		}
    	}
    }
    
    public class EndlessScrollListener implements AbsListView.OnScrollListener {
        // The minimum number of items to have below your current scroll position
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

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem + " visibleItemCount=" + visibleItemCount + " totalItemCount=" + totalItemCount + "free=" + checkControllerFree());
            if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
                currentPage--;
                previousTotal = -1;
                last = null;
            }
            //if scroll to bottom and controller is free to load
            if(((firstVisibleItem + visibleItemCount >= totalItemCount -1) || (totalItemCount < Constants.MAX_ITEM_LOAD)) && checkControllerFree()) {
                //if there are more of the currently loaded items? If so, trigger the loading of the next page
                if(totalItemCount != previousTotal) {
                	//increase the page to call to server
                    currentPage++;
                    //if is searching,load result search
                    if(isSearch){
                    	SearchBusinessController controller = new SearchBusinessController(NewsBusinessViewActivity.this, searchAdapter);
                    	controller.execute(txtSearch.getText().toString(),""+Constants.MAX_ITEM_LOAD,""+currentPage);
                    	searchControllers.add(controller);
                    	last = controller;
                    }
                	//otherwise if is normal
                    else{
                    	BusinessExController controller = new BusinessExController(NewsBusinessViewActivity.this, adapter);
                        controllers.add(controller);
                        Integer params[] = {Constants.MAX_ITEM_LOAD, currentPage};
                        controller.execute(params);
                        last = controller;
                    }          
                    Log.d("onScroll", "load next previousTotal=" + previousTotal + " totalItemCount=" + totalItemCount+ " currentPage=" + currentPage);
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
     * Each type filter gets its own listener, stored with its adapter in mapScrollListener, so
     * switching back to a type resumes paging from that type's last page.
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

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem + " visibleItemCount=" + visibleItemCount + " totalItemCount=" + totalItemCount);
            if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
                currentPage--;
                previousTotal = -1;
                last = null;
            }
            //if scroll to bottom, controller is free to load and there are new items since the last load
            if(((firstVisibleItem + visibleItemCount >= totalItemCount -1) || (totalItemCount < (Constants.MAX_ITEM_LOAD - 1))) && checkControllerFree()
                    && totalItemCount != previousTotal) {
                Log.d("onScroll", "load next currentPage=" + currentPage);
                currentPage++;
                
                // The adapter is looked up by the type id given to the constructor. The
                // no-argument constructor leaves it at 0, so this only finds an adapter if a type
                // was registered under 0.
                BusinessByTypeController controller = new BusinessByTypeController(NewsBusinessViewActivity.this, mapTypeAdapter.get(cateId));
                typeControllers.add(controller);
                Integer params[] = {cateId, Constants.MAX_ITEM_LOAD, currentPage};
                controller.execute(params);
                last = controller;
            
                Log.d("onScroll", "load next previousTotal=" + previousTotal + " totalItemCount=" + totalItemCount+ " currentPage=" + currentPage);
                previousTotal = totalItemCount;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }
    
    public class EndlessScrollSearchListener implements AbsListView.OnScrollListener {
        // The current offset index of data you have loaded
        private int currentPage = 1;
        // The total number of items in the dataset after the last load
        private int previousTotal = 0;
        // The load this listener started last. A page whose load was cancelled before it added
        // rows is asked for again.
        private AsyncTask<?, ?, ?> last;
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem + " visibleItemCount=" + visibleItemCount + " totalItemCount=" + totalItemCount + "free=" + checkControllerFree());
            if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
                currentPage--;
                previousTotal = -1;
                last = null;
            }
            //if scroll to bottom and controller is free to load
            if(((firstVisibleItem + visibleItemCount >= totalItemCount -2) || (totalItemCount < (Constants.MAX_ITEM_LOAD)))
            		&& checkControllerFree()) {
                //if there are more of the currently loaded items? If so, trigger the loading of the next page
                if(totalItemCount != previousTotal) {
                	//increase the page to call to server
                    currentPage++;
                    //if is searching,load result search
                    if(isSearch){
                    	SearchBusinessController controller = new SearchBusinessController(NewsBusinessViewActivity.this, searchAdapter);
                    	controller.execute(txtSearch.getText().toString(),""+Constants.MAX_ITEM_LOAD,""+currentPage);
                    	searchControllers.add(controller);
                    	last = controller;
                    }
                    Log.d("onScroll", "load next previousTotal=" + previousTotal + " totalItemCount=" + totalItemCount+ " currentPage=" + currentPage);
                    previousTotal = totalItemCount;
                }
                Log.d("onScroll", "load next");
            }
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }

    /**
     * Created when the activity is constructed, so the handler is bound to that thread's looper
     * and runs handleMessage there.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissDlg(0);

            BusinessTypes bt = (BusinessTypes)msg.obj;
            // A null result only dismisses the progress dialog. The types stay unset, so the next
            // filter tap asks the server again.
            if(bt != null) {
                FilterResource.getInstance().setBusinessTypes(bt.getTypes());
            	showPopupDlg();
            }
        }
    };
}
