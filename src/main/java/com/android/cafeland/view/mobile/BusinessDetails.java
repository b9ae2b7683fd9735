/*
 * Shows one business's profile. A worker thread fetches its detail and logo and caches business
 * types, then a Handler on the UI thread fills the header views and builds five tabs. The business
 * id comes from the launching intent's "business" extra and defaults to 0. The progress dialog
 * opened before the fetch is closed when the handler runs. The business field is set only there,
 * so loadTab must run after it. Each tab hosts a child activity whose intent carries the profile
 * content, news or project id lists, map coordinates, or the id.
 */
package com.android.cafeland.view.mobile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.BusinessDetail;
import com.android.cafeland.model.BusinessTypes;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseGroupActivity;
import com.android.cafeland.view.DocumentActivity;
import com.android.cafeland.view.MapViewActivity;
import com.android.cafeland.view.NewsListViewActivity;
import com.android.cafeland.view.WebviewActivity;
import com.google.android.maps.GeoPoint;

public class BusinessDetails extends BaseGroupActivity {

	/**
	 * The id is set in onCreate before loadData starts the worker thread that reads it.
	 */
	private int bId;
	/**
	 * The handler sets this to the first business in the fetched detail, and it stays null until
	 * data arrives.
	 */
	private Business business;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.business_detail);
		// Menu is constructed with this activity, and the instance is not kept.
		new Menu(this);
		bId = getIntent().getIntExtra("business", 0);

		loadData();
	}

	private void loadData() {
		showProgressDlg(0);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				ICreatMarkService service = ServiceFactory.getInstance().getService();
				// The message is obtained from handler so the result reaches the UI thread, where
				// the views are touched.
				Message msg = handler.obtainMessage();

				BusinessDetail detail = service.getBusinessDetail(bId);
				if (detail != null && detail.getBusinesses() != null) {
					// Only the first business in the list is used. This local shadows the field,
					// so the field is not set on the worker thread.
					Business business = detail.getBusinesses().get(0);
					String url = business.getImgUrl();
					Bitmap image = Utils.getBitmapFromURL(url);
					// If the download yields null, the bundled blank drawable is used instead, so
					// the header still gets a bitmap.
					if (image == null) {
						image = BitmapFactory.decodeResource(getResources(), R.drawable.blank);
					}
					business.setImage(image);
				}
				// Business types are requested only while FilterResource holds none, and later
				// loads reuse the cached list.
				if (FilterResource.getInstance().getBusinessTypes() == null) {
					BusinessTypes types = service.getBusinessTypes();
					if (types != null) {
						FilterResource.getInstance().setBusinessTypes(types.getTypes());
					}
				}

				// A null detail is still posted, which lets the handler show the failure message.
				msg.obj = detail;
				handler.sendMessage(msg);
			}
		});
		thread.start();
	}

	private void loadTab() {
		LayoutInflater infalInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TabHost tabs = (TabHost) findViewById(R.id.TabHost01);
		// TabHost needs setup with the LocalActivityManager before tabs whose content is an Intent
		// can be added.
		tabs.setup(this.getLocalActivityManager());
		tabs.setCurrentTab(0);
		// Clearing removes any tabs already present before the five below are added.
		tabs.clearAllTabs();
		TabHost.TabSpec spec;
		Intent intent;

		// Info tab
		spec = tabs.newTabSpec("tag1");
		intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("Content", business.getContent());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(intent);
		View tabView = infalInflater.inflate(R.layout.tab_item, null);
		TextView txtName = (TextView) tabView.findViewById(R.id.txtTabName);
		txtName.setText(R.string.txt_hosodoanhnghiep);
		spec.setIndicator(tabView);
		tabs.addTab(spec);

		// News tab
		spec = tabs.newTabSpec("tag2");
		intent = new Intent(this, NewsListViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String news = business.getNews();
		Log.d(this + "", "DoanhNghiepTin=" + news);
		if (news != null && news.length() > 0) {
			// A comma-separated id string such as "12,45" is split into "12" and "45" and
			// converted by Utils into the NewsIds extra. With no ids, the extra is left out.
			intent.putExtra("NewsIds", Utils.convertStringArrayToIntArray(news.split(",")));
		}
		spec.setContent(intent);
		tabView = infalInflater.inflate(R.layout.tab_item, null);
		txtName = (TextView) tabView.findViewById(R.id.txtTabName);
		txtName.setText(R.string.txt_tintucsukien);
		spec.setIndicator(tabView);
		tabs.addTab(spec);

		// Projects tab
		spec = tabs.newTabSpec("tag3");
		intent = new Intent(this, NewsListViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The projects tab uses the same list activity and NewsIds key as the news tab, so only
		// the source string differs.
		String duans = business.getDuan();
		Log.d(this + "", "DoanhNghiepTin=" + duans);
		if (duans != null && duans.length() > 0) {
			intent.putExtra("NewsIds", Utils.convertStringArrayToIntArray(duans.split(",")));
		}
		spec.setContent(intent);
		tabView = infalInflater.inflate(R.layout.tab_item, null);
		txtName = (TextView) tabView.findViewById(R.id.txtTabName);
		txtName.setText(getString(R.string.txt_duan).toUpperCase());
		spec.setIndicator(tabView);
		tabs.addTab(spec);

		// Map tab
		spec = tabs.newTabSpec("tag4");
		intent = new Intent(this, MapViewActivity.class);
		// The business's X and Y are converted to a GeoPoint and passed as integer microdegrees,
		// with latitude under "X" and longitude under "Y".
		GeoPoint geoPoint = Utils.convertToGeoPoint(business.getX(), business.getY());
		intent.putExtra("X", geoPoint.getLatitudeE6());
		intent.putExtra("Y", geoPoint.getLongitudeE6());
		intent.putExtra("title", business.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(intent);
		tabView = infalInflater.inflate(R.layout.tab_item, null);
		txtName = (TextView) tabView.findViewById(R.id.txtTabName);
		txtName.setText(R.string.txt_vitrimap);
		spec.setIndicator(tabView);
		tabs.addTab(spec);

		// Document tab
		spec = tabs.newTabSpec("tag5");
		intent = new Intent(this, DocumentActivity.class);
		intent.putExtra("id", business.getId());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(intent);
		tabView = infalInflater.inflate(R.layout.tab_item, null);
		txtName = (TextView) tabView.findViewById(R.id.txtTabName);
		txtName.setText(R.string.txt_document);
		spec.setIndicator(tabView);
		tabs.addTab(spec);
	}

	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The progress dialog from loadData is closed before either branch, so it also goes
			// away on failure.
			dismissDlg(0);

			BusinessDetail detail = (BusinessDetail) msg.obj;
			if (detail != null && detail.getBusinesses() != null) {
				// Assigning the field here is what makes business available to loadTab at the end
				// of this branch.
				business = detail.getBusinesses().get(0);
				TextView txtTitle = (TextView) findViewById(R.id.txt_title);
				txtTitle.setText(business.getTypeName().toUpperCase());
				TextView buTitle = (TextView) findViewById(R.id.bu_title);
				buTitle.setText(business.getName());

				TextView txtAddress = (TextView) findViewById(R.id.txtAddress);
				txtAddress.setText(business.getAddress());

				TextView txtPhone = (TextView) findViewById(R.id.txtPhone);
				txtPhone.setText("\u0110T: " + business.getPhone() + " | Fax: " + business.getFax());

				TextView txtWeb = (TextView) findViewById(R.id.txtWeb);
				txtWeb.setText("Website: " + business.getWebsite());

				ImageView imgIcon = (ImageView) findViewById(R.id.img_icon);
				imgIcon.setImageBitmap(business.getImage());

				// Tabs are built only after the header is filled, and only when a business was
				// returned.
				loadTab();
			} else {
				showMessageBox(MessageTypes.Error, getString(R.string.txt_call_service_fail));
			}
		}
	};

}
