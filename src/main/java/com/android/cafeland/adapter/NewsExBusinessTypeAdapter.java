/*
 * Drives a two-level expandable list of business types. Each visible type is one group whose
 * single child is a nested NewsTypeItemExpandableListView listing that type's businesses. Only
 * types whose filter flag is set are counted and shown, so group positions index that filtered
 * sequence rather than the types list. Nested lists are built lazily and cached per type id.
 * Clicking a nested group recomputes the heights of both lists, and filter() updates the flags
 * from a map before refreshing.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.FilterType;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.BusinessType;
import com.android.cafeland.view.IBaseActivity;
import com.android.cafeland.view.mobile.NewsTypeItemExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsExBusinessTypeAdapter extends BaseExListAdapter {

	/**
	 * Full type list in display order; each type's filter flag decides whether it appears as a
	 * group.
	 */
	private List<BusinessType> types;
	/**
	 * businesses and views are keyed by type id. Every shown type needs an entry in both maps, or
	 * getChildView hits a null list.
	 */
	private Map<Integer, List<Business>> businesses = new HashMap<Integer, List<Business>>();
	private Map<Integer, List<View>> views = new HashMap<Integer, List<View>>();
	private int parentHeight=0;
	public List<BusinessType> getTypes() {
		return types;
	}

	public void setTypes(List<BusinessType> types) {
		this.types = types;
	}

	public Map<Integer, List<Business>> getBusinesses() {
		return businesses;
	}

	public void setBusinesses(Map<Integer, List<Business>> businesses) {
		this.businesses = businesses;
	}

	/**
	 * Seeds an empty business list and view cache for every type id, so addBusiness and
	 * getChildView find an entry for each type.
	 */
	public NewsExBusinessTypeAdapter(IBaseActivity context, NewsTypeItemExpandableListView lv, List<BusinessType> types) {
		super(context, lv);
		this.types=types;
		
		for (BusinessType businessType : types) {
			businesses.put(businessType.getId(), new ArrayList<Business>());
			views.put(businessType.getId(), new ArrayList<View>());
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		BusinessType key = (BusinessType) getGroup(groupPosition);
		if (!businesses.containsKey(key.getId()))
			return null;
		return businesses.get(key.getId()).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		BusinessType type = (BusinessType) getGroup(groupPosition);
		// The nested list for a type is built once and cached by type id. Later calls return the
		// cached view, which is the one cast and logged here.
		if (views.get(type.getId()).size()>childPosition) 
		{
			convertView = views.get(type.getId()).get(childPosition);
			Log.d(NewsExBusinessTypeAdapter.class + "", convertView.getClass() + "");
			NewsTypeItemExpandableListView nestedList = (NewsTypeItemExpandableListView)convertView;
			Log.d(NewsExBusinessTypeAdapter.class + "",nestedList.getExpandableListAdapter().getClass() + "");
			if (nestedList.getExpandableListAdapter() instanceof NewsExItemBusinessAdapter) {
				NewsExItemBusinessAdapter nestedAdapter = (NewsExItemBusinessAdapter )nestedList.getExpandableListAdapter();
				Log.d(this + "", "item size=" + nestedAdapter.getGroupCount());
			}
			// Asks the cached list to remeasure, picking up any height set on it since it was
			// built.
			convertView.requestLayout();
			view = views.get(type.getId()).get(childPosition);
		} else {
			List<Business> businesses = this.businesses.get(type.getId());
			Log.d(this + "", "getChildView list size=" + businesses.size());
			NewsTypeItemExpandableListView lvInternal = new NewsTypeItemExpandableListView(context);
			NewsExItemBusinessAdapter adapter = new NewsExItemBusinessAdapter(context, lvInternal, businesses);
			// This must run before setHeightMeasure, because calculateRowCount writes the
			// heightMeasure field the next line reads. With no nested list passed, no group counts
			// as expanded, so the height is 5 item heights.
			lvInternal.setRows(calculateRowCount(groupPosition, null));
			lvInternal.setHeightMeasure(this.heightMeasure);
            lvInternal.setAdapter(adapter);
            // The listener keeps the outer group position for later height recalculation.
            lvInternal.setOnGroupClickListener(new Level2GroupExpandListener(groupPosition));
            lvInternal.setGroupIndicator(null); 
            views.get(type.getId()).add(lvInternal);
			view = lvInternal;
		} 
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each type has exactly one child: the nested list holding all its businesses.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		// Returns the groupPosition-th type whose filter flag is set. For example, with flags
		// [true, false, true], position 1 skips the hidden type and returns types[2]. Returns null
		// when fewer visible types exist.
		if (groupPosition  < types.size()) {
			int count = 0;
			for (int i=0; i<types.size(); i++) {
				if (!types.get(i).isFilter())
					continue;
				
				if (count == groupPosition)
					return types.get(i);
				
				count++;
			}
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		
		// Counts the same flagged types getGroup walks, keeping both methods consistent.
		int  count= 0;
		for (BusinessType type : types) {
			if (type.isFilter())
				count++;
		}
		
		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		BusinessType type = (BusinessType)getGroup(groupPosition);
		
		// Both branches set the type name, so a recycled header always shows the current group.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.news_business_type, null);

			TextView txtItem = (TextView) convertView
					.findViewById(R.id.new_group_name);
			txtItem.setText(type.getName());
		} else {
			TextView txtItem = (TextView) convertView
					.findViewById(R.id.new_group_name);
			txtItem.setText(type.getName());
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Type ids with no seeded list are ignored silently.
	 */
	public void addBusiness(int type, Business b) {
		if (businesses.containsKey(type)) {
			businesses.get(type).add(b);
		}
	}

	// Computes the row count of the inner list and stores its pixel height in heightMeasure.
	private int calculateRowCount(int level1, ExpandableListView level2view)
    {   
		// Counts a fixed 5 nested groups. Each adds the item height in pixels, and each expanded
		// group also adds the detail height. For example, with groups 0 and 2 expanded:
		// heightMeasure = 5 item heights + 2 detail heights, and the method returns 5.
		int level2GroupCount = 5;   
		int i, rowCtr;
        i = rowCtr = 0;        
        heightMeasure = 0;        
        while(i < level2GroupCount)
        {
            rowCtr++;
            heightMeasure += Utils.convertDpiToPixel(Constants.NEWS_BUSINESS_ITEM_HEIGHT);
            if(level2view != null && level2view.isGroupExpanded(i))
            {
                heightMeasure += Utils.convertDpiToPixel(Constants.NEWS_BUSINESS_ITEM_DETAIL_HEIGHT);
            }                
            i = i + 1;
        }
        
        return rowCtr;
    }
	
	/**
	 * Handles clicks on groups inside a nested list: it toggles expansion itself and then resizes
	 * both the nested and the outer list.
	 */
	class Level2GroupExpandListener implements ExpandableListView.OnGroupClickListener 
	{       
        
	    private int level1GroupPosition;
	
        
	    public Level2GroupExpandListener(int level1GroupPosition)
	    {
	    	this.level1GroupPosition = level1GroupPosition;
	    }
	
	    @Override
	    public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) 
	    {
	    	
	    	// Read before toggling, so isExpand true means the group was open and is now being
	    	// closed.
	    	boolean isExpand = parent.isGroupExpanded(groupPosition);
	        if (isExpand)
	        {
	        	parent.collapseGroup(groupPosition);
	        	Log.d(NewsExBusinessTypeAdapter.class + "", "collapseGroup");
	        }
	        else
	        {
	        	parent.expandGroup(groupPosition);
	        	Log.d(NewsExBusinessTypeAdapter.class + "", "expandGroup");
	        }
	        
	        if (parent instanceof NewsTypeItemExpandableListView)
	        {
	        	NewsTypeItemExpandableListView nestedList = (NewsTypeItemExpandableListView)parent;
	            // Recomputed after the toggle, so the group's new expanded state is included in
	            // the height.
	            nestedList.setRows(calculateRowCount(level1GroupPosition, parent));
	            nestedList.setHeightMeasure(heightMeasure);

	            Log.d(NewsExBusinessTypeAdapter.class + "", "onGroupClick heightMeasure=" + heightMeasure);
	            
	            // Grow or shrink the outer list by one detail row.
	            int parentMeasure = ((NewsTypeItemExpandableListView)listView).getHeightMeasure();
	            // Opening adds one detail height to the outer list and closing removes one,
	            // keeping the outer height in step with the nested one.
	            if (!isExpand) {
	            	((NewsTypeItemExpandableListView)listView)
		            	.setHeightMeasure(parentMeasure+Utils.convertDpiToPixel(Constants.NEWS_BUSINESS_ITEM_DETAIL_HEIGHT));	            
		        } else {
		        	((NewsTypeItemExpandableListView)listView)
		        		.setHeightMeasure(parentMeasure-Utils.convertDpiToPixel(Constants.NEWS_BUSINESS_ITEM_DETAIL_HEIGHT));
		        }
	            listView.requestLayout();
	        }
	        
	
	        // Returning true consumes the click, so ExpandableListView does not toggle the group a
	        // second time.
	        return true;
	    }         
	}

	/**
	 * For each key, sets the filter flag on the type with that id; keys matching no type change
	 * nothing.
	 */
	public void filter(Map<Integer, Boolean> values, FilterType type) {
		
		for (int key : values.keySet()) {
			for (int i=0; i<types.size(); i++) {
				BusinessType t = types.get(i);
				Log.d("NewFilterPopup - btnOk click", t.getName() + " id="+ t.getId());
				if (key == t.getId()) {
					// The map value is unboxed here, so a null value throws.
					boolean filter = values.get(t.getId());
					t.setFilter(filter);
					Log.d("NewFilterPopup - btnOk click", t.getName() + " " + filter);
				}
			}
		}
		// Refreshes the list so getGroupCount and getGroup see the new flags.
		notifyDataSetChanged();
	}
}
