/*
 * Shows the top-level news categories and opens the matching list screen for the tapped one.
 * Categories come from the GlobalResource cache when present. Otherwise they are fetched on a
 * background thread and delivered to handler, which adds a business entry and a project entry
 * before filling the adapter. Each tap routes by category id to the project, business or general
 * item screen, and passes the id and title as the "cateid" and "catename" extras.
 */
package com.android.cafeland.view.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.mobile.NewsMainAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.Categories;
import com.android.cafeland.model.Category;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsViewActivity extends BaseGroupActivity {
    private ListView listView;
    private NewsMainAdapter adapter;
    private Menu menu;
    private ImageButton btnFilter;

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog from loadListType is dismissed on both outcomes, and a null result shows
            // an error box instead of a list.
            dismissDlg(0);

            if (msg.obj != null) {

                Categories rs = (Categories) msg.obj;
                List<Category> blockTypes = rs.getCategories();

                // Two local entries join the fetched list: business at the end, project at index
                // 2. Example: fetched [A, B] becomes [A, B, Business], then [A, B, Project,
                // Business]. Inserting at index 2 needs at least one fetched category, because an
                // empty list would have size 1 at that point.
                Category business = new Category();
                business.setId(Constants.BUSINESS_ID);
                business.setTitle(getString(R.string.txt_business));
                blockTypes.add(business);

                Category project = new Category();
                project.setId(Constants.PROJECT_ID);
                project.setTitle(getString(R.string.txt_duan));
                blockTypes.add(2, project);
                for (Category type : blockTypes) {
                    IconTextItem item = new IconTextItem(null, type);
                    adapter.addItem(item);
                }
                listView.setAdapter(adapter);
            } else {
                showMessageBox(MessageTypes.Error, getString(R.string.txt_call_service_fail));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_main);
        menu = new Menu(this);
        listView = (ListView) findViewById(R.id.newsListView);
        findViewById(R.id.child_baner).setVisibility(View.GONE);

        btnFilter = (ImageButton) findViewById(R.id.btnFilter);
        btnFilter.setVisibility(View.GONE);

        adapter = new NewsMainAdapter(this);
        // Category rows show no images.
        adapter.setLoadImage(false);

        setControls();
        // Cached categories are listed as they are; the business and project entries are added
        // only in handler.
        if (GlobalResource.getInstance().getCategories() != null) {
            List<Category> types = GlobalResource.getInstance().getCategories();

            for (Category type : types) {
                IconTextItem item = new IconTextItem(null, type);
                adapter.addItem(item);
            }
            listView.setAdapter(adapter);

        } else {
            loadListType();
        }
    }

    private void setControls() {
        btnFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<String> contents = new ArrayList<String>();
                List<Integer> ids = new ArrayList<Integer>();
                List<Boolean> isChecked = new ArrayList<Boolean>();
                List<Category> types = GlobalResource.getInstance().getCategories();

                for (Category type : types) {
                    if (type.getId() != 0) {
                        ids.add(type.getId());
                        contents.add(type.getTitle());
                        isChecked.add(type.isFilter());
                    }
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long rowId) {
                // Reads from adapter directly, since it is the only adapter this list is given.
                IconTextItem item = (IconTextItem) adapter.getItem(position);
                Category category = (Category) item.getData();
                Intent intent = null;
                // Project and business ids get their own screens, and any other id opens the
                // general item list. All three receive the same extras, which
                // NewsProjectViewActivity reads back in onCreate.
                if (category.getId() == Constants.PROJECT_ID) {
                    intent = new Intent(NewsViewActivity.this, NewsProjectViewActivity.class);
                    intent.putExtra("cateid", category.getId());
                    intent.putExtra("catename", category.getTitle());
                } else if (category.getId() == Constants.BUSINESS_ID) {
                    intent = new Intent(NewsViewActivity.this, NewsBusinessViewActivity.class);
                    intent.putExtra("cateid", category.getId());
                    intent.putExtra("catename", category.getTitle());
                } else {
                    intent = new Intent(NewsViewActivity.this, NewsItemViewActivity.class);
                    intent.putExtra("cateid", category.getId());
                    intent.putExtra("catename", category.getTitle());
                }

                startActivity(intent);
            }
        });
    }

    /**
     * Fetches all categories off the main thread and posts the result, null included, to handler,
     * which runs on the UI thread.
     */
    private void loadListType() {
        showProgressDlg(0);
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                ICreatMarkService service = ServiceFactory.getInstance().getService();

                Categories result = service.getAllCategories();
                Message msg = handler.obtainMessage();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
        t.start();
    }
}
