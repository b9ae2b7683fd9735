/*
 * Feeds an ExpandableListView with businesses. Each group row shows one business's name, address,
 * phone, fax, website and image. The group's single child row is a TabHost with five tabs that run
 * embedded activities for the profile, news, projects, map location and documents. While
 * isSearchFound is false, group rows use a placeholder layout with a fixed caption instead. The
 * tabs run under the hosting activity's LocalActivityManager, so the context passed in must be a
 * BaseGroupActivity.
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

public class NewsExItemBusinessAdapter extends BaseExListAdapter {
	/**
	 * Backing list; a group position indexes straight into it. addBusiness creates it if it is
	 * null.
	 */
	private List<Business> businesses;
	
	public NewsExItemBusinessAdapter(IBaseActivity context, ExpandableListView list, List<Business> businesses) {
		super(context,list);
		this.businesses = businesses;
	}

	/**
	 * childPosition is ignored because a group has at most one child, which is the group's
	 * business itself.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return businesses.get(groupPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Inflates a new layout on every call and ignores convertView, so every expansion rebuilds all
	 * five tabs and their intents from the business.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final Business business = (Business) getChild(groupPosition, childPosition);
		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = infalInflater.inflate(R.layout.news_item_business, null);
		
		TabHost tabs = (TabHost) v.findViewById(R.id.TabHost01);

	    // Intent-based tabs need setup with a LocalActivityManager before addTab. The cast throws
	    // ClassCastException if the context is not a BaseGroupActivity.
	    tabs.setup(((BaseGroupActivity)context).getLocalActivityManager());
	    tabs.setCurrentTab(0);
	    // Resetting to tab 0 and clearing leaves the host empty, so the tabs below get indexes 0
	    // to 4 in the order they are added.
	    tabs.clearAllTabs();
		
	    // Business profile
	    TabHost.TabSpec spec1 = tabs.newTabSpec("tag1");
	    Intent intentProfile = new Intent((Context) context, WebviewActivity.class);
	    // The profile tab gives WebviewActivity only the business content, under the "Content"
	    // key.
	    intentProfile.putExtra("Content", business.getContent());
	    intentProfile.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    spec1.setContent(intentProfile);
	    View tabView = infalInflater.inflate(R.layout.tab_item, null);
	    TextView tabTxt = ((TextView)tabView.findViewById(R.id.txtTabName));
	    tabTxt.setText(R.string.txt_hosodoanhnghiep);
	    spec1.setIndicator(tabView);
	    tabs.addTab(spec1);
	    
	  //Tin Tuc
	    TabHost.TabSpec spec2 = tabs.newTabSpec("tag2");
	    Intent intentNews = new Intent((Context) context, NewsListViewActivity.class);
	    intentNews.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    // getNews holds a comma-separated id string. For example, "12,34" splits into {"12","34"},
	    // which goes through Utils.convertStringArrayToIntArray. A null or empty string puts no
	    // "NewsIds" extra on the intent.
	    String ids = business.getNews();
	    Log.d(""+this,"DoanhNghiepTin="+ids);
	    if(ids!=null && ids.length()>0){
	    	String[] parts = ids.split(",");
	    	intentNews.putExtra("NewsIds" , Utils.convertStringArrayToIntArray(parts));
	    }
	    spec2.setContent(intentNews);
	    
	    tabView = infalInflater.inflate(R.layout.tab_item, null);
	    tabTxt = ((TextView)tabView.findViewById(R.id.txtTabName));
	    tabTxt.setText(R.string.txt_tintucsukien);
	    spec2.setIndicator(tabView);
	    tabs.addTab(spec2);
	    
	  //Du An
	    TabHost.TabSpec spec3 = tabs.newTabSpec("tag3");
	    Intent intentProjects = new Intent((Context) context, NewsListViewActivity.class);
	    intentProjects.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    // The projects tab uses the same activity and the same "NewsIds" key as the news tab, but
	    // takes its ids from getDuan. The two tabs differ only in which id list they carry.
	    ids = business.getDuan();
	    Log.d(""+this,"DoanhNghiepTin="+ids);
	    if(ids!=null && ids.length()>0){
	    	String[] parts = ids.split(",");
	    	intentProjects.putExtra("NewsIds" , Utils.convertStringArrayToIntArray(parts));
	    }
	    spec3.setContent(intentProjects);
	    
	    tabView = infalInflater.inflate(R.layout.tab_item, null);
	    TextView txtName = (TextView)tabView.findViewById(R.id.txtTabName);
  	    // This label is read as a string and upper-cased at runtime, while the other tabs set
  	    // their string resource directly.
  	    txtName.setText(context.getString(R.string.txt_duan).toUpperCase());
	    spec3.setIndicator(tabView);
	    tabs.addTab(spec3);
	    
	    // map
	    TabHost.TabSpec spec4 = tabs.newTabSpec("tag4");
	    Intent intentMap = new Intent((Context) context, MapViewActivity.class);
	    // The stored X and Y go through Utils.convertToGeoPoint. The GeoPoint's latitude and
	    // longitude, in microdegrees (E6 integers), travel under the keys "X" and "Y".
	    GeoPoint gp = Utils.convertToGeoPoint(business.getX(), business.getY());
	    intentMap.putExtra("X", gp.getLatitudeE6());
	    intentMap.putExtra("Y", gp.getLongitudeE6());
	    intentMap.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    spec4.setContent(intentMap);
	    
	    tabView = infalInflater.inflate(R.layout.tab_item, null);
	    tabTxt = ((TextView)tabView.findViewById(R.id.txtTabName));
	    tabTxt.setText(R.string.txt_vitrimap);
	    spec4.setIndicator(tabView);
	    tabs.addTab(spec4);
	    
	    // document
	    TabHost.TabSpec spec5 = tabs.newTabSpec("tag5");
	    Intent intentDoc = new Intent((Context) context, DocumentActivity.class);
	    // The documents tab identifies the business only by its id.
	    intentDoc.putExtra("id", business.getId());
	    intentDoc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    spec5.setContent(intentDoc);
	    
	    tabView = infalInflater.inflate(R.layout.tab_item, null);
	    tabTxt = ((TextView)tabView.findViewById(R.id.txtTabName));
	    tabTxt.setText(R.string.txt_document);
	    spec5.setIndicator(tabView);
	    tabs.addTab(spec5);  
	    
	    return v;
	}

	/**
	 * Every business group has exactly one child; the placeholder group has none.
	 */
	public int getChildrenCount(int groupPosition) {
		return businesses.size() > 0 ? 1 : 0;
	}


	public Object getGroup(int groupPosition) {
		return businesses.get(groupPosition);
	}

	public int getGroupCount() {
		// Example: an empty list with isSearchFound false gives 1 placeholder group. An empty list
		// with isSearchFound true gives 0 groups. Three businesses give 3 groups in either state.
		return businesses.size() <=0 && !isSearchFound ? 1 : businesses.size();
	}

	/**
	 * Every group and child id is 0, and hasStableIds reports false, so the list cannot track rows
	 * by id.
	 */
	public long getGroupId(int groupPosition) {
		return 0;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.d(""+this,"getGroupView index="+groupPosition);
		// In this branch the row is always freshly inflated with a fixed caption, and the filter
		// and search buttons are hidden, even when businesses exist.
		if(!isSearchFound){
			convertView = infalInflater.inflate(R.layout.news_group, null);
			TextView tv = ((TextView)convertView.findViewById(R.id.new_group_name));
			tv.setText(context.getString(R.string.dulieucapnhat));
			ImageView img = (ImageView)convertView.findViewById(R.id.btnBusinessFilter);
			ImageView btnSearch = (ImageView)convertView.findViewById(R.id.btnSearch);
			img.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
		}
		else{
			// getGroup reads the list directly, so here groupPosition must lie within businesses.
			Business business = (Business) getGroup(groupPosition);
			
			// Both branches bind the same fields. They differ only in whether the layout is
			// inflated or reused; a placeholder row is not reused.
			if(convertView == null || convertView.findViewById(R.id.bu_title) == null){
				convertView = infalInflater.inflate(R.layout.news_child, null);
				TextView txtItem = (TextView) convertView.findViewById(R.id.bu_title);
				txtItem.setText(business.getName());
				txtItem = (TextView) convertView.findViewById(R.id.txtAddress);
				txtItem.setText(business.getAddress());
				txtItem = (TextView) convertView.findViewById(R.id.txtPhone);
				// Built by string concatenation, so a null phone or fax shows as the text "null".
				txtItem.setText("ĐT: "+business.getPhone()+" | Fax: "+business.getFax());
				txtItem = (TextView) convertView.findViewById(R.id.txtWeb);
				txtItem.setText("Website: "+business.getWebsite());
				ImageView img = (ImageView)convertView.findViewById(R.id.img_icon);
				img.setImageBitmap(business.getImage());
			}
			else{
				TextView txtItem = (TextView) convertView.findViewById(R.id.bu_title);
				txtItem.setText(business.getName());
				txtItem = (TextView) convertView.findViewById(R.id.txtAddress);
				txtItem.setText(business.getAddress());
				txtItem = (TextView) convertView.findViewById(R.id.txtPhone);
				txtItem.setText("ĐT: "+business.getPhone()+" | Fax: "+business.getFax());
				txtItem = (TextView) convertView.findViewById(R.id.txtWeb);
				txtItem.setText("Website: "+business.getWebsite());
				ImageView img = (ImageView)convertView.findViewById(R.id.img_icon);
				img.setImageBitmap(business.getImage());
			}
		}
		
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Appends to the end, so the new business becomes the last group. No change notification is
	 * sent here.
	 */
	public void addBusiness(Business b){
		if(businesses == null)
			businesses = new ArrayList<Business>();
		businesses.add(b);
	}
}
