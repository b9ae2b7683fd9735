/*
 * Lists the projects of one category a page at a time, and lets the user narrow the list to one
 * project type. The unfiltered rows live in one adapter that EndlessScrollListener pages. Each
 * chosen type gets its own adapter and EndlessFilterScrollListener, cached by type id, so
 * switching back keeps the rows already loaded. Every page load is an AsyncTask kept in
 * controllers or typeControllers. The scroll listeners start a new load only while none is
 * running, and pausing or opening a project cancels them all. Project types are fetched on a
 * background thread and cached in FilterResource for the filter popup, and filter() swaps the
 * adapter and listener for the chosen type id.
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
import com.android.cafeland.adapter.mobile.NewsProjectAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.FilterType;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.mobile.ListProjectByTypeController;
import com.android.cafeland.controller.mobile.ListProjectController;
import com.android.cafeland.model.Project;
import com.android.cafeland.model.ProjectType;
import com.android.cafeland.model.ProjectTypes;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseActivity;
import com.android.cafeland.view.BaseFilterPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsProjectViewActivity extends BaseActivity {
    private ListView listView;
    private NewsProjectAdapter adapter;
    private ImageButton btnShowImage;
    private ImageButton btnFilter;
    /**
     * Per-type adapters keyed by type id. An entry is added the first time filter() sees that type
     * and is never removed, so its rows survive switching between types.
     */
    private Map<Integer, NewsProjectAdapter> mapTypeAdapter = new HashMap<Integer, NewsProjectAdapter>();
    /**
     * Scroll listeners keyed by the same type ids as mapTypeAdapter. Both maps are filled at the
     * same moment in filter(), so they always hold the same keys.
     */
    private Map<Integer, EndlessFilterScrollListener> mapScrollListener = new HashMap<Integer, EndlessFilterScrollListener>();
    /**
     * Every unfiltered page load started here. Tasks are only appended, never removed, so
     * checkControllerFree and cancelAsync also walk finished ones.
     */
    private List<ListProjectController> controllers = new ArrayList<ListProjectController>();
    /**
     * Category id from the "cateid" extra, 0 when absent; it is only passed on to the filter
     * popup.
     */
    private int cateId;
    /**
     * Type-filtered page loads, kept for the same checks as controllers.
     */
    private List<ListProjectByTypeController> typeControllers = new ArrayList<ListProjectByTypeController>();
    private EndlessScrollListener scrollListener = new EndlessScrollListener();

    /**
     * Created on the main thread during construction, so messages from loadProjectTypes are handled
     * on the UI thread. The progress dialog is always dismissed, but a null result opens no popup.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissDlg(0);
            ProjectTypes rs = (ProjectTypes) msg.obj;

            if (rs != null) {

                FilterResource.getInstance().setProjectTypes(rs.getTypes());
                showPopupDlg();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_main);

        new Menu(this);
        // reset filter data in FilterResource
        resetFilter();

        listView = (ListView) findViewById(R.id.newsListView);
        btnShowImage = (ImageButton) findViewById(R.id.btnShowImage);
        btnFilter = (ImageButton) findViewById(R.id.btnFilter);
        btnFilter.setVisibility(View.VISIBLE);
        cateId = getIntent().getIntExtra("cateid", 0);

        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getIntent().getStringExtra("catename").toUpperCase());

        adapter = new NewsProjectAdapter(this);
        // The unfiltered list starts with images on; btnShowImage flips this flag on whichever
        // adapter is shown.
        adapter.setLoadImage(true);

        listView.setAdapter(adapter);
        // This adapter and listener pair is the unfiltered list; filter() restores exactly this
        // pair for type FILTER_ALL_ID.
        listView.setOnScrollListener(scrollListener);
        setControls();
        loadListType();
    }

    private void setControls() {
        btnFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types are fetched only while FilterResource has none. A null fetch result leaves
                // it null, so the next tap tries again.
                if (FilterResource.getInstance().getProjectTypes() != null) {
                    showPopupDlg();
                } else {
                    loadProjectTypes();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Stops pending page loads before the detail screen opens.
                cancelAsync();
                // Reads the row from the adapter currently on screen, so a tap works the same on
                // the unfiltered list and on a filtered one.
                IconTextItem item = (IconTextItem) listView.getAdapter().getItem(position);
                Project project = (Project) item.getData();
                Intent intent = new Intent(NewsProjectViewActivity.this, NewsDetail.class);
                intent.putExtra("ProjectId", project.getId());
                intent.putExtra("ProjectType", project.getTypeName());

                startActivity(intent);
            }
        });

        btnShowImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The image flag belongs to the adapter on screen, so each filtered list keeps its
                // own setting.
                NewsProjectAdapter pAdapter = (NewsProjectAdapter) listView.getAdapter();
                if (pAdapter.isLoadImage()) {

                    btnShowImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.show_img));

                    pAdapter.setLoadImage(false);
                } else {
                    btnShowImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.show_img_touch));
                    pAdapter.setLoadImage(true);
                }
                // Redraws the rows so the new flag takes effect at once.
                pAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests page 1 of the unfiltered list. Later pages come from scrollListener, whose
     * currentPage starts at 1 to match.
     */
    private void loadListType() {
        showProgressDlg(0);
        ListProjectController controller = new ListProjectController(this, adapter);
        controllers.add(controller);
        // Arguments are {page size, page number}.
        controller.execute(new Integer[] {Constants.MAX_ITEM_LOAD, 1});
        // If this first load is cancelled before rows arrive, the listener sees it here.
        // currentPage then goes from 1 to 0 and previousTotal to -1, and page 1 is asked for
        // again.
        scrollListener.last = controller;
    }

    /**
     * Fetches project types off the main thread and posts the result, null included, to handler,
     * which dismisses the dialog shown here.
     */
    private void loadProjectTypes() {
        showProgressDlg(0);
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                ICreatMarkService service = ServiceFactory.getInstance().getService();
                Message msg = handler.obtainMessage();

                ProjectTypes rs = service.getProjectType();
                msg.obj = rs;
                handler.sendMessage(msg);
            }
        });
        t.start();
    }

    /**
     * Builds three index-aligned lists (ids, names, checked flags) from the cached types, skipping
     * id 0, and opens the popup at the fixed size from Constants passed through
     * Utils.convertDpiToPixel.
     */
    private void showPopupDlg() {
        List<String> contents = new ArrayList<String>();
        List<Integer> ids = new ArrayList<Integer>();
        List<Boolean> isChecked = new ArrayList<Boolean>();
        List<ProjectType> types = FilterResource.getInstance().getProjectTypes();

        for (ProjectType type : types) {
            if (type.getId() != 0) {
                ids.add(type.getId());
                contents.add(type.getName());
                isChecked.add(type.isFilter());
            }
        }

        BaseFilterPopup popup = new BaseFilterPopup(this, contents, ids, isChecked, FilterType.GROUP,
                cateId);
        popup.show(Utils.convertDpiToPixel(Constants.PHONE_FILTER_WIDTH),
                Utils.convertDpiToPixel(Constants.PHONE_FILTER_HEIGHT));

    }

    /**
     * Returns false while any tracked task is RUNNING, so the scroll listeners never start a load
     * while another is in progress. Pending and finished tasks do not block.
     */
    private boolean checkControllerFree() {
        for (ListProjectController controller : controllers) {
            if (controller.getStatus() == AsyncTask.Status.RUNNING) {
                return false;
            }
        }

        for (ListProjectByTypeController controller : typeControllers) {
            if (controller.getStatus() == AsyncTask.Status.RUNNING) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls cancel(true) on every tracked task not already cancelled. The listeners detect a
     * cancelled load through their last field.
     */
    private void cancelAsync() {
        for (ListProjectController controller : controllers) {
            if (controller.isCancelled() == false) {
                controller.cancel(true);
            }
        }

        for (ListProjectByTypeController controller : typeControllers) {
            if (controller.isCancelled() == false) {
                controller.cancel(true);
            }
        }

    }

    @Override
    public void onPause() {
        // Stops page loads when the screen leaves the foreground.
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
     * Clears the filter flag of every cached type except id 0. It does nothing before the types
     * are loaded.
     */
    private void resetFilter() {
        List<ProjectType> types = FilterResource.getInstance().getProjectTypes();
        if (types != null) {
            for (ProjectType type : types) {
                if (type.getId() != 0) {

                    type.setFilter(false);
                }
            }
        }
    }

    /**
     * Pages the unfiltered list. currentPage is the last page requested, and previousTotal is the
     * row count at the moment it was requested, so a new request starts only after that count
     * changes.
     */
    public class EndlessScrollListener implements AbsListView.OnScrollListener {
        private int visibleThreshold = 5;
        private int currentPage = 1;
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
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem + " visibleItemCount="
                    + visibleItemCount + " totalItemCount=" + totalItemCount);
            // Rolls back a cancelled request. Example: page 2 asked for at 20 rows leaves
            // currentPage 2 and previousTotal 20. If that load is cancelled and there are still 20
            // rows, currentPage drops to 1 and previousTotal to -1, so the check below requests
            // page 2 again.
            if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
                currentPage--;
                previousTotal = -1;
                last = null;
            }
            // Fires when the last visible row is within one of the end, or while the list is
            // shorter than one page. Example: with 20 rows, first visible 12 and 7 visible, 19 >=
            // 19.
            if ((firstVisibleItem + visibleItemCount >= totalItemCount - 1 || totalItemCount < Constants.MAX_ITEM_LOAD)
                    && checkControllerFree()) {

                // An unchanged row count means the last request has not added rows yet, or added
                // none. In the second case no further page is requested.
                if (totalItemCount != previousTotal) {
                    currentPage++;

                    ListProjectController controller = new ListProjectController(
                            NewsProjectViewActivity.this, adapter);
                    controllers.add(controller);
                    controller.execute(new Integer[] {
                            Constants.MAX_ITEM_LOAD,
                            currentPage });
                    last = controller;

                    Log.d("onScroll", "load next" + " previousTotal=" + previousTotal
                            + " totalItemCount=" + totalItemCount + " currentPage=" + currentPage);
                    // Updated after the log so that the log prints the count from before this
                    // request.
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
     * One instance per filter type. Its cateId field holds the type id passed by filter(), which
     * is also the key into mapTypeAdapter.
     */
    public class EndlessFilterScrollListener implements AbsListView.OnScrollListener {

        /**
         * These fields work as in EndlessScrollListener, but for this listener's type only.
         */
        private int currentPage = 1;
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
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem + " visibleItemCount="
                    + visibleItemCount + " totalItemCount=" + totalItemCount);
            if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
                currentPage--;
                previousTotal = -1;
                last = null;
            }
            // Same trigger as the unfiltered listener, except that the short-list bound is one row
            // lower.
            if ((firstVisibleItem + visibleItemCount >= totalItemCount - 1 || totalItemCount < Constants.MAX_ITEM_LOAD - 1)
                    && checkControllerFree()) {

                if (totalItemCount != previousTotal) {
                    Log.d("onScroll", "load next currentPage=" + currentPage);
                    currentPage++;
                    ListProjectByTypeController controller = new ListProjectByTypeController(
                            NewsProjectViewActivity.this, mapTypeAdapter.get(cateId));
                    typeControllers.add(controller);

                    // Arguments are {type id, page size, page number}.
                    controller.execute(new Integer[] {
                            cateId,
                            Constants.MAX_ITEM_LOAD,
                            currentPage });
                    last = controller;

                    Log.d("onScroll", "load next" + " previousTotal=" + previousTotal
                            + " totalItemCount=" + totalItemCount + " currentPage=" + currentPage);
                    previousTotal = totalItemCount;
                }
            }

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

    }

    @Override
    public void filter(int cateId, int type) {
        List<ProjectType> types = FilterResource.getInstance().getProjectTypes();
        // Marks only the type whose id equals type as filtered and clears every other flag.
        for (ProjectType newsType : types) {
            if (newsType.getId() == type) {

                newsType.setFilter(true);
            } else {
                newsType.setFilter(false);
            }

        }
        // FILTER_ALL_ID switches back to the unfiltered list and then clears every flag set just above.
        if (type == Constants.FILTER_ALL_ID) {
            listView.setAdapter(adapter);
            listView.setOnScrollListener(scrollListener);
            resetFilter();
        } else {
            // A type seen before gets its cached adapter and listener back, with rows and page
            // counters as they were, and nothing new is requested.
            if (mapTypeAdapter.containsKey(type)) {
                NewsProjectAdapter typeAdapter = mapTypeAdapter.get(type);
                listView.setAdapter(typeAdapter);
                listView.setOnScrollListener(mapScrollListener.get(type));
            } else {
                // First visit to a type: a new adapter and listener are cached, then page 1 is
                // requested.
                NewsProjectAdapter typeAdapter = new NewsProjectAdapter(this);
                mapTypeAdapter.put(type, typeAdapter);

                ListProjectByTypeController controller = new ListProjectByTypeController(this,
                        typeAdapter);

                listView.setAdapter(typeAdapter);
                EndlessFilterScrollListener scrollListener = new EndlessFilterScrollListener(type);
                mapScrollListener.put(type, scrollListener);
                listView.setOnScrollListener(scrollListener);
                showProgressDlg(0);
                controller.execute(new Integer[] {
                        type, Constants.MAX_ITEM_LOAD, 1 });
                typeControllers.add(controller);
                // If this load is cancelled with no rows, the new listener redoes page 1.
                // currentPage goes from 1 to 0 and previousTotal to -1, and the next scroll asks
                // for page 1 again.
                scrollListener.last = controller;
            }
        }

    }
}
