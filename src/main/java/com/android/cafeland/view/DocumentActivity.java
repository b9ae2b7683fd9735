/*
 * Lists the documents for the business type passed in the "id" extra. onCreate calls
 * loadBusinessDocument, which shows a progress dialog, fetches the documents on a worker thread,
 * fills the adapter and posts an empty message. The handler then closes the dialog, hides the
 * empty-list text if rows exist and attaches the adapter to the list.
 */
package com.android.cafeland.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.DocumentListAdapter;
import com.android.cafeland.model.Documents;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;

public class DocumentActivity extends BaseActivity {

	private ListView listView;
	private DocumentListAdapter adapter;
	private ICreatMarkService service;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		service = ServiceFactory.getInstance().getService();

		listView = (ListView) findViewById(R.id.lvList);
		adapter = new DocumentListAdapter(this);
		// A missing extra gives 0, which is still sent to the service.
		int businessType = getIntent().getIntExtra("id", 0);
		loadBusinessDocument(businessType);
	}

	/**
	 * As a field initializer it runs on the main thread, so the handler is bound to that looper
	 * and handleMessage runs there.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDlg(0);
			if (adapter.getCount() > 0) {
				findViewById(R.id.txtEmpty).setVisibility(View.GONE);
			}
			listView.setAdapter(adapter);
		}
	};

	private void loadBusinessDocument(final int id) {

		showProgressDlg(0);

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Documents docs = service.getDocuments(id);
				// With a null result or a null list nothing is set, but the message below is still
				// sent so the dialog closes.
				if (docs != null && docs.getDocuments() != null) {
					adapter.setDocument(docs.getDocuments());
				}
				Message msg = handler.obtainMessage();
				handler.sendMessage(msg);
			}
		});
		thread.start();
	}

}
