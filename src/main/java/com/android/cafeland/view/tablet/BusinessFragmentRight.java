/*
 * Fragment that inflates the business detail layout and shows one business's image, name, address,
 * phone, fax, email and website, without the label prefixes that BusinessActivity.setData adds.
 * setTabData builds five tabs over views from the same layout. Both methods read the view stored
 * by onCreateView, so they work only after the fragment's view exists.
 */
package com.android.cafeland.view.tablet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.model.Business;

public class BusinessFragmentRight extends Fragment {
	/**
	 * Root of the inflated layout, set in onCreateView and null before it runs.
	 */
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_business_right, container, false);
		
		return view;
	}

	public void setData(Business b) {

		// The icon id here is img_icon, not the img_icon1 used by BusinessActivity.setData.
		ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
		imgIcon.setImageBitmap(b.getImage());

		TextView txtName = (TextView) view.findViewById(R.id.txtBusiness1);
		txtName.setText(b.getName());

		TextView txtAddress = (TextView) view.findViewById(R.id.txtBusiness2);
		txtAddress.setText(b.getAddress());

		TextView txtPhone = (TextView) view.findViewById(R.id.txtBusiness3);
		txtPhone.setText(b.getPhone());
		
		TextView txtFax = (TextView) view.findViewById(R.id.txtBusiness4);
		txtFax.setText(b.getFax());
		
		TextView txtEmail = (TextView) view.findViewById(R.id.txtBusiness5);
		txtEmail.setText(b.getEmail());
		
		TextView txtWebsite = (TextView) view.findViewById(R.id.txtBusiness6);
		txtWebsite.setText(b.getWebsite());
	}
	
	
	/**
	 * Each tab's content is a view in the layout, found by id, which plain setup() supports. Tabs
	 * are not cleared first, so each call adds five more.
	 */
	private void setTabView() {

		 TabHost tabs = (TabHost) view.findViewById(R.id.TabHost01);
	        tabs.setup();
	        TabHost.TabSpec spec;
	        
	        // Tab for business profile
	        spec = tabs.newTabSpec("tag1");
	        spec.setContent(R.id.l_hoso);
	        spec.setIndicator(getString(R.string.txt_hosodoanhnghiep));
	        tabs.addTab(spec);

	        // Tab for news
	        spec = tabs.newTabSpec("tag2");
	        spec.setContent(R.id.l_tintuc);
	        spec.setIndicator(getString(R.string.txt_tintucsukien));
	        tabs.addTab(spec);

	        // Tab for projects
	        spec = tabs.newTabSpec("tag3");
	        spec.setContent(R.id.l_duan);
	        spec.setIndicator(getString(R.string.txt_duan));
	        tabs.addTab(spec);
	        
	        spec = tabs.newTabSpec("tag4");
	        spec.setContent(R.id.l_map);
	        spec.setIndicator(getString(R.string.txt_vitrimap));
	        tabs.addTab(spec);
	        
	        spec = tabs.newTabSpec("tag5");
	        spec.setContent(R.id.l_tailieu);
	        spec.setIndicator(getString(R.string.txt_document));
	        tabs.addTab(spec);
	}

	
	public void setTabData(Business b, Context context)
	{
		setTabView();
	}
}
