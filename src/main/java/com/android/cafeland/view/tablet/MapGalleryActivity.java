/*
 * Tablet screen that pairs a map with a tabbed side panel of property listings. A single tap on
 * the map, or the last known location, starts a paged location search that fills the list and
 * draws markers. Filter popup selections instead build a query URL for a separately paged filter
 * search. Choosing a list item loads that property's detail, member and project on a worker
 * thread, and a Handler passes them to the UI thread to fill the detail tab and start loading
 * thumbnails.
 */
package com.android.cafeland.view.tablet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.PropertyGalleryAdapter;
import com.android.cafeland.adapter.PropertyListAdapter;
import com.android.cafeland.adapter.filter.PopupHouseNewsTypeAdapter;
import com.android.cafeland.adapter.filter.PopupHouseTypeAdapter;
import com.android.cafeland.adapter.filter.PopupLegalAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.PropertyImageControlLoader;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.mobile.SearchPropertyController;
import com.android.cafeland.controller.tablet.PropertySearchController;
import com.android.cafeland.map.GPSLocationService;
import com.android.cafeland.map.PropertyItemizedOverlay;
import com.android.cafeland.model.HouseNewsType;
import com.android.cafeland.model.HouseType;
import com.android.cafeland.model.Legal;
import com.android.cafeland.model.Members;
import com.android.cafeland.model.Prices;
import com.android.cafeland.model.Project;
import com.android.cafeland.model.ProjectDetails;
import com.android.cafeland.model.Properties;
import com.android.cafeland.model.Property;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceConfiguration;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseMapActivity;
import com.android.cafeland.view.MailDialog;
import com.android.cafeland.view.PropertyFilterPopup;
import com.android.cafeland.view.PushPinMapView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class MapGalleryActivity extends BaseMapActivity implements GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener {
	private PushPinMapView mapView;
    private GPSLocationService locationService;
    private View fragmentRight;
    ImageButton btnGps;
    ImageButton btnRequest;
    ImageButton btnFilter;    
    private Gallery galleryDetail;
    /**
     * Replaced at each detail load before the worker thread starts. The thread fills it and the
     * handler later binds it to the gallery, so both read the same field.
     */
    private PropertyGalleryAdapter imgAdapter;
    PropertyListAdapter adapter;
    PropertyListAdapter filterAdapter;
    private  TextView txtResult;
    private ListView groupView;
    private TabHost tabHost;
    /**
     * Filter query without paging parameters, built by handleFilter. getFullSearchUrl appends
     * pagesize and page to it for each request.
     */
    private String searchUrl;
    Button btnGallery;
    PropertyImageControlLoader imageLoader;    
    /**
     * Holds every PropertySearchController started for a location search or one of its later
     * pages. checkControllerFree scans this list to hold back new page requests while one is still
     * running.
     */
    private List<PropertySearchController> controllers = new ArrayList<PropertySearchController>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.map_gallery);
		new Menu(this);		
		fragmentRight=findViewById(R.id.fragmentRight);
		galleryDetail=(Gallery)findViewById(R.id.galery1);
		mapView=(PushPinMapView)findViewById(R.id.map);
		groupView = (ListView) findViewById(R.id.group);
		btnGallery=(Button)findViewById(R.id.btn_gallery);
		btnGallery.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				Intent intent=new Intent(MapGalleryActivity.this, PropertyGalleryActivity.class);
				
				startActivity(intent);
			}
		});
		// setControls may start a search straight away, so the tabs and the list click listener
		// are set up before it.
		initTab();
		setControls();		
    }
    
    private void initTab() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tabHost = (TabHost) findViewById(R.id.TabHost01);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			public void onTabChanged(String tabId) {
			}
		});

		tabHost.setup();

		// Tab 0 holds the result list and tab 1 the detail pane. Code elsewhere switches between
		// them by index, so the order of the addTab calls matters.
		TabHost.TabSpec spec = tabHost.newTabSpec("group");
		spec.setContent(R.id.group);
		View v = inflater.inflate(R.layout.news_tab_group_item, null);
		ImageView img = (ImageView) v.findViewById(R.id.imgGroup);
		img.setImageResource(R.drawable.back_bg);
		spec.setIndicator(v);		
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("child");
		spec.setContent(R.id.detail);
		v = inflater.inflate(R.layout.news_tab_child_item, null);
		TextView txtName = (TextView) v.findViewById(R.id.txtTabName);
		txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		txtName.setMaxLines(2);
		txtName.setMaxWidth(Utils.convertDpiToPixel(300));
		txtName.setText("");
		spec.setIndicator(v);
		tabHost.addTab(spec);

		groupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				PropertyListAdapter lstAdapter = (PropertyListAdapter) groupView
						.getAdapter();
				IconTextItem item = (IconTextItem) lstAdapter.getItem(position);
				Property property = (Property) item.getData();
				// The detail title is set here on the UI thread before the load starts. The
				// remaining fields are filled only when the handler receives the result.
				TextView txtName=(TextView)findViewById(R.id.txtChildName);
				txtName.setText(property.getTitle());
				tabHost.setCurrentTab(1);		
				LoadPropertyDetail(property.getId());
			}
		});
	}
    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views. arg1 is 1 only when the worker found a property, and obj then holds it; with 0 the
     * progress dialog is just dismissed.
     */
    final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dismissDlg(0);
			if(msg.arg1!=0){
				galleryDetail.setAdapter(imgAdapter);				
				Property p=(Property)msg.obj;
				if(p!=null){				
					showDetail(p,findViewById(R.id.detail));
				}				
			}
		}
	};
    /**
     * Shows a progress dialog and fetches the property with the given id on a new thread. It adds
     * one blank gallery placeholder per comma-separated thumbnail URL, then fetches the member
     * and, for a positive project id, the first project of the detail reply. The result goes to
     * handler, which dismisses the dialog in both outcomes.
     */
    private void LoadPropertyDetail(final int id){
    	showProgressDlg(0);
    	
    	imgAdapter = new PropertyGalleryAdapter(this);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				ICreatMarkService service = ServiceFactory.getInstance()
						.getService();

				Message msg = handler.obtainMessage();
				msg.arg1 = 0;
				Properties properties=service.getPropertyDetail(id);
				if(properties!=null && !properties.getListProperty().isEmpty()){
					// Only the first property of the reply is used.
					Property p=properties.getListProperty().get(0);
					
					// Placeholders are added in URL order, e.g. "a.jpg,b.jpg" yields items at
					// positions 0 and 1. showDetail later splits the same string in the same order
					// and passes that list, with these views and items, to the image loader.
					String[] urls = p.getPic_thumb().split(",");
					for (String url : urls) {
						 Bitmap blank = BitmapFactory.decodeResource(
									MapGalleryActivity.this.getResources(),
									R.drawable.blank);
						 IconTextItem item = new IconTextItem(blank, url);
						 imgAdapter.addProperty(item);
						 ImageView view=new ImageView(MapGalleryActivity.this);
						 view.setImageBitmap(item.getIcon());
						 view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
						 view.setScaleType(ImageView.ScaleType.FIT_XY);
						 imgAdapter.addView(view);
					}
					Members members=service.getMember(p.getMember_id());
					p.setMembers(members);
					// A project id of 0 or less skips the project lookup, leaving the project
					// unset.
					if(p.getProject_id()>0){
						ProjectDetails projects=service.getProjectDetail(p.getProject_id());
						if(projects!=null && projects.getProjects()!=null){
							p.setProject(projects.getProjects().get(0));
						}
					}
					msg.arg1 = 1;
					msg.obj = p;
				}
				handler.sendMessage(msg);				
			}
		});
		thread.start();    	
    }
    
    /**
     * Starts thumbnail loading into the placeholder views built by the worker, then fills the
     * detail pane's text fields from the property. The legal and project fields are always
     * emptied.
     */
    private void showDetail(Property p,View v){
    	List<String> strs=new ArrayList<String>();
    	String[] urls = p.getPic_thumb().split(",");
		for (String url : urls) {
			 
			 strs.add(url);
		}		 
		 // The field keeps only the newest loader, which is the one onDestroy cancels.
		 imageLoader=new PropertyImageControlLoader(this, imgAdapter.getViews(), imgAdapter.getItems());
		 imageLoader.execute(strs);
		 
		 TextView txtView=(TextView)v.findViewById(R.id.txtPrice);
		 txtView.setText(p.getPriceName());
		 TextView txtView1=(TextView)v.findViewById(R.id.txtDtkv);
		 txtView1.setText(p.getDTKV());
		 TextView txtView2=(TextView)v.findViewById(R.id.txtDtsd);
		 txtView2.setText(p.getDTSD());
		 TextView txtView3=(TextView)v.findViewById(R.id.txtPhaply);			 
		 txtView3.setText("");
		 txtView3=(TextView)v.findViewById(R.id.txtProject);
		 txtView3.setText("");
		 
		 // Member fields are written from the member when one exists, and emptied otherwise, so
		 // nothing of the previous property stays.
		 if(p.getMember()!=null)
		 {
			 txtView3=(TextView)v.findViewById(R.id.txtMemberName);			 
			 txtView3.setText(p.getMember().getFullname());
			 txtView3=(TextView)v.findViewById(R.id.txtPhone);			 
			 txtView3.setText(p.getMember().getMobile());
			 txtView3=(TextView)v.findViewById(R.id.txtAddress);			 
			 txtView3.setText(p.getMember().getAddress());
		 }
		 else
		 {
			 ((TextView)v.findViewById(R.id.txtMemberName)).setText("");
			 ((TextView)v.findViewById(R.id.txtPhone)).setText("");
			 ((TextView)v.findViewById(R.id.txtAddress)).setText("");
		 }
		 txtView3=(TextView)v.findViewById(R.id.txt_detail);
		// The detail text is treated as HTML and shown as spanned text; a null detail clears the
		// field.
		if(p.getDetail()!=null)
		{			
			 txtView3.setText(Html.fromHtml(p.getDetail()), TextView.BufferType.SPANNABLE);
		}
		else
		{
			 txtView3.setText("");
		}
		 
    }
    
    /**
     * Binds the toolbar buttons and sets up GPS tracking for the map. When a last known location
     * exists, it centers the map there and runs a search for it. The zoom of 16 is applied whether
     * or not a location was found.
     */
    private void setControls(){
    	
    	txtResult=(TextView)findViewById(R.id.txtResult);
    	txtResult.setText(getString(R.string.txt_result));
    	btnGps=(ImageButton)findViewById(R.id.btnGps);
    	btnRequest=(ImageButton) findViewById(R.id.btnRequest);
    	btnFilter=(ImageButton) findViewById(R.id.btnFilter);
		groupView = (ListView) findViewById(R.id.group);
		
    	mapView.setBuiltInZoomControls(true);
    	{//set gps
    		locationService=new GPSLocationService(this,mapView);
    		locationService.initializeLocation();    		
    		 //get last location
            Location currentLoc=locationService.getCurrentLocation();
            if(currentLoc!=null){
            	mapView.getController().animateTo(Utils.convertLocationToGeoPoint(currentLoc));     
            	searchProperty(currentLoc.getLatitude(), currentLoc.getLongitude());
            }
    	}
    	
    		mapView.getController().setZoom(16);
    	
    	//popup filter
    	btnFilter.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {				
				PropertyFilterPopup popup=new PropertyFilterPopup(MapGalleryActivity.this);
				popup.show(Utils.convertDpiToPixel(Constants.PHONE_FILTER_WIDTH), Utils.getDeviceHeight(MapGalleryActivity.this)-Utils.convertDpiToPixel(100));
			}
		});
    	
    	//init gps
    	btnGps.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				LocationManager locationManager = 
						(LocationManager) getSystemService( Context.LOCATION_SERVICE );
				
				// With the GPS provider off, the user is asked to open location settings instead
				// of starting updates.
				boolean isGPS = locationManager.isProviderEnabled ( LocationManager.GPS_PROVIDER );
				if(!isGPS){
					showConfirmExitDialog();
				}
				else {
					locationService.startUpdate(0);
				}
			}
		});

    	 // send request
    	 btnRequest.setOnClickListener(new View.OnClickListener() {
 			
 			public void onClick(View v) {
 				MailDialog dlg=new MailDialog(MapGalleryActivity.this,"");
 				dlg.show();				
 			}
 		});
    }

	/**
	 * Double taps are reported as consumed. The other gesture callbacks, except onSingleTapUp, do
	 * nothing and return false where a value is needed.
	 */
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
	public boolean onDown(MotionEvent e) {
		return false;
	}
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	public void onLongPress(MotionEvent e) {
		
	}
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	public void onShowPress(MotionEvent e) {
		
	}
	/**
	 * Converts the tap's screen pixels to a map point and replaces every overlay, including
	 * earlier result markers, with one pin there. It then recenters the map and searches around
	 * that point. Coordinates are in microdegrees, e.g. 10762622 / 1E6 gives 10.762622 degrees.
	 * Returning false leaves the event unconsumed.
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		
		GeoPoint p=mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY());
		//load map
		List<Overlay> mapOverlays =mapView.getOverlays();
		PropertyItemizedOverlay itemOverlay= new PropertyItemizedOverlay(MapGalleryActivity.this.getResources().getDrawable(R.drawable.gps_bg),this,0);
		OverlayItem item= new OverlayItem(p, "Toa do moi", "Toa do moi");
		itemOverlay.addOverlay(item);
		mapOverlays.clear();
		mapOverlays.add(itemOverlay);
		mapView.getController().animateTo(p);
		 mapView.refreshDrawableState();   	
		 
		 searchProperty(p.getLatitudeE6()/1E6, p.getLongitudeE6()/1E6);
		return false;
	}
	
	/**
	 * Starts a fresh location search: a new adapter and scroll listener replace the old ones, and
	 * page 1 with MAX_ITEM_LOAD items is requested. The four execute arguments are passed as
	 * doubles in the order x, y, page size, page.
	 */
	private void searchProperty(double x,double y){
		adapter = new PropertyListAdapter(this);
		groupView.setAdapter(adapter);
		groupView.setOnScrollListener(new EndlessScrollListener(x,y));
		PropertySearchController controller=new PropertySearchController(this,adapter);
		showProgressDlg(0);
		controller.execute(x,y,(double)Constants.MAX_ITEM_LOAD,(double)1);
		// Recorded so that checkControllerFree reports busy until this task finishes.
		controllers.add(controller);
	}
	
    @Override
	public void notifyChanges(List<Object> obj) {
		if (obj == null) {
			TextView txtName = (TextView) tabHost.getTabWidget()
					.getChildTabViewAt(0).findViewById(R.id.txtTabName);
			txtName.setText(adapter.getCount() + " "
					+ getString(R.string.txt_result));

			if (adapter.getCount() > 0) {
				Drawable drawable = getResources().getDrawable(R.drawable.map_marker);
				PropertyItemizedOverlay itemizedoverlay = new PropertyItemizedOverlay(drawable, this,1);
				GeoPoint point;				
				
				for (int i = 0; i < adapter.getCount(); i++) {
					IconTextItem item = (IconTextItem) adapter.getItem(i);
					Property p = (Property) item.getData();
					 point = Utils.convertToGeoPoint(p.getMapx(), p.getMapy());
					 Log.d("MapGallery - search Res","p.x="+point.getLatitudeE6()+" p.y="+point.getLongitudeE6() );
					 OverlayItem overlayitem = new OverlayItem(point, p.getTitle(), p.getData());
					 itemizedoverlay.addOverlay(overlayitem);
				}
				
				List<Overlay> mapOverlays =mapView.getOverlays();
				// Markers are added alongside the existing overlays; only onSingleTapUp clears the
				// overlay list.
				mapOverlays.add(itemizedoverlay);				                                    
				mapView.postInvalidate();
			}
		} else {
			handleFilter(obj);
		}
	}
	/**
	 * Non-cancelable dialog: yes opens the system location source settings with request code 0,
	 * and no just closes it.
	 */
	private void showConfirmExitDialog(){
	    	
	    
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setMessage(getString(R.string.txt_turnon_gps))
	    	       .setTitle(null)
	    	       .setCancelable(false)
	    	       .setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	        	   startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
	    	           }
	    	       })
	    	       .setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {	    	            
	    	                dialog.cancel();    	                
	    	           }
	    	       });
	    	AlertDialog alert = builder.create();
	    	alert.show();
	    	
	    	
	    }
	    
	/**
	 * Pages through location results around the coordinates it was created with, appending each
	 * page to the activity's current adapter.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener {

		
		/**
		 * searchProperty already requested page 1, so the first increment asks for page 2.
		 */
		private int currentPage = 1;
		private int previousTotal = 0;
		private boolean loading = false;
		private double x;
		private double y;
		public EndlessScrollListener() {
		}

		public EndlessScrollListener(double _x,double _y) {
			this.x=_x;
			this.y=_y;
		}			

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			Log.d("onScroll", "firstVisibleItem="+firstVisibleItem+" visibleItemCount="+visibleItemCount+" totalItemCount="+totalItemCount+"free="+checkControllerFree());
			
			int visibleCount=firstVisibleItem + visibleItemCount;
			// Fires when the last visible row is one before the end or past it, e.g. 15 + 4 == 20 - 1,
			// or while the list holds fewer than one page, and only when no location search is
			// running. previousTotal stops a second request for the same item count.
			if ((visibleCount >= totalItemCount-1 || totalItemCount<Constants.MAX_ITEM_LOAD) && checkControllerFree()) {								
				if (totalItemCount != previousTotal) {
					currentPage++;							
					PropertySearchController controller=new PropertySearchController(MapGalleryActivity.this, adapter);
					// Adding the task to controllers makes checkControllerFree return false until
					// it completes, which keeps rapid scroll events from starting overlapping page
					// loads.
					controllers.add(controller);
					controller.execute(x,y,(double)Constants.MAX_ITEM_LOAD,(double)currentPage);
					Log.d("onScroll", "load next previousTotal="+previousTotal+" totalItemCount="+totalItemCount+" currentPage="+currentPage);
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
	 * Pages through filter results into filterAdapter using getFullSearchUrl, with the same
	 * trigger rule as EndlessScrollListener. Its SearchPropertyController tasks are not added to
	 * controllers, so the free check looks at location searches only.
	 */
	public class FilterScrollListener implements AbsListView.OnScrollListener {

		
		private int currentPage = 1;
		private int previousTotal = 0;
		private boolean loading = false;
		private double x;
		private double y;
		

		public FilterScrollListener() {
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			Log.d("onScroll", "firstVisibleItem="+firstVisibleItem+" visibleItemCount="+visibleItemCount+" totalItemCount="+totalItemCount+"free="+checkControllerFree());
			
			int visibleCount=firstVisibleItem + visibleItemCount;
			if ((visibleCount >= totalItemCount-1 || totalItemCount<Constants.MAX_ITEM_LOAD) && checkControllerFree()) {								
				if (totalItemCount != previousTotal) {
					currentPage++;							
					SearchPropertyController controller=new SearchPropertyController(MapGalleryActivity.this, filterAdapter);					
					controller.execute(getFullSearchUrl(Constants.MAX_ITEM_LOAD, currentPage));
					Log.d("onScroll", "load next previousTotal="+previousTotal+" totalItemCount="+totalItemCount+" currentPage="+currentPage);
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
 * Returns false if any recorded location-search task is in the RUNNING state. With no tasks
 * recorded, or all of them pending or finished, it returns true.
 */
private boolean checkControllerFree(){
		
		for ( PropertySearchController controller: controllers) {
			if(controller.getStatus()==AsyncTask.Status.RUNNING){
				return false;
			}
			
		}
		
		return true;
	
	}

/**
 * Expects objs in a fixed order: news type adapter, house type adapter, legal adapter, then the
 * price radio buttons. Builds searchUrl from the selected ids, then starts page 1 of a filter
 * search in a new adapter and shows the list tab.
 */
public void handleFilter(List<Object> objs) {
	PopupHouseNewsTypeAdapter houseNewsTypeAdapter=(PopupHouseNewsTypeAdapter)objs.get(0);
	PopupHouseTypeAdapter houseTypeAdapter=(PopupHouseTypeAdapter)objs.get(1);
	PopupLegalAdapter legalAdapter=(PopupLegalAdapter)objs.get(2);
	List<RadioButton> listRadio=(List<RadioButton>)objs.get(3);
	
	searchUrl=ServiceConfiguration.getServiceConfiguration().getServiceHost() + "/taisan_search.php?";
	//filter news type
	{
		String strHouseNewsType="fcid=";
		for(int i=0;i<houseNewsTypeAdapter.getCount();i++)
		{
			HouseNewsType houseNewsType=(HouseNewsType)houseNewsTypeAdapter.getItem(i);
			if(houseNewsType.isFilter())
			{
				strHouseNewsType+=houseNewsType.getId()+",";							
			}
		}
		// The prefix has no comma, so a comma means at least one id was added and the trailing one
		// is cut, e.g. "fcid=2,5," becomes "fcid=2,5". With none selected the parameter stays
		// "fcid=". The house type and legal blocks follow the same rule.
		if(strHouseNewsType.contains(","))
		{
			strHouseNewsType=strHouseNewsType.substring(0, strHouseNewsType.length()-1);					
		}
		
		searchUrl+=strHouseNewsType;
	}
	
	//filter house type
	{
		String strHouseType="ftype=";
		for(int i=0;i<houseTypeAdapter.getCount();i++)
		{
			HouseType houseType=(HouseType)houseTypeAdapter.getItem(i);
			if(houseType.isFilter())
			{
				strHouseType+=houseType.getId()+",";							
			}
		}
		
		if(strHouseType.contains(","))
		{
			strHouseType=strHouseType.substring(0, strHouseType.length()-1);					
		}
		
		searchUrl+="&"+strHouseType;
	}
	
	//filter legal
	{
		String strLegal="fply=";
		for(int i=0;i<legalAdapter.getCount();i++)
		{
			Legal legal=(Legal)legalAdapter.getItem(i);
			if(legal.isFilter())
			{
				strLegal+=legal.getId()+",";							
			}
		}
		
		if(strLegal.contains(","))
		{
			strLegal=strLegal.substring(0, strLegal.length()-1);					
		}
	
		searchUrl+="&"+strLegal;
	}
	//filter price
	{
		String strPrice="fprice=";
		for(RadioButton radioButton:listRadio)
		{
			// Every checked button appends its price id with no separator. With none checked the
			// parameter is left as "fprice=".
			if(radioButton.isChecked())
			{
				Prices price=(Prices)radioButton.getTag();
				strPrice+=price.getId();										
			}
		}
		
		searchUrl+="&"+strPrice;
	}
			filterAdapter = new PropertyListAdapter(this);
			groupView.setAdapter(filterAdapter);
			groupView.setOnScrollListener(new FilterScrollListener());
			SearchPropertyController controller=new SearchPropertyController(this,filterAdapter);
			controller.execute(getFullSearchUrl(Constants.MAX_ITEM_LOAD, 1));
			tabHost.setCurrentTab(0);
}

/**
 * Appends paging to the filter query, e.g. max 20 and page 3 give searchUrl +
 * "&pagesize=20&page=3".
 */
private String getFullSearchUrl(int max,int page){
	String res=this.searchUrl+"&";
	
	res+="pagesize="+max+"&";
	res+="page="+page;
	
	return res;
}	

@Override
protected void onDestroy() {
	super.onDestroy();
	// the loader only exists once a property detail was shown
	if(imageLoader!=null){
		// Passing true allows a running loader to be interrupted, so thumbnail loading is asked to
		// stop along with the activity.
		imageLoader.cancel(true);
	}
}
}
