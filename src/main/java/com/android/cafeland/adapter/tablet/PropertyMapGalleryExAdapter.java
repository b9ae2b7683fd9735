/*
 * Backs an expandable list in which each property is one group with exactly one child, and that
 * child is the same property. Group rows show a summary of image, title, type title, date and
 * time. The child row shows price, areas, member contact details and HTML detail. Properties are
 * appended through addData, and getProperties returns the list itself. Both row builders inflate a
 * fresh layout on every call instead of reusing convertView.
 */
package com.android.cafeland.adapter.tablet;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Property;
import com.android.cafeland.view.tablet.MapGalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class PropertyMapGalleryExAdapter extends BaseExpandableListAdapter{
	/**
	 * Group positions index directly into this list.
	 */
	private List<Property> properties  = new ArrayList<Property>();
	private MapGalleryActivity context = null;
	public PropertyMapGalleryExAdapter(MapGalleryActivity context) {
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child and group are the same object; childPosition is ignored because each group has
		// exactly one child.
		return getGroup(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every id is 0, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Property p = (Property)getChild(groupPosition,childPosition);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because the layout is inflated anew, no view keeps text from a previously shown
		// property; showDetail relies on this when the member or the detail is null.
		convertView = inflater.inflate(R.layout.property_detail, null);
		showDetail(p,convertView);
		return convertView;
	}
	
	private void showDetail(Property p,View v){		
		TextView txtView = (TextView)v.findViewById(R.id.txtPrice);
		txtView.setText(p.getPriceName());

		txtView = (TextView)v.findViewById(R.id.txtDtkv);
		txtView.setText(p.getDTKV());

		//dien tich su dung
		txtView = (TextView)v.findViewById(R.id.txtDtsd);
		txtView.setText(p.getDTSD());

		//phap ly
		txtView = (TextView)v.findViewById(R.id.txtPhaply);
		// The txtPhaply and txtProject views are always set empty here and are never filled.
		txtView.setText("");
		txtView = (TextView)v.findViewById(R.id.txtProject);
		txtView.setText("");
		if(p.getMember() != null){
			//Member name
			txtView = (TextView)v.findViewById(R.id.txtMemberName);
			txtView.setText(p.getMember().getFullname());

			//Phone
			txtView = (TextView)v.findViewById(R.id.txtPhone);
			txtView.setText(p.getMember().getMobile());

			//Address
			txtView = (TextView)v.findViewById(R.id.txtAddress);
			txtView.setText(p.getMember().getAddress());
		}
		
		txtView = (TextView)v.findViewById(R.id.txt_detail);
		if(p.getDetail() != null){
			// The detail is parsed as HTML and kept as a spannable buffer; a null detail leaves
			// the view as it was inflated.
			txtView.setText(Html.fromHtml(p.getDetail()),TextView.BufferType.SPANNABLE);
		}		
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {		
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return properties.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return properties.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.property_item, null);
		Property p = (Property)getGroup(groupPosition);
		// The formatted posted date must contain a space: piece 0 fills the date view and piece 1
		// fills the time view.
		String []txtTime = Utils.convertLongToTimeFormat(p.getPosted_date()).split(" ");
		
		ImageView img = (ImageView)convertView.findViewById(R.id.img_icon);
		img.setImageBitmap(p.getImage());
		
		TextView txt = (TextView)convertView.findViewById(R.id.txt_title);
		txt.setText(p.getTitle());
		
		TextView txt1 = (TextView)convertView.findViewById(R.id.txt_type);
		txt1.setText(p.getType_title() + "");
		
		txt1 = (TextView)convertView.findViewById(R.id.txt_date);
		txt1.setText(txtTime[0]);
		
		txt1 = (TextView)convertView.findViewById(R.id.txt_time);
		txt1.setText(txtTime[1]);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// No child can be selected, so the detail row is for display only.
		return false;
	}
	
	public void addData(Property p){
		properties.add(p);
	}
	
	public List<Property> getProperties(){
		return properties;
	}

}
