/*
 * Lists the document categories from the service, and opening one starts DocumentItemViewActivity.
 * loadListType runs the service call on a background thread and hands the result to handler. On
 * the thread that created it, the handler fills the adapter and attaches it to the list, or shows
 * an error when the result is null. A tap passes the category's id and name as the "cateid" and
 * "catename" extras that DocumentItemViewActivity reads.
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
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.mobile.DocumentMainAdapter;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.TextCategories;
import com.android.cafeland.model.TextCategory;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class DocumentMainViewActivity extends BaseGroupActivity {

	private ListView listView;

	private DocumentMainAdapter adapter;
	
	private ImageButton btnFilter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_main);

		new Menu(this);

		listView = (ListView) findViewById(R.id.newsListView);

		// The child banner is hidden on this top-level list.
		findViewById(R.id.child_baner).setVisibility(View.GONE);
		
		btnFilter = (ImageButton) findViewById(R.id.btnFilter);
		btnFilter.setVisibility(View.GONE);
		
		adapter = new DocumentMainAdapter(this);
		adapter.setLoadImage(false);

		TextView txt = (TextView) findViewById(R.id.txt_group_title);		
		txt.setText(getString(R.string.tailieu).toUpperCase());
		
		setControls();
		loadListType();
	}

	private void setControls() {
		
		// Builds parallel id, title and flag lists from the shared GlobalResource categories,
		// skipping id 0. The button itself is hidden in onCreate.
		btnFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<String> contents = new ArrayList<String>();
				List<Integer> ids = new ArrayList<Integer>();
				List<Boolean> filters = new ArrayList<Boolean>();				
				
				List<com.android.cafeland.model.Category> cates = GlobalResource.getInstance().getCategories();
				
				for (com.android.cafeland.model.Category cate : cates) {			
					if(cate.getId()!=0){
						ids.add(cate.getId());
						contents.add(cate.getTitle());
						filters.add(cate.isFilter());
					}
								
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions match the adapter because the list shows this adapter only.
				IconTextItem obj = (IconTextItem) adapter.getItem(position);
				TextCategory cate = (TextCategory) obj.getData();
				Intent intent = new Intent(DocumentMainViewActivity.this, DocumentItemViewActivity.class);
				intent.putExtra("cateid", cate.getId());
				intent.putExtra("catename", cate.getName());
				startActivity(intent);
			}
		});
	}

	private void loadListType() {
		
		showProgressDlg(0);
		
	    // The network call runs off the main thread; null in msg.obj means the call failed.
	    Thread thread = new Thread(new Runnable(){
            public void run(){
            	ICreatMarkService service = ServiceFactory.getInstance().getService();
            	TextCategories cates = service.getTextCategories();
            	Message msg = handler.obtainMessage();
			   	msg.obj = cates;
				handler.sendMessage(msg);
            }
          });

        thread.start();
	}

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			dismissDlg(0);
			
			if (msg.obj != null) {
				
				TextCategories textCates = ((TextCategories)msg.obj);
				
				List<TextCategory> cates = textCates.getCategories();
				
				for (TextCategory cate : cates) {
					// Categories with id 3 or 6 are left out of the list.
					if(cate.getId()== 3 || cate.getId() == 6)
						continue;
					IconTextItem shareItem = new IconTextItem(null, cate);
					adapter.addItem(shareItem);
				}

				// The adapter is attached only after all items are added, so the list first shows
				// when the data is complete.
				listView.setAdapter(adapter);

			}
			else{
				showMessageBox(MessageTypes.Error,
						getString(R.string.txt_call_service_fail));
			}
						
		}
	};
	
}
