/*
 * Shows a paged list of properties, loading the first page on create and later pages as the user
 * scrolls near the end, each through an async controller that fills a list adapter. The filter
 * popup calls back into notifyChanges, which builds a search query from the chosen filter items
 * and price, swaps in a second adapter and a fresh scroll listener, and pages through that search
 * instead. searchUrl is the shared switch: empty means browse mode, non-empty means search mode,
 * and both the image toggle and the scroll listener branch on it. Every task started here is kept
 * in a list so cancelAsync can stop them all on pause or before opening a property.
 */
package com.android.cafeland.view.mobile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.PropertyListAdapter;
import com.android.cafeland.adapter.filter.PopupHouseNewsTypeAdapter;
import com.android.cafeland.adapter.filter.PopupHouseTypeAdapter;
import com.android.cafeland.adapter.filter.PopupLegalAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.mobile.PropertyListController;
import com.android.cafeland.controller.mobile.SearchPropertyController;
import com.android.cafeland.model.HouseNewsType;
import com.android.cafeland.model.HouseType;
import com.android.cafeland.model.Legal;
import com.android.cafeland.model.Prices;
import com.android.cafeland.model.Property;
import com.android.cafeland.service.ServiceConfiguration;
import com.android.cafeland.view.BaseActivity;
import com.android.cafeland.view.PropertyFilterPopup;
import com.android.cafeland.view.PropertyRequestDialog;

import java.util.ArrayList;
import java.util.List;

public class PropertyViewActivity extends BaseActivity
{	
	private ImageButton btnShowImage;
	private Button btnGallery;
	private ImageButton btnRequirement;
	private ImageButton btnFilter;
	private Button btnMap;
	private ListView listView;
	
	/**
	 * Browse-mode adapter; searchAdapter stays null until the first notifyChanges call.
	 */
	private PropertyListAdapter adapter;
	private PropertyListAdapter searchAdapter;
	
	/**
	 * Entries are only added, so cancelAsync goes over every task started during this activity's
	 * life.
	 */
	private List<PropertyListController> controllers = new ArrayList<PropertyListController>();
	private List<SearchPropertyController> searchControllers = new ArrayList<SearchPropertyController>();
	
	
	/**
	 * Empty while browsing; set by notifyChanges to the search base query, after which paging and
	 * the image toggle also act on searchAdapter.
	 */
	private String searchUrl = "";
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.property);
    new Menu(this);
    setControls();
    adapter = new PropertyListAdapter(this);
    listView = (ListView)findViewById(R.id.lvHouse);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Stops pending page loads before leaving, so they do not keep filling the list in the
		// background.
		cancelAsync();
		// Reads through the list's current adapter, so the tap resolves in both browse and search
		// mode.
		IconTextItem item = (IconTextItem) listView.getAdapter().getItem(position);
		Property p = (Property)item.getData();
		Intent intent = new Intent(PropertyViewActivity.this, PropertyGalleryViewActivity.class); 
		intent.putExtra("id", p.getId());
		startActivity(intent);
		
	};
      
    });
    
    listView.setOnScrollListener(new EndlessScrollListener());
    loadData();
    
  }
  
  private void setControls()
  {
	  btnShowImage = (ImageButton)findViewById(R.id.btnShowImage);
	  btnGallery = (Button)findViewById(R.id.btn_gallery);
	  btnRequirement = (ImageButton)findViewById(R.id.btn_requirement);
	  btnFilter = (ImageButton)findViewById(R.id.btn_filter);
	  btnMap = (Button)findViewById(R.id.btn_map);
	  
	  btnShowImage.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// searchAdapter exists only once searchUrl has been set, hence the guards on it in
			// both branches.
			if(adapter.IsShowImage()){
				btnShowImage.setImageResource(R.drawable.show_img);	
				adapter.SetShowImage(false);
				if(searchUrl.length()>0)searchAdapter.SetShowImage(false);
			}else{
				btnShowImage.setImageResource(R.drawable.show_img_touch);
				adapter.SetShowImage(true);
				if(searchUrl.length()>0)searchAdapter.SetShowImage(true);
			}
			adapter.notifyDataSetChanged();
			if(searchUrl.length()>0)searchAdapter.notifyDataSetChanged();
			
		}
	});
	  
	  btnMap.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PropertyViewActivity.this, PropertyMapActivity.class); 
			startActivity(intent);
		}
	});
	  
	  btnRequirement.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			PropertyRequestDialog dlg = new PropertyRequestDialog(PropertyViewActivity.this,"");
			dlg.show();
		}
	});
	  
	  btnFilter.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			PropertyFilterPopup popup = new PropertyFilterPopup(PropertyViewActivity.this);
			// Sizes the popup to the screen less 20dp in each direction.
			popup.show(Utils.getDeviceWidth(PropertyViewActivity.this)-Utils.convertDpiToPixel(20), Utils.getDeviceHeight(PropertyViewActivity.this)-Utils.convertDpiToPixel(20));
		}
	});
  }
  
  private void loadData()
  {
	  showProgressDlg(0);
	  PropertyListController controller = new PropertyListController(this, adapter);
	  controllers.add(controller);
	  
	  // Arguments are the page size and page number, here page 1.
	  controller.execute(new Integer[]{ Constants.MAX_ITEM_LOAD,1});
  }
  
  private void cancelAsync()
  {
	  for(PropertyListController controller : controllers)
	  {
		  // Already-cancelled tasks are skipped; cancel(true) also asks a running task's thread to
		  // be interrupted.
		  if(!controller.isCancelled()) controller.cancel(true);
	  }
	  for(SearchPropertyController controller : searchControllers)
	  {
		  if(!controller.isCancelled()) controller.cancel(true);
	  }
  }
  
  @Override
    public void onPause() {
  	// Cancelling here leaves a page request unanswered, which EndlessScrollListener detects and
  	// repeats after resume.
  	cancelAsync();
        super.onPause();
      }

  @Override
  public void onResume() {
      super.onResume();
      // The list lays out again, so its scroll listener asks again for a page cancelled on pause.
      listView.requestLayout();
  }

  
  public class EndlessScrollListener implements AbsListView.OnScrollListener {

      private int visibleThreshold = 1;
      /**
       * Starts at 1 because page 1 is requested by loadData or notifyChanges before this listener
       * asks for more.
       */
      private int currentPage = 1;
      /**
       * Row count when the last page was asked for; a new request is made only once the list has
       * grown past it.
       */
      private int previousTotal = 0;
      private boolean loading = false;
      // The load this listener started last. A page whose load was cancelled before it added rows
      // is asked for again.
      private AsyncTask<?, ?, ?> last;

      public EndlessScrollListener() {
      }
      public EndlessScrollListener(int visibleThreshold) {
          this.visibleThreshold = visibleThreshold;
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem,
              int visibleItemCount, int totalItemCount) {
    	  Log.d("onScroll","firstVisibleItem="+firstVisibleItem+" visibleItemCount="+visibleItemCount+" totalItemCount="+totalItemCount);
          // Example: page 3 asked for at total 20, then cancelled on pause; at the next callback
          // total is still 20, so currentPage falls back to 2 and previousTotal becomes -1,
          // letting 20 > -1 ask for page 3 again.
          if (last != null && last.isCancelled() && totalItemCount == previousTotal) {
              currentPage--;
              previousTotal = -1;
              last = null;
          }
          // Fires when the last visible row is one short of the end or past it, e.g. total 10,
          // first 0, visible 9 gives 9 >= 9, and a fast fling to the end fires too.
          if ((firstVisibleItem + visibleItemCount) >= totalItemCount -1) {
              
  	          // Keeps one request per growth of the list: with an empty list 0 > 0 fails, so page
  	          // 1 is not asked for twice while it loads, and later callbacks at the same total add
  	          // nothing.
  	          if (totalItemCount > previousTotal) {
  	              currentPage++;
  
	            	  // Chooses the paging source by mode, matching the adapter the list currently
	            	  // shows.
	            	  if(searchUrl.length()>0)
	            	  {
	            		  //load search page
	            		  SearchPropertyController searchController = new SearchPropertyController(PropertyViewActivity.this, searchAdapter);
	            		  searchControllers.add(searchController);
	            		  searchController.execute(new String[]{getFullSearchUrl(Constants.MAX_ITEM_LOAD, currentPage)});
	            		  last = searchController;
	            	  }else
	            	  {
	            		//load next page
	   	        	    PropertyListController controller = new PropertyListController(PropertyViewActivity.this,adapter);
	   	        	    controllers.add(controller);
	   	        	    
	   	        	    controller.execute(new Integer[]{ Constants.MAX_ITEM_LOAD,currentPage});
	   	        	    last = controller;
	   	        	}
  	              
  	              Log.d("onScroll","load next previousTotal="+previousTotal+" totalItemCount="+totalItemCount+" currentPage="+currentPage);
  	              // Recorded after the request so further scroll callbacks at this total do not
  	              // repeat it.
  	              previousTotal = totalItemCount;
  	          }
  	          	
  	          Log.d("onScroll", "load next");
          }
          loading = false;
      }
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {}
  }
  
  @Override
  public void notifyChanges(List<Object> objs)
  {
	  // Expects the popup's values in this fixed order; a different order fails with a
	  // ClassCastException on these casts.
	  PopupHouseNewsTypeAdapter houseNewsTypeAdapter = (PopupHouseNewsTypeAdapter)objs.get(0);
	  PopupHouseTypeAdapter houseTypeAdapter = (PopupHouseTypeAdapter)objs.get(1);
	  PopupLegalAdapter legalAdapter = (PopupLegalAdapter)objs.get(2);
	  List<RadioButton> listRadio = (List<RadioButton>)objs.get(3);
	  
	  // Rebuilt from the host each time, so earlier filters do not pile up in the query.
	  searchUrl = ServiceConfiguration.getServiceConfiguration().getServiceHost() + "/taisan_search.php?";
	  
	  String strHouseNewsType = "fcid=";
	  int i;
	  for(i=0;i<houseNewsTypeAdapter.getCount();i++)
	  {
		  HouseNewsType houseNewsType = (HouseNewsType)houseNewsTypeAdapter.getItem(i);
		  if(houseNewsType.isFilter())strHouseNewsType += houseNewsType.getId()+",";
	  }
	  // The trailing comma is cut only when at least one id was added; with none selected the
	  // parameter stays as "fcid=" with no value.
	  if(strHouseNewsType.contains(",")) strHouseNewsType = strHouseNewsType.substring(0, strHouseNewsType.length()-1);
	  
	  String strHouseType = "ftype=";
	  for(i=0;i<houseTypeAdapter.getCount();i++)
	  {
		  HouseType houseType = (HouseType)houseTypeAdapter.getItem(i);
		  if(houseType.isFilter())strHouseType += houseType.getId()+",";
	  }
	  if(strHouseType.contains(",")) strHouseType = strHouseType.substring(0, strHouseType.length()-1);
	  
	  String strLegal = "fply=";
	  for(i=0;i<legalAdapter.getCount();i++)
	  {
		  Legal legal = (Legal)legalAdapter.getItem(i);
		  if(legal.isFilter())strLegal += legal.getId()+",";
	  }
	  if(strLegal.contains(",")) strLegal = strLegal.substring(0, strLegal.length()-1);
	  
	  String strPrice = "fprice=";
	  // Ids of checked buttons are appended with no separator, so with one checked the value is
	  // that id and with none it is empty.
	  for(RadioButton radioButton : listRadio)
	  {
		  if(radioButton.isChecked())
		  {
			  Prices price = (Prices)radioButton.getTag();
			  strPrice += price.getId();
		  }
	  }
	  
	  searchUrl += strHouseNewsType+"&"+strHouseType+"&"+strLegal+"&"+strPrice;
	  // A fresh adapter per search; the browse adapter is kept but no longer shown.
	  searchAdapter = new PropertyListAdapter(this);
	  listView.setAdapter(searchAdapter);
	  // A new listener resets currentPage to 1 and previousTotal to 0 for the new result set.
	  listView.setOnScrollListener(new EndlessScrollListener());
	  showProgressDlg(0);
	  
	  SearchPropertyController controller = new SearchPropertyController(PropertyViewActivity.this, searchAdapter);
	  // Page 1 is asked for here directly; the listener asks for page 2 onward.
	  controller.execute(new String[]{getFullSearchUrl(Constants.MAX_ITEM_LOAD,1)});
	  searchControllers.add(controller);
  }
  
  /**
   * Appends paging to the current search query, e.g. max 20 and page 3 give searchUrl followed by
   * "&pagesize=20&page=3".
   */
  private String getFullSearchUrl(int max, int page)
  {
	  String res = searchUrl+"&";
	  res += "pagesize="+max+"&";
	  res += "page="+page;
	  return res;
  }

}
