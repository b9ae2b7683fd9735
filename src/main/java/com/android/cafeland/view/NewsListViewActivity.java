/*
 * Lists the news items whose ids arrive in the "NewsIds" extra and opens a detail screen for the
 * item tapped. loadData shows a progress dialog, fetches each item on a worker thread and adds it
 * to the adapter, then posts to the handler. The handler closes the dialog, hides the empty text
 * when rows exist and attaches the adapter. A tap starts the phone or tablet detail activity,
 * depending on the device type.
 */
package com.android.cafeland.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.BusinessNewsAdapter;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.common.DeviceType;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.News;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.mobile.NewsDetail;
import com.android.cafeland.view.tablet.NewsDetailActivity;

public class NewsListViewActivity extends BaseActivity implements IBaseActivity {

	private ListView listView;
	private BusinessNewsAdapter adapter;
	private ICreatMarkService service;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		listView = (ListView) findViewById(R.id.lvList);
		adapter = new BusinessNewsAdapter(this);
		service = ServiceFactory.getInstance().getService();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row carries its News as the IconTextItem data, as built in loadData.
				IconTextItem data = (IconTextItem) adapter.getItem(position);
				News news = (News) data.getData();
				// Only the first space-separated part of the formatted date is passed on as
				// "date".
				String[] txtTime = Utils.convertLongToTimeFormat(news.getDate()).split(" ");
				
				Intent intent = null;
				// PHONE opens the mobile detail screen; any other device type opens the tablet
				// one.
				if (GlobalResource.getInstance().getDeviceType() == DeviceType.PHONE) {
					intent = new Intent(NewsListViewActivity.this, NewsDetail.class);
				} else {
					intent = new Intent(NewsListViewActivity.this, NewsDetailActivity.class);
				}
				intent.putExtra("NewsId", news.getId());
				intent.putExtra("date", txtTime[0]);
				startActivity(intent);
			}
		});

		loadData();
	}

	private void loadData() {
		showProgressDlg(0);

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				// Without the extra nothing is fetched, but the handler message is still sent so
				// the dialog closes.
				int[] ids = getIntent().getIntArrayExtra("NewsIds");
				if (ids != null) {
					for (int id : ids) {
						// The class name is written in full because the imported mobile detail
						// activity has the same simple name.
						com.android.cafeland.model.NewsDetail newsDetail = service.getNewsDetail(id);
						if (newsDetail != null) {
							// Only the first News in the detail is used. An id whose detail is
							// null is skipped and adds no row.
							News news = newsDetail.getNews().get(0);
							IconTextItem item = new IconTextItem(null, news);
							adapter.addItem(item);
						}
					}
				}
				Message msg = handler.obtainMessage();
				handler.sendMessage(msg);
			}
		});
		thread.start();
	}

	/**
	 * As a field initializer it runs on the main thread, so the messages are handled there.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDlg(0);
			if (adapter.getCount() > 0) {
				findViewById(R.id.txtEmpty).setVisibility(View.GONE);
			}

			dismissDlg(0);

			listView.setAdapter(adapter);
		}
	};

}
