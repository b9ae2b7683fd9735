/*
 * Shows document categories in a two-tab list on the left and opens a chosen document in an
 * embedded web view on the right. onCreate wires up the fragment views and the tabs.
 * loadCategories then fetches categories on a worker thread and hands them to categoryHandler on
 * the UI thread. The handler builds the group list and one child adapter per category, and loads
 * the first category's texts into the right-hand list. Picking a group fills the child tab through
 * DocumentCategoryController tasks, and EndlessScrollListener asks for more pages as that list
 * scrolls. Every task goes into the shared controllers list, and a scroll page is requested only
 * while none of those tasks is running.
 */
package com.android.cafeland.view.tablet;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.mobile.DocumentItemAdapter;
import com.android.cafeland.adapter.tablet.DocumentMainAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.mobile.DocumentCategoryController;
import com.android.cafeland.model.Text;
import com.android.cafeland.model.TextCategories;
import com.android.cafeland.model.TextCategory;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentActivity extends BaseFragmentActivity {
    
    private TabHost tabHost;
    private DocumentMainAdapter groupAdapter;
    /**
     * Child adapters keyed by category id, so reopening a category reuses the rows it has already
     * loaded.
     */
    private Map<Integer, DocumentItemAdapter> childAdapters = new HashMap<Integer, DocumentItemAdapter>();
    private ListView groupView;
    private ListView childView;
   
    private DocFragmentLeft fragmentLeft;
    private DocFragmentRight fragmentRight;
    private ICreatMarkService service;
    /**
     * Every DocumentCategoryController this activity starts is added here, and nothing in this
     * class removes one, so checkControllerFree scans all of them.
     */
    private List<DocumentCategoryController> controllers = new ArrayList<DocumentCategoryController>();
    /**
     * One scroll listener per category id, so each category keeps its own page counter and last
     * total when the user switches between groups.
     */
    private Map<Integer, EndlessScrollListener> mapScrollListener = new HashMap<Integer, EndlessScrollListener>();
    ListView listView;
    private WebView webview;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = ServiceFactory.getInstance().getService();
        setContentView(R.layout.document);
        new Menu(this);
        
        // The fragments come from the layout set just above, so this lookup has to follow
        // setContentView.
        FragmentManager fManager = getSupportFragmentManager();
        fragmentLeft = (DocFragmentLeft)fManager.findFragmentById(R.id.fragmentLeft);
        fragmentRight = (DocFragmentRight)fManager.findFragmentById(R.id.fragmentRight);
        
        // These lists are looked up before initTab, because initTab attaches click listeners to
        // groupView, childView and listView.
        groupView = (ListView)fragmentLeft.findViewById(R.id.group);
        childView = (ListView)fragmentLeft.findViewById(R.id.child);
        
        listView = (ListView)fragmentRight.findViewById(R.id.lvList1);
        listView.setVisibility(View.VISIBLE);
        
        webview = (WebView) fragmentRight.findViewById(R.id.webView);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setWebChromeClient(new WebChromeClient());
        
        // Load header name
        TextView txtHeaderName = (TextView) findViewById(R.id.txt_header_name);
        txtHeaderName.setText(getString(R.string.tailieu).toUpperCase());
        initTab();
        
        // Called last, since the category handler fills groupView and listView and both must
        // already exist.
        loadCategories();
    }
    
    DocumentItemAdapter docAdapter;
    /**
     * A new adapter replaces the right-hand list's contents and requests page 1. The arguments are
     * category id, page size and page number, the same order the scroll listener uses.
     */
    private void loadListTexts(int cateId){
        docAdapter = new DocumentItemAdapter(DocumentActivity.this);
        listView.setAdapter(docAdapter);
        DocumentCategoryController controller = new DocumentCategoryController(DocumentActivity.this, docAdapter);
        controllers.add(controller);
        controller.execute(new Integer[] {cateId, Constants.MAX_ITEM_LOAD_TABLET, 1});
    }
    private void loadCategories(){
        // Dialog 0 is dismissed in categoryHandler on both success and failure.
        showProgressDlg(0);
        Thread thread = new Thread(new Runnable() {
            
            public void run() {
                // The service call runs off the UI thread; its result goes back only through
                // categoryHandler.
                ICreatMarkService service = ServiceFactory.getInstance().getService();
                TextCategories textCategories = service.getTextCategories();
                Message msg = categoryHandler.obtainMessage();
                msg.obj = textCategories;
                categoryHandler.sendMessage(msg);
            }
        });
        thread.start();
    }
    
    /**
     * Built with no looper argument while the activity is being constructed, so handleMessage runs
     * on the UI thread and may touch the views.
     */
    private Handler categoryHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissDlg(0);
            // A null result means the service returned no categories, and only the error box is
            // shown.
            if (null != msg.obj) {
                groupAdapter = new DocumentMainAdapter(DocumentActivity.this);
                List<TextCategory> categories = ((TextCategories) msg.obj).getCategories();
                for(TextCategory category : categories){
                    // Categories with id 3 or 6 get neither a group row nor a child adapter, so
                    // they can't be clicked in the group list.
                    if(category.getId() != 3 && category.getId() != 6){
                        IconTextItem item = new IconTextItem(null, category);
                        groupAdapter.addItem(item);
                        DocumentItemAdapter adapter = new DocumentItemAdapter(DocumentActivity.this);
                        adapter.setLoadImage(false);
                        // Every category added to groupAdapter also gets an entry here, so the
                        // lookup in the group click handler finds an adapter.
                        childAdapters.put(category.getId(),adapter);
                    }
                }
                groupView.setAdapter(groupAdapter);
                setControls();
                // Takes the first category from the service's list, before the id filter, and
                // needs that list to hold at least one entry.
                loadListTexts(categories.get(0).getId());
            } else {
                showMessageBox(MessageTypes.Error, getString(R.string.txt_call_service_fail));
            }
        }
    };
    
    
    private void setControls(){ 
    }

    private void initTab() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tabHost = (TabHost) findViewById(R.id.TabHost01);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            public void onTabChanged(String tabId) {
            }
        });
        // setup() must run before tabs are added, because the TabHost looks up its widget and
        // content views there.
        tabHost.setup();
        TabHost.TabSpec spec = tabHost.newTabSpec("group");
        spec.setContent(R.id.group);
        View v = inflater.inflate(R.layout.news_tab_group_item, null);
        spec.setIndicator(v);
        tabHost.addTab(spec);

        // The second tab, at index 1, shows the selected category's texts. Its label starts empty
        // and is set to the category name on each group click.
        spec = tabHost.newTabSpec("child");
        spec.setContent(R.id.child);
        v = inflater.inflate(R.layout.news_tab_child_item, null);
        TextView txtName = (TextView) v.findViewById(R.id.txtTabName);
        txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtName.setText("");
        spec.setIndicator(v);
        tabHost.addTab(spec);

        groupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IconTextItem item = (IconTextItem)groupAdapter.getItem(position);
                final TextCategory cate = (TextCategory)item.getData();
                DocumentItemAdapter childAdapter = childAdapters.get(cate.getId());
                // Page 1 is fetched only when the adapter is still empty, so revisiting a category
                // doesn't load it twice.
                if(childAdapter.getCount() <= 0){
                    childAdapter.setLoadImage(false);
                    DocumentCategoryController controller = new DocumentCategoryController(DocumentActivity.this, childAdapter);
                    controllers.add(controller);
                    controller.execute(new Integer[] {cate.getId(), Constants.MAX_ITEM_LOAD_TABLET, 1});
                }
                // Index 1 is the child tab added in initTab.
                TextView txtName = (TextView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.txtTabName);
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                txtName.setText(cate.getName());
                tabHost.setCurrentTab(1);
                childView.setAdapter(childAdapter);
                //listener scroll
                if(!mapScrollListener.containsKey(cate.getId())){
                    mapScrollListener.put(cate.getId(), new EndlessScrollListener(cate.getId(), childAdapter));
                }
                // Reattached on every click because childView is shared and its listener must
                // match the category now shown.
                childView.setOnScrollListener(mapScrollListener.get(cate.getId()));
            }
        });
        
        childView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a connection, only the error box appears and the view stays as it was.
                if(!Utils.checkInternet(DocumentActivity.this)){
                    showMessageBox(MessageTypes.Error, getString(R.string.txt_call_service_fail));
                }else{
                    // Hiding the right-hand list leaves the web view to show the document.
                    listView.setVisibility(View.GONE);
                    DocumentItemAdapter adapter = (DocumentItemAdapter)childView.getAdapter();
                    Text text = (Text)((IconTextItem)adapter.getItem(position)).getData();
                    //open doc file
                    String googleDocsUrl = "https://docs.google.com/viewer?embedded=true&url=";
                    // The file URL is encoded, so its own '?', '&' and '=' stay inside the
                    // viewer's url parameter.
                    googleDocsUrl +=Uri.encode(text.getFileUrl());
                    webview.loadUrl(googleDocsUrl);
                    TextView txtView = (TextView)fragmentRight.findViewById(R.id.txt_doctype);
                    txtView.setText(text.getName());
                }
            }
        });
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!Utils.checkInternet(DocumentActivity.this)){
                    showMessageBox(MessageTypes.Error, getString(R.string.txt_call_service_fail));
                }else{
                    listView.setVisibility(View.GONE);
                    // This is the docAdapter created by the latest loadListTexts call.
                    DocumentItemAdapter adapter = (DocumentItemAdapter)listView.getAdapter();
                    Text text = (Text)((IconTextItem)adapter.getItem(position)).getData();
                    //open doc file
                    String googleDocsUrl = "https://docs.google.com/viewer?embedded=true&url=";
                    googleDocsUrl +=Uri.encode(text.getFileUrl());
                    webview.loadUrl(googleDocsUrl);
                    TextView txtView = (TextView)fragmentRight.findViewById(R.id.txt_doctype);
                    txtView.setText(text.getName());
                }
            }
        });
    }

    /**
     * Loads further pages of one category into its adapter as the child list nears its end. The
     * group click has already requested page 1.
     */
    public class EndlessScrollListener implements AbsListView.OnScrollListener {
        private int cateId;
        private DocumentItemAdapter adapter;
        /**
         * Starts at 1 because the group click requested page 1, so the first increment asks for
         * page 2.
         */
        private int currentPage =1;
        /**
         * Row count when the last page was requested. A page is requested only when the count has
         * changed since then, so repeated scroll events at the same size send nothing.
         */
        private int previousTotal = 0;
        private boolean loading = false;
        public EndlessScrollListener() {
        }


        public EndlessScrollListener(int cateId, DocumentItemAdapter adapter) {
            this.cateId = cateId;
            this.adapter = adapter;
        }


        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d("onScroll","firstVisibleItem="+firstVisibleItem+" visibleItemCount="+visibleItemCount+" totalItemCount="+totalItemCount+"free="+checkControllerFree());
            int offset = firstVisibleItem + visibleItemCount;
            
            // A page is requested when the last visible row reaches the second-to-last item or
            // passes it, or when the list holds fewer than MAX_ITEM_LOAD_TABLET rows. With
            // firstVisibleItem 5 and visibleItemCount 4, offset is 9, which matches a
            // totalItemCount of 10.
            if((offset >= totalItemCount-1 || totalItemCount <Constants.MAX_ITEM_LOAD_TABLET)&& checkControllerFree()){
                            // With previousTotal 0 and 10 rows, page 2 is requested and
                            // previousTotal becomes 10. Further events at 10 rows do nothing until
                            // page 2 adds rows. A page that adds no rows stops paging for this
                            // category.
                            if(totalItemCount != previousTotal){
                                currentPage++;
                                DocumentCategoryController controller = new DocumentCategoryController(DocumentActivity.this, adapter);
                                controllers.add(controller);
                                controller.execute(new Integer[] {cateId, Constants.MAX_ITEM_LOAD_TABLET, currentPage});
                                Log.d("onScroll","load next previousTotal="+previousTotal+" totalItemCount="+totalItemCount+" currentPage="+currentPage);
                                previousTotal = totalItemCount;
                            }
                            Log.d("onScroll","load next");
                
            }
            loading = false;
        }


        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }
    
    /**
     * Returns false while any task in controllers is RUNNING, whichever list it fills, so scroll
     * paging waits for every load, right-hand list loads included.
     */
    private boolean checkControllerFree(){
        for(DocumentCategoryController controller : controllers){
            if(controller.getStatus() == AsyncTask.Status.RUNNING) return false;
        }
        return true;
    }
}
