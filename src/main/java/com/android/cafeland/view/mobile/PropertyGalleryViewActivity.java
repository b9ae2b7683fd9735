/*
 * Shows one property's details and a horizontal gallery of its pictures. onCreate wires the
 * buttons and gallery, then LoadData fetches the property, its member and its project on a worker
 * thread while a progress dialog shows. The handler receives the result on the main thread, fills
 * the text fields, attaches the adapter and starts PropertyImageControlLoader with the picture
 * urls, views and items. The selection listener keeps the selected gallery item larger than the
 * rest by remembering the previously selected view. A text size change walks every view under the
 * root layout and shifts each TextView by a fixed number of pixels.
 */
package com.android.cafeland.view.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.PropertyGalleryAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.PropertyImageControlLoader;
import com.android.cafeland.common.TextSize;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Members;
import com.android.cafeland.model.Project;
import com.android.cafeland.model.ProjectDetails;
import com.android.cafeland.model.Properties;
import com.android.cafeland.model.Property;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseActivity;
import com.android.cafeland.view.MailDialog;
import com.android.cafeland.view.TextSizeDialog;

import java.util.ArrayList;
import java.util.List;

public class PropertyGalleryViewActivity extends BaseActivity{
	private Gallery gallery;
	private PropertyGalleryAdapter adapter;
	private Button btnMail ,btnTextSize;
	/**
	 * Set only by the handler once data arrives; the mail button reads it.
	 */
	private Property currentProperty; 
	PropertyImageControlLoader imageLoader;
	/**
	 * -1 means nothing has been selected yet; kept in step with lastSelectedView.
	 */
	int lastSelectedIndex = -1;
	View lastSelectedView = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_gallery);
        new Menu(this);
		setControls();
		LoadData();
	
    }
	private void setControls() {
		btnMail = (Button) findViewById(R.id.btnMail);
		btnTextSize = (Button) findViewById(R.id.btnTextsize);
		
		btnMail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Mails the text built from currentProperty, which the handler sets after loading.
				MailDialog dlg = new MailDialog(PropertyGalleryViewActivity.this, Utils.getPropertyDetail(currentProperty,PropertyGalleryViewActivity.this));
				dlg.show();
				
			}
		});
		btnTextSize.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TextSizeDialog dlg = new TextSizeDialog(PropertyGalleryViewActivity.this);
				dlg.show();
			}
		});
    	
    	//Gallery
        gallery = (Gallery) findViewById(R.id.galery1);
        gallery.setSpacing(20);
        // Created empty here; the worker thread fills it and the handler attaches it to the
        // gallery.
        adapter = new PropertyGalleryAdapter(this);
        
    	
    	gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

    		@Override
    		public void onItemSelected(AdapterView<?> parent, View v,
    				int position, long id) {
    			
    			IconTextItem item = (IconTextItem) adapter.getItem(position);
    			Bitmap bm = item.getIcon();
    			// The new item is sized from its icon against 180 dp converted to pixels; entry 0
    			// of the result is used as width and entry 1 as height.
    			int [] newsize= Utils.getBitmapScale(bm,Utils.convertDpiToPixel(180));
    			// On the first selection the index is -1, so only the new view grows. Selecting 0
    			// and then 2 resets view 0 to the gallery height constant, enlarges view 2 and
    			// stores index 2.
    			if (lastSelectedIndex >=0){
    				IconTextItem iconItem = (IconTextItem) adapter.getItem(lastSelectedIndex);
        			Bitmap oldBm = iconItem.getIcon();
        			int [] lastSize= Utils.getBitmapScale(oldBm,Utils.convertDpiToPixel(Constants.PHONE_PROPERTY_GALLERY_HEIGHT));
        			lastSelectedView.setLayoutParams(new Gallery.LayoutParams(lastSize[0],lastSize[1]));
				}
    			
    			v.setLayoutParams(new Gallery.LayoutParams(newsize[0],newsize[1]));
    			lastSelectedView = v;
    			lastSelectedIndex = position;
    		}

    		@Override
    		public void onNothingSelected(AdapterView<?> parent) {

    		}
    	});

    }
	private void LoadData(){
		showProgressDlg(0);
		Thread thread =new Thread(new Runnable() {
			@Override
			public void run() {
				ICreatMarkService service=ServiceFactory.getInstance().getService();
				
				Message msg=handler.obtainMessage();
				
				// Without an "id" extra this is 0, which is still passed to the service.
				int id=getIntent().getIntExtra("id", 0);
				
				Properties properties=service.getPropertyDetail(id);
				
				// A null result, or one with no property, is reported with arg1 = 0 and no obj.
				if (properties ==null || properties.getListProperty().isEmpty()) {
					msg.arg1=0;
					handler.sendMessage(msg);
				} 
				else {
					Property p = properties.getListProperty().get(0);
					if (properties!=null) {
						// pic_thumb holds comma-separated urls, and each gives one adapter item
						// and one view, so "a.jpg,b.jpg" gives two of each.
						String[] urls=  p.getPic_thumb().split(",");
						
						
						for (String url:urls) {
							// Every item starts with the icon_small resource as its icon.
							Bitmap bmBlank = BitmapFactory.decodeResource(getResources(), R.drawable.icon_small);
							IconTextItem item = new IconTextItem(bmBlank, url) ;
							adapter.addProperty(item);
							
							ImageView v = new ImageView(PropertyGalleryViewActivity.this);
							v.setImageBitmap(item.getIcon());
							// Fills the gallery cell at first; the selection listener later sets
							// explicit pixel sizes.
							v.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT		,ViewGroup.LayoutParams.FILL_PARENT));
							v.setScaleType(ImageView.ScaleType.FIT_XY);
							adapter.addView(v);
							
						}
						
						// get member
						Members members = service.getMember(p.getMember_id());
						p.setMembers(members);
						
						// get project
					
						if (p.getProject_id() > 0) {
							
							ProjectDetails projects = service.getProjectDetail(p.getProject_id());
							if (projects !=null && projects.getProjects() !=null && !projects.getProjects().isEmpty()) {
								p.setProject(projects.getProjects().get(0));
							}
						}
					
					}
					// arg1 is set, but the handler decides success from obj alone.
					msg.arg1=1;
					msg.obj=properties;
					handler.sendMessage(msg);
				}
				
			}
		});
		thread.start();
	}
	
	final Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		
		// Runs for both outcomes so the progress dialog always closes.
		dismissDlg(0);
		
		Properties p = (Properties)msg.obj;
		// The failure message carries no obj, so it takes the error branch.
		if (p!=null && p.getListProperty() !=null) {
			currentProperty = p.getListProperty().get(0);
			showDetail(currentProperty);
			gallery.setAdapter(adapter);
			
			//load images into gallery
			List<String> strs=new ArrayList<String>();
			// Split again from the same string, giving the urls in the order the worker added the
			// items and views.
			String[] urls=  currentProperty.getPic_thumb().split(",");

			for (String url:urls) {
				strs.add(url);
			}
			imageLoader = new PropertyImageControlLoader(PropertyGalleryViewActivity.this, adapter.getViews(), adapter.getItems());
			imageLoader.execute(strs);
		}else{
			showMessageBox(MessageTypes.Error, getString(R.string.txt_call_service_fail));
		}
	}
};
	
	/**
	 * Fields for a missing project or member keep their layout text; txtPhaply is always cleared,
	 * and the detail is parsed as HTML.
	 */
	private void showDetail(Property p) {
		TextView txtView =(TextView) findViewById(R.id.txt_title);
		txtView.setText(p.getTitle());
		
		txtView =(TextView) findViewById(R.id.txtPrice);
		txtView.setText(p.getPriceName());
		
		txtView =(TextView) findViewById(R.id.txtDtkv);
		txtView.setText(p.getDTKV());
		
		txtView =(TextView) findViewById(R.id.txtDtsd);
		txtView.setText(p.getDTSD());
		
		txtView =(TextView) findViewById(R.id.txtPhaply);
		txtView.setText("");
		
		if (p.getProject() !=null) {
			txtView =(TextView) findViewById(R.id.txtProject);
			txtView.setText(p.getProject().getTitle());
		}
		
		if (p.getMember() !=null) {
			txtView =(TextView) findViewById(R.id.txtMemberName);
			txtView.setText(p.getMember().getFullname());
			
			txtView =(TextView) findViewById(R.id.txtPhone);
			txtView.setText(p.getMember().getMobile());
			
			txtView =(TextView) findViewById(R.id.txtAddress);
			txtView.setText(p.getMember().getAddress());
		
		}
		
		txtView =(TextView) findViewById(R.id.txt_detail);
		if (p.getDetail()!=null){
			txtView.setText(Html.fromHtml(p.getDetail()), TextView.BufferType.SPANNABLE);}
		}
	@Override
	public void changeTextSize(TextSize size) {
		LinearLayout v  = (LinearLayout) findViewById(R.id.root);
		changeAllLayout(v, size);
	}
	private void changeTextViewSize(TextView view ,TextSize size){
		// getTextSize returns pixels, so setting with COMPLEX_UNIT_PX keeps the unit: 30 px
		// becomes 25 for SMALL or 35 for BIG. Other sizes leave it unchanged, and repeated calls
		// add up.
		float curr=view.getTextSize();
		switch (size) {
		case SMALL:
			curr=curr-5;
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX,curr);
			break;

		case BIG:
			curr=curr+5;
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX,curr);
			break;
		default:
			break;
		}
	}
	/**
	 * Depth-first walk from the given view. Any TextView subclass, such as a Button, is resized,
	 * and a TextView is not searched further.
	 */
	private void changeAllLayout(View group,TextSize size){
		if (group instanceof ViewGroup){
			int count = ((ViewGroup)group).getChildCount();
			for (int i=0;i<count;i++){
				View child= ((ViewGroup)group).getChildAt(i);
				if (child instanceof TextView){
					changeTextViewSize((TextView)child  ,size); 
				}else{
					changeAllLayout(child  ,size); 
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the loader only exists once the property data has arrived
		if (imageLoader != null) {
			imageLoader.cancel(true);
		}
	}
}
