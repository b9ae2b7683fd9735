/*
 * Shows businesses in an expandable list, one group per Business and one child per group. The
 * group row shows name, address, phone, fax, website and image. The child row is a TabHost with
 * five tabs, each running an activity: a web view of the business content, two news lists fed with
 * news ids and project ids, a map at the business position, and its documents. When the list is
 * empty and isSearchFound is false, a single no-data header stands in for the groups. The context
 * must be a BaseGroupActivity, whose LocalActivityManager hosts the tab activities.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Business;
import com.android.cafeland.view.BaseGroupActivity;
import com.android.cafeland.view.DocumentActivity;
import com.android.cafeland.view.IBaseActivity;
import com.android.cafeland.view.MapViewActivity;
import com.android.cafeland.view.NewsListViewActivity;
import com.android.cafeland.view.WebviewActivity;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ExItemBusinessAdapter.
 */
public class ExItemBusinessAdapter extends BaseExListAdapter {

	/** The businesses, one group each. */
	private List<Business> businesses = new ArrayList<Business>();

	/**
	 * Instantiates a new ex item business adapter.
	 * 
	 * @param context
	 *            the context
	 * @param view
	 *            the view
	 */
	public ExItemBusinessAdapter(IBaseActivity context, ExpandableListView view) {
		super(context, view);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is unused, because a group's only child is its business again.
		return businesses.get(groupPosition);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child and group id is 0, and hasStableIds reports false.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean,
	 * android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Business business = (Business) getChild(groupPosition, childPosition);
		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// convertView is not reused: each call inflates a new layout and builds the tabs afresh.
		View view = infalInflater.inflate(R.layout.news_item_business, null);
		
		TabHost tabs = (TabHost) view.findViewById(R.id.TabHost01);
		// Tabs whose content is an Intent need setup with a LocalActivityManager; the cast throws
		// ClassCastException for any other context.
		tabs.setup(((BaseGroupActivity)context).getLocalActivityManager());
		tabs.setCurrentTab(0);
		tabs.clearAllTabs();
		
		TabSpec businessTab = tabs.newTabSpec("tag1");
		// Each tab's content is an Intent started inside the host, and every one of them carries
		// FLAG_ACTIVITY_CLEAR_TOP.
		Intent intent1 = new Intent((Context) context, WebviewActivity.class);
		intent1.putExtra("Content",business.getContent());
		intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		businessTab.setContent(intent1);
		View v = infalInflater.inflate(R.layout.tab_item, null);
		TextView txtTitle = (TextView) v.findViewById(R.id.txtTabName);
		txtTitle.setText(R.string.txt_hosodoanhnghiep);
		businessTab.setIndicator(v);
		tabs.addTab(businessTab);
		
		TabSpec newsTab = tabs.newTabSpec("tag2");
		Intent intent2 = new Intent((Context) context, NewsListViewActivity.class);
		intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The ids arrive as one comma-separated string; for example, "12,40" is split into "12"
		// and "40" before Utils.convertStringArrayToIntArray. A null or empty string leaves
		// NewsIds unset.
		String newsIds = business.getNews();
		// The log tag is this adapter's toString().
		Log.d(""+this, "DoanhNghiepTin="+newsIds);
		if(newsIds!=null && newsIds.length()>0)
			intent2.putExtra("NewsIds",  Utils.convertStringArrayToIntArray(newsIds.split(",")));
		newsTab.setContent(intent2);
		v = infalInflater.inflate(R.layout.tab_item, null);
		TextView txtTitle2 = (TextView) v.findViewById(R.id.txtTabName);
		txtTitle2.setText(R.string.txt_tintucsukien);
		newsTab.setIndicator(v);
		tabs.addTab(newsTab);
		
		TabSpec projectTab = tabs.newTabSpec("tag3");
		Intent intent3 = new Intent((Context) context, NewsListViewActivity.class);
		intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The project tab opens the same activity under the same NewsIds key. Only the id string,
		// from getDuan, differs.
		String projectIds = business.getDuan();
		Log.d(""+this, "DoanhNghiepTin="+projectIds);
		if(projectIds!=null && projectIds.length()>0)
			intent3.putExtra("NewsIds",  Utils.convertStringArrayToIntArray(projectIds.split(",")));
		projectTab.setContent(intent3);
		v = infalInflater.inflate(R.layout.tab_item, null);
		TextView txtTitle3 = (TextView) v.findViewById(R.id.txtTabName);
		// This label is upper-cased at run time, while the other tab labels are set straight from
		// their resource ids.
		txtTitle3.setText(context.getString(R.string.txt_duan).toUpperCase());
		projectTab.setIndicator(v);
		tabs.addTab(projectTab);
		
		TabSpec mapTab = tabs.newTabSpec("tag4");
		Intent intent4 = new Intent((Context) context, MapViewActivity.class);
		// X carries the latitude and Y the longitude of the converted point, each in millionths of
		// a degree as GeoPoint's E6 getters give them; for example, 10.5 degrees becomes 10500000.
		GeoPoint geoPoint = Utils.convertToGeoPoint(business.getX(), business.getY());
		intent4.putExtra("X", geoPoint.getLatitudeE6());
		intent4.putExtra("Y", geoPoint.getLongitudeE6());
		intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mapTab.setContent(intent4);
		v = infalInflater.inflate(R.layout.tab_item, null);
		TextView txtTitle4 = (TextView) v.findViewById(R.id.txtTabName);
		txtTitle4.setText(R.string.txt_vitrimap);
		mapTab.setIndicator(v);
		tabs.addTab(mapTab);
		
		TabSpec documentTab = tabs.newTabSpec("tag5");
		Intent intent5 = new Intent((Context) context, DocumentActivity.class);
		// DocumentActivity receives the business id under the key id.
		intent5.putExtra("id",business.getId());
		intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		documentTab.setContent(intent5);
		v = infalInflater.inflate(R.layout.tab_item, null);
		TextView txtTitle5 = (TextView) v.findViewById(R.id.txtTabName);
		txtTitle5.setText(R.string.txt_document);
		documentTab.setIndicator(v);
		tabs.addTab(documentTab);
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// One child, the tab view for the group's business; the "no data" group has none.
		return businesses.size() > 0 ? 1 : 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Object getGroup(int groupPosition) {
		// Only reached while isSearchFound is true. With an empty list, the placeholder path in
		// getGroupView never calls it.
		return businesses.get(groupPosition);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() {
		// Counts one placeholder group when the list is empty and isSearchFound is false. For
		// example, 0 businesses give 1, 0 businesses with isSearchFound true give 0, and 3 give 3.
		if (businesses.size()<= 0 && isSearchFound==false)
			return 1;
		return businesses.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean,
	 * android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Log.d(""+this, "getGroupView index="+groupPosition);
		
		if (isSearchFound==false) {
			// The placeholder header is always inflated fresh; it shows the no-data string and
			// hides the filter and search buttons.
			convertView = infalInflater.inflate(R.layout.news_group, null);
			TextView tv = (TextView) convertView
					.findViewById(R.id.new_group_name);
			tv.setText(context.getString(R.string.dulieucapnhat));
			ImageView img = (ImageView) convertView.findViewById(R.id.btnBusinessFilter);
			ImageView btnSearch = (ImageView) convertView.findViewById(R.id.btnSearch);
			img.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
		} else {
			Business business = (Business) getGroup(groupPosition);
			// Both branches set the same fields. A news_child view is inflated when none is passed
			// in, or when the one passed in is a "no data" row.
			if (convertView == null || convertView.findViewById(R.id.bu_title) == null) {
	
				convertView = infalInflater.inflate(R.layout.news_child, null);
				TextView txtItem = (TextView) convertView
						.findViewById(R.id.bu_title);
				txtItem.setText(business.getName());
				TextView txtAddress = (TextView) convertView
						.findViewById(R.id.txtAddress);
				txtAddress.setText(business.getAddress());
				TextView txtPhone = (TextView) convertView
						.findViewById(R.id.txtPhone);
					// Phone and fax share one line, separated by a bar.
					txtPhone.setText("\u0110T: " + business.getPhone() + " | Fax: "
							+ business.getFax());
				TextView txtWeb = (TextView) convertView
						.findViewById(R.id.txtWeb);
				txtWeb.setText("Website: " + business.getWebsite());
				ImageView img = (ImageView) convertView
						.findViewById(R.id.img_icon);
				// Uses the Business bitmap as it is, without loading or scaling it here.
				img.setImageBitmap(business.getImage());
			} else {
				TextView txtItem = (TextView) convertView
						.findViewById(R.id.bu_title);
				txtItem.setText(business.getName());
				TextView txtAddress = (TextView) convertView
						.findViewById(R.id.txtAddress);
				txtAddress.setText(business.getAddress());
				TextView txtPhone = (TextView) convertView
						.findViewById(R.id.txtPhone);
					txtPhone.setText("\u0110T: " + business.getPhone() + " | Fax: "
							+ business.getFax());
				TextView txtWeb = (TextView) convertView
						.findViewById(R.id.txtWeb);
				txtWeb.setText("Website: " + business.getWebsite());
				ImageView img = (ImageView) convertView
						.findViewById(R.id.img_icon);
				img.setImageBitmap(business.getImage());

			}
		}

		return convertView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Adds the business.
	 * 
	 * @param b
	 *            the b
	 */
	public void addBusiness(Business b) {
		// Appends without notifying the list, so the caller must call notifyDataSetChanged for the
		// new group to appear.
		businesses.add(b);
	}

	/**
	 * Gets the business.
	 * 
	 * @return the business
	 */
	public List<Business> getBusiness() {
		// Returns the adapter's own list, so changes made through it alter what is shown after the
		// next refresh.
		return businesses;
	}
}
