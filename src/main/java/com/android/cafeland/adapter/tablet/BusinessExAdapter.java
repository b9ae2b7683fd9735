/*
 * Supplies an expandable list in which groups are the business types flagged for display and
 * children are the businesses filed under each type id. getGroup and getGroupCount both walk the
 * types list and skip unflagged entries, so visible group positions shift whenever a flag changes.
 * Child lookups go from the group's type id into the businesses map, and addBusiness fills those
 * lists after construction.
 */
package com.android.cafeland.adapter.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.BaseExListAdapter;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.BusinessType;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessExAdapter extends BaseExListAdapter {
	/**
	 * Maps a type id to the businesses of that type. The constructor seeds one empty list per
	 * type, and addBusiness and the child lookups rely on those keys.
	 */
	private Map<Integer,List<Business>> businesses = new HashMap<Integer,List<Business>>();
	private List<BusinessType> types;
	public List<BusinessType> getTypes() {
		return types;
	}

	public void setTypes(List<BusinessType> types) {
		this.types = types;
	}

	/**
	 * Passes null for the base list and keeps its own data in types and businesses. A null types
	 * list throws in the loop.
	 */
	public BusinessExAdapter(IBaseActivity context, List<BusinessType> types) {
		super(context, null);
		this.types=types;
		for(BusinessType businessType :types){
			businesses.put(businessType.getId(),new ArrayList<Business>());
		}
	}

	public Map<Integer,List<Business>> getBusinesses() {
		return this.businesses;
	}

	/**
	 * Replaces the whole map. Types missing from the new map then report zero children, and
	 * addBusiness drops businesses for those types.
	 */
	public void setBusinesses(Map<Integer,List<Business>> businesses) {
		this.businesses = businesses;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		BusinessType key = (BusinessType) getGroup(groupPosition);
		// A type with no map entry yields null instead of throwing; a present entry with an
		// out-of-range childPosition still throws from the list.
		return !this.businesses.containsKey(key.getId()) ? null : this.businesses.get(key.getId()).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child and group id is 0, consistent with hasStableIds returning false.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		Business business = (Business) getChild(groupPosition, childPosition);
		TextView txtItem;
		ImageView img;
		// Both branches fill the same four texts and the icon. A new view is inflated without a
		// parent; a recycled view is looked up again before filling.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.news_child, null);
			
			txtItem = (TextView) convertView.findViewById(R.id.bu_title);
			txtItem.setText(business.getName());
			
			txtItem = (TextView) convertView.findViewById(R.id.txtAddress);
			txtItem.setText(business.getAddress());
			
			txtItem = (TextView) convertView.findViewById(R.id.txtPhone);
			txtItem.setText("ĐT: "+business.getPhone()+" | Fax: "+business.getFax());
			
			txtItem = (TextView) convertView.findViewById(R.id.txtWeb);
			txtItem.setText("Website: "+business.getWebsite());
			
	        img = (ImageView) convertView.findViewById(R.id.img_icon);
			img.setImageBitmap(business.getImage());
		}else{
	    	txtItem = (TextView) convertView.findViewById(R.id.bu_title);
			txtItem.setText(business.getName());
	    	
	    	txtItem = (TextView) convertView.findViewById(R.id.txtAddress);
			txtItem.setText(business.getAddress());
			
			txtItem = (TextView) convertView.findViewById(R.id.txtPhone);
			txtItem.setText("ĐT: "+business.getPhone()+" | Fax: "+business.getFax());
	    	
	    	txtItem = (TextView) convertView.findViewById(R.id.txtWeb);
			txtItem.setText("Website: "+business.getWebsite());
			
	        img = (ImageView) convertView.findViewById(R.id.img_icon);
			img.setImageBitmap(business.getImage());
			
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		BusinessType key = (BusinessType) getGroup(groupPosition);
		return !this.businesses.containsKey(key.getId()) ? 0 : this.businesses.get(key.getId()).size();
		
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the groupPosition-th type whose isFilter is true. For example, with types [A on,
		// B off, C on], position 1 skips B and returns C. Positions past the flagged count, or not
		// below types.size(), return null.
		if (groupPosition < this.types.size()) {
			int index = 0;
			for (int i = 0; i < this.types.size(); i++) {
				if (this.types.get(i).isFilter()) {
					if (index == groupPosition) {
						return this.types.get(i);
					}

					index++;
				}
			}
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		// The count matches getGroup's numbering: with [A on, B off, C on] it is 2.
		int count = 0;
		for (BusinessType type : this.types) {
			if (type.isFilter()) {
				count++;
			}
		}

		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {

		BusinessType type = (BusinessType) getGroup(groupPosition);
		TextView txtItem;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.news_business_type, null);
			txtItem = (TextView) convertView.findViewById(R.id.new_group_name);
			txtItem.setText(type.getName());
			// The 30-pixel left padding is set only on a freshly inflated view. Recycled group
			// views keep it from their first inflation.
			txtItem.setPadding(30, 0, 0, 0);
		}else{
			
	    	txtItem = (TextView) convertView.findViewById(R.id.new_group_name);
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
		return true;
	}

	public void addBusiness(int type,Business b) {
		// A business whose type has no list in the map is silently dropped.
		if(this.businesses.containsKey(type)){
			this.businesses.get(type).add(b);
		}
		
	}
}
