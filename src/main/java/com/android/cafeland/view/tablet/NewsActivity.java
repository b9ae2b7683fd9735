/*
 * Builds a tablet news screen from three fragments holding seven list slots, and fills the slots
 * one after another from background loads. loadData starts a thread for category 1 and posts the
 * result to handler. notifyChangeState tells handler which slot the reply belongs to. handler
 * fills that slot with a HomeListNewsAdapter, wires its clicks and an EndlessScrollListener, then
 * starts the thread for the next source, so the loads run in strict sequence: categories 1 and 2,
 * the project list, then categories 3 to 6. Clicking a row or a slot's title opens
 * NewsDetailActivity with the item's id. Further pages come from HomeNewsController tasks, kept in
 * controllers so that a new page load starts only while none of them is running.
 */
package com.android.cafeland.view.tablet;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.tablet.HomeListNewsAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.tablet.HomeNewsController;
import com.android.cafeland.controller.tablet.TabletHomeController;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Project;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout R.layout.news must hold the three fragments under the ids looked up in onCreate,
 * because handler dereferences them with no null checks.
 */
public class NewsActivity extends BaseFragmentActivity {

    /**
     * These are assigned once in onCreate and read by handler, so loadData must not run before all
     * three are set.
     */
    private NewsFragmentRight fragmentRight;
    private NewsFragmentMidle fragmentMiddle;
    private NewsFragmentLeft fragmentLeft;

    /**
     * Counts the successful replies handled so far. It picks both the slot to fill and the index
     * into the global category list used for that slot's title. Only handler changes it, on the UI
     * thread, and only when arg1 is nonzero.
     */
    private int notifyChangeState = 0;
    /**
     * Every HomeNewsController started by any EndlessScrollListener is added here, and this class
     * never removes one. checkControllerFree scans all of them, so one running task blocks paging
     * on all seven lists.
     */
    private List<HomeNewsController> controllers = new ArrayList<HomeNewsController>();

    /**
     * The handler is created on the thread that builds the activity, so handleMessage runs on the
     * UI thread. The loader threads only post results here and never touch views. Each message
     * carries arg1 1 with obj holding the fetched list, or arg1 0 when the controller call
     * returned null.
     */
    final Handler handler = new Handler() {
        /* (non-Javadoc)
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(Message msg) {
            // On failure the state is not advanced and no further load is started, so the
            // remaining slots stay empty and the dialog of loadData closes.
            if (msg.arg1 == 0) {
                dismissDlg(0);
                showMessageBox(MessageTypes.Error, getString(R.string.txt_call_service_fail));
            } else {
                // States map to slots as follows: 0 left news1, 1 left news3, 2 left news2, 3
                // middle news1, 4 middle news2, 5 right news1, 6 right news2. The category title
                // index equals the state, so category entry 2 labels the project slot.
                switch (notifyChangeState) {
                    case 0:
                        // The unchecked cast holds because the only message handled in state 0
                        // comes from loadData's thread, which sends a getNews result.
                        final List<News> listNews = (List<News>) msg.obj;
                        News firstNews = listNews.isEmpty() ? null : listNews.get(0);
                        // Only the first element gates the slot. When it is null or the list is
                        // empty, nothing is shown here, the next load is not started and the
                        // dialog closes.
                        if (firstNews != null) {
                            TextView txtGroup = (TextView) fragmentLeft.getNews1().findViewById(R.id.txt_news_baner1);
                            // The title is set only when the category list has an entry at this
                            // index. With three categories, for example, slots 3 to 6 keep
                            // whatever title their layout has.
                            if (GlobalResource.getInstance().getCategories().size() > notifyChangeState) {
                                String groupTitle = GlobalResource.getInstance().getCategories().get(notifyChangeState).getTitle();
                                txtGroup.setText(groupTitle.toUpperCase());
                            }
                            
                            //News item
                            HomeListNewsAdapter newsAdapter = new HomeListNewsAdapter(NewsActivity.this);
                        	IconTextItem item;
                            // Every element becomes a row, not just the first. Each IconTextItem
                            // wraps the News as its data, which handleListItem later reads to
                            // choose the detail id.
                            for(int i = 0;i<listNews.size();i++){
                            	 item = new IconTextItem(null, listNews.get(i));
                            	 newsAdapter.addItem(item);
                            }
                            newsAdapter.setLoadImage(false);
                            final ListView lstView = (ListView) fragmentLeft.getNews1().findViewById(R.id.lvList);
                            lstView.setAdapter(newsAdapter);
                            // The click listeners read the adapter from lstView at click time, so
                            // they always use the adapter the list holds at that moment.
                            setEventClickItem(lstView,txtGroup);
                            // The first argument is the category id used when later pages are
                            // requested. It matches the id fetched for this slot, here 1.
                            lstView.setOnScrollListener(new EndlessScrollListener(1, newsAdapter));
                            
                            // load the next news
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = handler.obtainMessage();
                                    // Category 2 is the source for state 1.
                                    List<News> listNews = TabletHomeController.getNews(2, Constants.MAX_ITEM_LOAD_TABLET, NewsActivity.this);
                                    if (listNews == null) {
                                        msg.arg1 = 0;
                                    } else {
                                        msg.arg1 = 1;
                                        msg.obj = listNews;
                                    }
                                    handler.sendMessage(msg);
                                }
                            });
                            thread.start();
                        } else {
                            dismissDlg(0);
                        }
                        break;

                    case 1:
                        final List<News> listNews2 = (List<News>) msg.obj;
                        News firstNews1 = listNews2.isEmpty() ? null : listNews2.get(0);
                        if (firstNews1 != null) {
                            // The second reply goes to news3 rather than news2, because news2 is
                            // kept for the projects handled in state 2.
                            TextView txtGroup = (TextView) fragmentLeft.getNews3().findViewById(R.id.txt_news_baner1);
                            if (GlobalResource.getInstance().getCategories().size() > notifyChangeState) {
                                String groupTitle = GlobalResource.getInstance().getCategories().get(notifyChangeState).getTitle();
                                txtGroup.setText(groupTitle.toUpperCase());
                            }
                            
                          //News item
                            HomeListNewsAdapter newsAdapter = new HomeListNewsAdapter(NewsActivity.this);
                        	IconTextItem item;
                            for(int i = 0;i<listNews2.size();i++){
                            	 item = new IconTextItem(null, listNews2.get(i));
                            	 newsAdapter.addItem(item);
                            }
                            newsAdapter.setLoadImage(false);
                            ListView lstView = (ListView) fragmentLeft.getNews3().findViewById(R.id.lvList);
                            lstView.setAdapter(newsAdapter);
                            // The listener pages category 2, matching the id this slot was loaded
                            // with.
                            lstView.setOnScrollListener(new EndlessScrollListener(2, newsAdapter));
                            setEventClickItem(lstView, txtGroup);
                            
                            // load the next project
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = handler.obtainMessage();
                                    List<Project> projects = TabletHomeController.getProjects(Constants.MAX_ITEM_LOAD_TABLET, NewsActivity.this);
                                    if (projects == null) {
                                        msg.arg1 = 0;
                                    } else {
                                        msg.arg1 = 1;
                                        msg.obj = projects;
                                    }
                                    handler.sendMessage(msg);
                                }
                            });
                            thread.start();
                        } else {
                            dismissDlg(0);
                        }
                        break;

                    case 2:
                        // The cast to List<Project> holds because only the thread started in state
                        // 1 sends the message handled in this state.
                        final List<Project> listProject = (List<Project>) msg.obj;
                        Project firstProject = listProject.isEmpty() ? null : listProject.get(0);
                        // An empty project list, or one whose first element is null, does not end
                        // the chain here as it does in the other states. The category 3 load below
                        // starts either way, and the dialog stays open.
                        if (firstProject != null) {
                            TextView txtGroup = (TextView) fragmentLeft.getNews2().findViewById(R.id.txt_news_baner1);
                            if (GlobalResource.getInstance().getCategories().size() > notifyChangeState) {
                                String groupTitle = GlobalResource.getInstance().getCategories().get(notifyChangeState).getTitle();
                                txtGroup.setText(groupTitle.toUpperCase());
                            }
                            
                          //News item
                            HomeListNewsAdapter newsAdapter = new HomeListNewsAdapter(NewsActivity.this);
                        	IconTextItem item;
                            for(int i = 0;i<listProject.size();i++){
                            	 // Here the IconTextItem holds a Project, and handleListItem tells
                            	 // the two kinds apart with instanceof.
                            	 item = new IconTextItem(null, listProject.get(i));
                            	 newsAdapter.addItem(item);
                            }
                            newsAdapter.setLoadImage(false);
                            ListView lstView = (ListView) fragmentLeft.getNews2().findViewById(R.id.lvList);
                            lstView.setAdapter(newsAdapter);
                            setEventClickItem(lstView, txtGroup);
                            // Paging for this slot uses Constants.PROJECT_ID in place of a numeric
                            // news category.
                            lstView.setOnScrollListener(new EndlessScrollListener(Constants.PROJECT_ID, newsAdapter));
                        }
                        // load the next news
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = handler.obtainMessage();
                                List<News> listNews = TabletHomeController.getNews(3, Constants.MAX_ITEM_LOAD_TABLET, NewsActivity.this);
                                if (listNews == null) {
                                    msg.arg1 = 0;
                                } else {
                                    msg.arg1 = 1;
                                    msg.obj = listNews;
                                }
                                handler.sendMessage(msg);
                            }
                        });
                        thread.start();
                        break;

                    case 3:
                        final List<News> listNews3 = (List<News>) msg.obj;
                        News firstNews3 = listNews3.isEmpty() ? null : listNews3.get(0);
                        if (firstNews3 != null) {
                            // Categories 3 and 4 fill the two slots of the middle fragment.
                            TextView txtGroup = (TextView) fragmentMiddle.getNews1().findViewById(R.id.txt_news_baner1);
                            if (GlobalResource.getInstance().getCategories().size() > notifyChangeState) {
                                String groupTitle = GlobalResource.getInstance().getCategories().get(notifyChangeState).getTitle();
                                txtGroup.setText(groupTitle.toUpperCase());
                            }
                            
                          //News item
                            HomeListNewsAdapter newsAdapter = new HomeListNewsAdapter(NewsActivity.this);
                        	IconTextItem item;
                            for(int i = 0;i<listNews3.size();i++){
                            	 item = new IconTextItem(null, listNews3.get(i));
                            	 newsAdapter.addItem(item);
                            }
                            newsAdapter.setLoadImage(false);
                            ListView lstView = (ListView) fragmentMiddle.getNews1().findViewById(R.id.lvList);
                            lstView.setAdapter(newsAdapter);
                            setEventClickItem(lstView, txtGroup);
                            // The listener pages category 3, the id fetched for this slot.
                            lstView.setOnScrollListener(new EndlessScrollListener(3, newsAdapter));
                            
                            // load the next news
                            Thread thread3 = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = handler.obtainMessage();
                                    List<News> listNews = TabletHomeController.getNews(4, Constants.MAX_ITEM_LOAD_TABLET, NewsActivity.this);
                                    if (listNews == null) {
                                        msg.arg1 = 0;
                                    } else {
                                        msg.arg1 = 1;
                                        msg.obj = listNews;
                                    }
                                    handler.sendMessage(msg);
                                }
                            });
                            thread3.start();
                        } else {
                            dismissDlg(0);
                        }
                        break;
                    case 4:
                        final List<News> listNews4 = (List<News>) msg.obj;
                        News firstNews4 = listNews4.isEmpty() ? null : listNews4.get(0);
                        if (firstNews4 != null) {
                            // The category 4 reply goes to the second middle slot, and its title
                            // comes from category entry 4.
                            TextView txtGroup = (TextView) fragmentMiddle.getNews2().findViewById(R.id.txt_news_baner1);
                            if (GlobalResource.getInstance().getCategories().size() > notifyChangeState) {
                                String groupTitle = GlobalResource.getInstance().getCategories().get(notifyChangeState).getTitle();
                                txtGroup.setText(groupTitle.toUpperCase());
                            }
                            
                          //News item
                            HomeListNewsAdapter newsAdapter = new HomeListNewsAdapter(NewsActivity.this);
                        	IconTextItem item;
                            for(int i = 0;i<listNews4.size();i++){
                            	 item = new IconTextItem(null, listNews4.get(i));
                            	 newsAdapter.addItem(item);
                            }
                            newsAdapter.setLoadImage(false);
                            ListView lstView = (ListView) fragmentMiddle.getNews2().findViewById(R.id.lvList);
                            lstView.setAdapter(newsAdapter);
                            setEventClickItem(lstView, txtGroup);
                            lstView.setOnScrollListener(new EndlessScrollListener(4, newsAdapter));
                            
                            // load the next news
                            Thread thread4 = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = handler.obtainMessage();
                                    // Category 5 is the source for state 5, which fills the right
                                    // fragment.
                                    List<News> listNews = TabletHomeController.getNews(5, Constants.MAX_ITEM_LOAD_TABLET, NewsActivity.this);
                                    if (listNews == null) {
                                        msg.arg1 = 0;
                                    } else {
                                        msg.arg1 = 1;
                                        msg.obj = listNews;
                                    }
                                    handler.sendMessage(msg);
                                }
                            });
                            thread4.start();
                        } else {
                            dismissDlg(0);
                        }
                        break;
                    case 5:
                        final List<News> listNews5 = (List<News>) msg.obj;
                        News firstNews5 = listNews5.isEmpty() ? null : listNews5.get(0);
                        if (firstNews5 != null) {
                            // Categories 5 and 6 fill the two slots of the right fragment.
                            TextView txtGroup = (TextView) fragmentRight.getNews1().findViewById(R.id.txt_news_baner1);
                            if (GlobalResource.getInstance().getCategories().size() > notifyChangeState) {
                                String groupTitle = GlobalResource.getInstance().getCategories().get(notifyChangeState).getTitle();
                                txtGroup.setText(groupTitle.toUpperCase());
                            }
                            
                          //News item
                            HomeListNewsAdapter newsAdapter = new HomeListNewsAdapter(NewsActivity.this);
                        	IconTextItem item;
                            for(int i = 0;i<listNews5.size();i++){
                            	 item = new IconTextItem(null, listNews5.get(i));
                            	 newsAdapter.addItem(item);
                            }
                            newsAdapter.setLoadImage(false);
                            ListView lstView = (ListView) fragmentRight.getNews1().findViewById(R.id.lvList);
                            lstView.setAdapter(newsAdapter);
                            setEventClickItem(lstView, txtGroup);
                            lstView.setOnScrollListener(new EndlessScrollListener(5, newsAdapter));
                            
                            
                            // load the next news
                            Thread thread5 = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = handler.obtainMessage();
                                    // Category 6 is the last news source and feeds the final
                                    // state.
                                    List<News> listNews = TabletHomeController.getNews(6, Constants.MAX_ITEM_LOAD_TABLET, NewsActivity.this);
                                    if (listNews == null) {
                                        msg.arg1 = 0;
                                    } else {
                                        msg.arg1 = 1;
                                        msg.obj = listNews;
                                    }
                                    handler.sendMessage(msg);
                                }
                            });
                            thread5.start();
                        } else {
                            dismissDlg(0);
                        }
                        break;
                    // State 6 is the last slot: no further load starts here.
                    case 6:
                        final List<News> listNews6 = (List<News>) msg.obj;
                        News firstNews6 = listNews6.isEmpty() ? null : listNews6.get(0);
                        if (firstNews6 != null) {
                            TextView txtGroup = (TextView) fragmentRight.getNews2().findViewById(R.id.txt_news_baner1);
                            if (GlobalResource.getInstance().getCategories().size() > notifyChangeState) {
                                String groupTitle = GlobalResource.getInstance().getCategories().get(notifyChangeState).getTitle();
                                txtGroup.setText(groupTitle.toUpperCase());
                            }
                          //News item
                            HomeListNewsAdapter newsAdapter = new HomeListNewsAdapter(NewsActivity.this);
                        	IconTextItem item;
                            for(int i = 0;i<listNews6.size();i++){
                            	 item = new IconTextItem(null, listNews6.get(i));
                            	 newsAdapter.addItem(item);
                            }
                            newsAdapter.setLoadImage(false);
                            ListView lstView = (ListView) fragmentRight.getNews2().findViewById(R.id.lvList);
                            lstView.setAdapter(newsAdapter);
                            setEventClickItem(lstView, txtGroup);
                            lstView.setOnScrollListener(new EndlessScrollListener(6, newsAdapter));
                        }
                        // The dialog closes whether or not this last list had rows, which ends the
                        // sequence that loadData opened.
                        dismissDlg(0);
                        break;
                }
                // The counter is raised after every successful reply, including those whose slot
                // stayed empty. The next thread's message is handled only after this method
                // returns, so it always sees the advanced state.
                notifyChangeState += 1;
            }
        }
    };

    /* (non-Javadoc)
     * @see com.android.cafeland.view.tablet.BaseFragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setting the content view has to come before the fragment lookups, since the fragments
        // are declared in the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        new Menu(this);
        FragmentManager fManager = getSupportFragmentManager();
        // The fragments are looked up before loadData runs, because the first reply dereferences
        // fragmentLeft.
        fragmentLeft = (NewsFragmentLeft) fManager.findFragmentById(R.id.fragmentLeft);
        fragmentRight = (NewsFragmentRight) fManager.findFragmentById(R.id.fragmentRight);
        fragmentMiddle = (NewsFragmentMidle) fManager.findFragmentById(R.id.fragmentMidle);

        TextView txtHeaderName = (TextView) findViewById(R.id.txt_header_name);
        txtHeaderName.setText(getString(R.string.tintuc));

        // for main content
        loadData();
    }

    // region Load Data
    private void loadData() {
        // Opens progress dialog 0. handler closes it on a failed call, on an empty reply that ends
        // the chain, or after state 6. The background thread fetches category 1 and posts it as
        // the message for state 0.
        showProgressDlg(0);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                List<News> listNews = TabletHomeController.getNews(1, Constants.MAX_ITEM_LOAD_TABLET, NewsActivity.this);
                if (listNews == null) {
                    msg.arg1 = 0;
                } else {
                    msg.arg1 = 1;
                    msg.obj = listNews;
                }
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Fills a row-style view with a project's image, title, date and description, and makes the
     * image view visible. The date comes from the project's long value through
     * Utils.convertLongToTimeFormat, and the description is capped at two lines. firstProject and
     * the four child views must be non-null.
     */
    private void LoadFirstProject(View v, Project firstProject) {
        ImageView img = (ImageView) v.findViewById(R.id.img_icon);
        img.setImageBitmap(firstProject.getImage());
        img.setVisibility(View.VISIBLE);

        TextView txt = (TextView) v.findViewById(R.id.txt_title);
        txt.setText(firstProject.getTitle());

        TextView txt1 = (TextView) v.findViewById(R.id.txtDay);
        String date = Utils.convertLongToTimeFormat(firstProject.getDate());
        txt1.setText(date);

        TextView txt2 = (TextView) v.findViewById(R.id.txt_descript);
        txt2.setMaxLines(2);
        txt2.setText(firstProject.getDescription());
    }

    /**
     * Any data that is not a News is cast to Project, so an item holding some other type would
     * throw ClassCastException. The detail screen receives the id under either NewsId or
     * ProjectId, and exactly one of the two is set.
     */
    private void handleListItem(IconTextItem item) {
        Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
        if (item.getData() instanceof News) {
            intent.putExtra("NewsId", ((News) item.getData()).getId());
        } else {
            intent.putExtra("ProjectId", ((Project) item.getData()).getId());
        }
        startActivity(intent);
    }

    /**
     * Wires both the row click and the title click of one slot. Both go through handleListItem, so
     * either click opens the same detail screen.
     */
    private void setEventClickItem(final ListView lstView,View group) {
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	HomeListNewsAdapter adapter = (HomeListNewsAdapter) lstView.getAdapter();
                // The row's IconTextItem is taken from the list's current adapter at the clicked
                // position.
                IconTextItem item =  (IconTextItem) adapter.getItem(position);    
                handleListItem(item);
            }
        });
        
        // Clicking the category title opens the list's first row. A slot is only wired when its
        // first element was non-null, so item 0 exists when this listener is set.
        group.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HomeListNewsAdapter adapter = (HomeListNewsAdapter) lstView.getAdapter();
	            IconTextItem item =  (IconTextItem) adapter.getItem(0);    
	            handleListItem(item);
			}
        });
    }
    //endregion

    private boolean checkControllerFree() {
        // Returns true when no task in controllers reports RUNNING. An empty list counts as free,
        // and so do tasks that are PENDING or FINISHED. AsyncTask.execute marks a task RUNNING
        // before it returns, so the next onScroll already sees the new task as busy.
        for (HomeNewsController controller : controllers) {
            if (controller.getStatus() == AsyncTask.Status.RUNNING) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pages one list. It keeps its own page counter and last-seen row count, but shares
     * controllers and checkControllerFree with every other list, so at most one list starts a page
     * at a time.
     */
    public class EndlessScrollListener implements AbsListView.OnScrollListener {

        /**
         * Page 1 is the set of rows that handler loaded, so the first request this listener makes
         * is for page 2.
         */
        private int currentPage = 1;
        private int cateId;
        /**
         * Holds the row count at the last request. A page is requested only when the total has
         * changed since then, and starting at 0 means the first callback that qualifies always
         * makes a request.
         */
        private int previousTotal = 0;
        private boolean loading = false;
        private HomeListNewsAdapter adapter;

        public EndlessScrollListener() {
        }

        public EndlessScrollListener(int cateId, HomeListNewsAdapter adapter) {
            this.cateId = cateId;
            this.adapter = adapter;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem + " visibleItemCount=" + visibleItemCount + " totalItemCount=" + totalItemCount + "free=" + checkControllerFree());
            // Triggers when the view ends one row short of the bottom or past it. For example, with
            // 20 rows, first visible 15 and 4 visible, 15 + 4 = 19 = 20 - 1. It also triggers when
            // the list is shorter than one page.
            if ((firstVisibleItem + visibleItemCount >= totalItemCount - 1 || totalItemCount < Constants.MAX_ITEM_LOAD_TABLET) && checkControllerFree()) {
                // Example: with 20 rows and previousTotal 0, page 2 is requested and previousTotal
                // becomes 20. While the total stays at 20, later callbacks request nothing. Once
                // it differs, the next qualifying callback asks for page 3.
                if ((totalItemCount != previousTotal)) {
                    currentPage += 1;
                    // The task receives this list's adapter together with the category id, page
                    // size and page number, and it is kept in controllers so that scroll callbacks
                    // on any list wait for it.
                    HomeNewsController controller = new HomeNewsController(NewsActivity.this, adapter);
                    controllers.add(controller);
                    controller.execute(cateId, Constants.MAX_ITEM_LOAD_TABLET, currentPage);
                    Log.d("onScroll", "load next previousTotal=" + previousTotal + " totalItemCount=" + totalItemCount + " currentPage=" + currentPage);
                    // previousTotal changes only when a request starts, so a callback blocked by
                    // checkControllerFree leaves it as it was and can try again later.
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
