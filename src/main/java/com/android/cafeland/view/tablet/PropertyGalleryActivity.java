/*
 * Shows a grid of properties that loads more pages as the user scrolls. Tapping a cell opens
 * PropertyGalleryViewActivity with that property's id, and the map button just finishes this
 * screen. loadData builds the adapter, attaches EndlessScrollListener and starts page 1 through a
 * PropertyListController. The listener starts each later page with a new controller. Every
 * controller is kept in one shared list, and checkControllerFree uses that list so a new page
 * starts only when no earlier load is running.
 */
package com.android.cafeland.view.tablet;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.tablet.PropertyGallerySearchAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.controller.tablet.PropertyListController;
import com.android.cafeland.model.Property;
import com.android.cafeland.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PropertyGalleryActivity extends BaseActivity{	
	private GridView gView;	
	private Button btnMap;
	
	
	private PropertyGallerySearchAdapter adapter;
	/**
	 * Controllers are only ever added and never removed, so checkControllerFree and cancelAsync
	 * walk every controller started since onCreate.
	 */
	private List<PropertyListController> controllers = new ArrayList<PropertyListController>();	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tablet_property_gallery);
		
		new Menu(this);
	
		gView = (GridView)findViewById(R.id.gView1);	
		btnMap = (Button)findViewById(R.id.btn_map);
		
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		        // Each adapter item carries its Property as its data object, and only the property
		        // id is passed on to the detail screen.
		        IconTextItem item = (IconTextItem) adapter.getItem(position);
		        Property p = (Property)item.getData();
		        
		        Intent intent = new Intent(PropertyGalleryActivity.this, PropertyGalleryViewActivity.class);
				intent.putExtra("id", p.getId());
				startActivity(intent);		        
			}
			
		});
		
		btnMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();	
		}
	});	
		
		loadData();
	}

	
	private void loadData()
	{
		adapter = new PropertyGallerySearchAdapter(this);
		gView.setAdapter(adapter);
		gView.setOnScrollListener(new EndlessScrollListener());
		
		PropertyListController controller = new PropertyListController(this, adapter);
		controllers.add(controller);
		// Only the first page shows the progress dialog; pages started from scrolling load without
		// it.
		showProgressDlg(0);
		// Page size is MAX_ITEM_LOAD + 4, the same value the scroll listener uses for later pages
		// and for its short-list test.
		controller.execute(Constants.MAX_ITEM_LOAD + 4, 1);
	}

	public class EndlessScrollListener implements AbsListView.OnScrollListener { 
	    
		private int visibleThreshold = 5; 
		private int currentPage = 1; 
		/**
		 * Item count seen when the last page request was started, so that one item count triggers
		 * at most one request.
		 */
		private int previousTotal = 0; 
		private boolean loading = false;
		
		public EndlessScrollListener() { 
			
		}
		
		public EndlessScrollListener(int visibleThreshold) { 
			this.visibleThreshold = visibleThreshold; 
		} 
		
		@Override 
		public void onScroll(AbsListView view, int firstVisibleItem, 
		 int visibleItemCount, int totalItemCount) { 
			Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem + " visibleItemCount=" + visibleItemCount + " totalItemCount=" + totalItemCount);
			int visibleCount = firstVisibleItem + visibleItemCount;
			
			// A load starts when the last visible cell is the last item, or the list is still
			// shorter than one page, provided no controller is running and the count has changed.
			// For example, first 10 + visible 6 = 16 = total starts the next page and sets
			// previousTotal to 16. Later scroll events that still report 16 start nothing until
			// the adapter grows.
			if((visibleCount == totalItemCount || totalItemCount < Constants.MAX_ITEM_LOAD + 4)&&(checkControllerFree())&&(totalItemCount != previousTotal))
			{
				Log.d("onScroll", "load next currentPage=" + currentPage);
				// The page number is bumped before the request, so the first scroll-triggered load
				// asks for page 2.
				currentPage++;
				PropertyListController controller = new PropertyListController(PropertyGalleryActivity.this, adapter);	
				controllers.add(controller);				
				controller.execute(Constants.MAX_ITEM_LOAD + 4, currentPage);	
				Log.d("onScroll", "load next previousTotal=" + previousTotal + " totalItemCount=" + totalItemCount + " currentPage=" + currentPage);
				previousTotal = totalItemCount;
			} 
			loading = false;
		} 

		@Override 
		public void onScrollStateChanged(AbsListView view, int scrollState) { 
		} 
	} 
	
	private void cancelAsync()
	{		
		for(PropertyListController controller : controllers)
		{
			if(!controller.isCancelled())
				controller.cancel(true);
		}		
	}
	/**
	 * A PENDING or FINISHED controller counts as free; one RUNNING controller is enough to return
	 * false.
	 */
	private boolean checkControllerFree()
	{
		boolean res = true;
		for(PropertyListController controller : controllers)
		{
			if(controller.getStatus() == AsyncTask.Status.RUNNING)
			{
				res = false;
				break;
			}
		}		
		return res;
	}
}
