/*
 * Shows the details of one property, chosen by the "id" intent extra (0 if absent), with a gallery
 * of its pictures. LoadData fetches the property, its member and its project on a worker thread
 * and fills the adapter with placeholder images. It then posts a Message to handler, which on the
 * main thread fills the text views and starts PropertyImageControlLoader to replace the
 * placeholders. Selecting a gallery item enlarges it and shrinks the one selected before it. The
 * text-size dialog leads to changeTextSize, which walks the whole layout. onDestroy cancels any
 * image load still in progress.
 */
package com.android.cafeland.view.tablet;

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
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.PropertyGalleryAdapter;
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

public class PropertyGalleryViewActivity extends BaseActivity {
	PropertyImageControlLoader imageLoader;
	private Gallery galleryView;
	private ImageButton btnMail;
	private ImageButton btnTextSize;
	private PropertyGalleryAdapter adapter;	
	private Property currentProperty;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_gallery);

		new Menu(this);

		setControls();
		LoadData();
	}

	/**
	 * -1 means nothing has been selected yet, so the first selection has no earlier view to
	 * shrink; both fields change together on each selection.
	 */
	int lastSelectedIndex = -1;
	View lastSelectedView = null;

	private void setControls() {
		btnMail = (ImageButton) findViewById(R.id.btnMail);
		btnTextSize = (ImageButton) findViewById(R.id.btnTextsize);
		galleryView = (Gallery) findViewById(R.id.galery1);
		adapter = new PropertyGalleryAdapter(this);
		galleryView.setAdapter(adapter);
		
		
		btnMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
						MailDialog dlg = new MailDialog(PropertyGalleryViewActivity.this, Utils.getPropertyDetail(currentProperty, PropertyGalleryViewActivity.this));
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
		
		galleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// enlarge the selected image and shrink the previously selected one
				IconTextItem item = (IconTextItem)adapter.getItem(position);
				Bitmap bm = item.getIcon();
				// The selected image is scaled against 180 dp and the earlier one against 150 dp;
				// index 0 of the result is used as width and index 1 as height.
				int[] newsize = Utils.getBitmapScale(bm, Utils.convertDpiToPixel(180));
				if(lastSelectedIndex >=0)
				{
					IconTextItem iconItem = (IconTextItem)adapter.getItem(lastSelectedIndex);
					Bitmap oldBm = iconItem.getIcon();
					int[] lastSize = Utils.getBitmapScale(oldBm, Utils.convertDpiToPixel(150));
					lastSelectedView.setLayoutParams(new Gallery.LayoutParams(lastSize[0],lastSize[1]));
				}
				
				view.setLayoutParams(new Gallery.LayoutParams(newsize[0],newsize[1]));
				lastSelectedView = view;
				lastSelectedIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		

	}

	private void LoadData() {
		

		showProgressDlg(0);
		
		// The service calls run off the main thread; all UI work waits for the handler.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				ICreatMarkService service = ServiceFactory.getInstance()
						.getService();
				// The message is obtained before the request so the same object reports either
				// outcome.
				Message msg = handler.obtainMessage();
				Properties properties = service.getPropertyDetail(getIntent().getIntExtra(
						"id", 0));

				// A null result, a null list or an empty list all take the else branch and end in
				// the error message box.
				if (properties != null && properties.getListProperty() != null && !properties.getListProperty().isEmpty()) {
					Property p = properties.getListProperty().get(0);
					// load image to adapter

					if (properties != null) {
						// pic_thumb is a comma-separated list of URLs. Each URL gets one
						// placeholder item and one ImageView, added in the same order, so the
						// views and items at the same index belong together.
						String[] urls = p.getPic_thumb().split(",");
						for (String url : urls) {
							Bitmap bmBlank = BitmapFactory.decodeResource(
									getResources(), R.drawable.icon_small);
							IconTextItem item = new IconTextItem(bmBlank, url);
							adapter.addProperty(item);

							ImageView view = new ImageView(
									PropertyGalleryViewActivity.this);

							view.setImageBitmap(item.getIcon());								
							view.setLayoutParams(new Gallery.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
							view.setScaleType(ImageView.ScaleType.FIT_XY);
						
							adapter.addView(view);
						}
					}

					// load member
					Members members = service.getMember(p.getMember_id());
					p.setMembers(members);
					// The project is requested only for a positive project id; a missing or empty
					// project result leaves the property without a project.
					if (p.getProject_id() > 0) {
						ProjectDetails projects = service.getProjectDetail(p
								.getProject_id());
						if (projects != null && projects.getProjects() != null && !projects.getProjects().isEmpty())
							p.setProject(projects.getProjects().get(0));
					}
				
					

					// arg1 is the success flag the handler checks: 1 means success and obj holds
					// the Properties, 0 means failure.
					msg.arg1 = 1;
					msg.obj = properties;
					handler.sendMessage(msg);

				} else {
					msg.arg1 = 0;
					handler.sendMessage(msg);
				}
			}
		});
		thread.start();
	}

	// update ui
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The progress dialog from LoadData is closed on both outcomes before anything else is
			// shown.
			dismissDlg(0);
			if (msg.arg1 == 0) {
				
				showMessageBox(MessageTypes.Error,getString(R.string.txt_call_service_fail));
			}
			else {
				Properties p = (Properties) msg.obj;				
				if (p == null || p.getListProperty() == null)					
				{
					showMessageBox(MessageTypes.Error,getString(R.string.txt_call_service_fail));
					return;
				}
				// show the loaded property
				currentProperty = p.getListProperty().get(0);
				showDetail(currentProperty);
				// load image
				galleryView.setAdapter(adapter);
				List<String> strs = new ArrayList<String>();
				// The URL list is split in the same order as in LoadData, so the loader's URLs
				// line up with adapter.getViews() and adapter.getItems() by index.
				String[] urls = currentProperty.getPic_thumb().split(",");
				for (String url : urls) {
					strs.add(url);
				}
				imageLoader = new PropertyImageControlLoader(PropertyGalleryViewActivity.this,adapter.getViews(),adapter.getItems());
				imageLoader.execute(strs);
			}
		}

	};

	/**
	 * Legal status and project text are always cleared, and member fields are written only when a
	 * member was loaded.
	 */
	private void showDetail(Property p) {
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(p.getTitle());

		TextView txtPrice = (TextView) findViewById(R.id.txtPrice);
		txtPrice.setText(p.getPriceName());

		TextView txtDtkv = (TextView) findViewById(R.id.txtDtkv);
		txtDtkv.setText(p.getDTKV());

		TextView txtDtsd = (TextView) findViewById(R.id.txtDtsd);
		txtDtsd.setText(p.getDTSD());

		TextView txtPhaply = (TextView) findViewById(R.id.txtPhaply);
		txtPhaply.setText("");

		TextView txtProject = (TextView) findViewById(R.id.txtProject);
		txtProject.setText("");

		if (p.getMember() != null) {
			TextView txtMemberName = (TextView) findViewById(R.id.txtMemberName);
			txtMemberName.setText(p.getMember().getFullname());

			TextView txtPhone = (TextView) findViewById(R.id.txtPhone);
			txtPhone.setText(p.getMember().getMobile());

			TextView txtAddress = (TextView) findViewById(R.id.txtAddress);
			txtAddress.setText(p.getMember().getAddress());
		}

		// set detail
		TextView txtDetail = (TextView) findViewById(R.id.txt_detail);
		// The detail is rendered as HTML; a null detail leaves the text view as it is.
		if (p.getDetail() != null)
			txtDetail.setText(Html.fromHtml(p.getDetail()),
					TextView.BufferType.SPANNABLE);

	}
	
	@Override
	public void changeTextSize(TextSize size)
	{		
		LinearLayout v = (LinearLayout)findViewById(R.id.root);
		changeAllLayout(v,size);			
	}
	
	/**
	 * getTextSize is in pixels and the new size is set in pixels, so each call moves the size by 5
	 * px. For example, 30 px becomes 25 with SMALL or 35 with BIG. Other TextSize values leave the
	 * view unchanged.
	 */
	private void changeTextViewSize(TextView view,TextSize size)
	{
		float curr = view.getTextSize();
		switch(size)
		{
		case SMALL:	
			curr -=5;
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, curr);
			break;
		case BIG:
			curr +=5;
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, curr);
			break;			
		}
	}
	
	/**
	 * Depth-first walk from the given view: each TextView (Buttons included, as subclasses) is
	 * resized and not descended into, and other ViewGroups are recursed into. A leaf that is not a
	 * TextView is skipped.
	 */
	private void changeAllLayout(View group, TextSize size) {
	

	    if (group instanceof ViewGroup) {
	        int count = ((ViewGroup) group).getChildCount();
	        for (int i = 0; i < count; i++) {
	            View child = ((ViewGroup) group).getChildAt(i);
	            if (child instanceof TextView)
	                   changeTextViewSize((TextView)child,size);
	            else 
	                changeAllLayout(child,size);
	        }
	    } 

	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// imageLoader is null when the load failed or the handler has not run yet.
		if (imageLoader != null)
			imageLoader.cancel(true);
	}
}
