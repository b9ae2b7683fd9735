/*
 * Drives an expandable list whose groups are text categories and whose children are Text entries;
 * both are shown only while isFilter() is true. setTextType gives each category id an empty list,
 * and addText fills those lists. getGroup and getChild turn shown positions into stored entries by
 * linear scans, and a group with no shown text gets one placeholder row. Each group header has a
 * button that opens a BaseExFilterPopup over the category's text types, and the choices come back
 * through filter, which sets the flags and redraws.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.FilterType;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Text;
import com.android.cafeland.model.TextCategory;
import com.android.cafeland.model.TextType;
import com.android.cafeland.view.BaseExFilterPopup;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentExListAdapter extends BaseExListAdapter {
	private List<TextCategory> types;
	/**
	 * Maps a category id to its Text list; setTextType creates the entries and addText fills them.
	 */
	private Map<Integer, List<Text>> texts = new HashMap<Integer, List<Text>>();
	
	public DocumentExListAdapter(IBaseActivity context, ExpandableListView lst) {
		super(context, lst);
		setTextType(GlobalResource.getInstance().getTextCategories());
	}
	@Override
	public int getGroupCount() {
		int count = 0;
		if(types==null)
			return count;
		for(int i=0;i<types.size();i++){
			if(types.get(i).isFilter())
				count++;
		}
		return count;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		TextCategory type = (TextCategory) getGroup(groupPosition);
		if (type != null){
			int count = 0;
			for(int i=0;i<texts.get(type.getId()).size();i++){
				if(texts.get(type.getId()).get(i).isFilter())
					count++;
			}
			// When nothing is shown, one placeholder child is reported so the group still expands
			// to a row saying so. setSearchFound records whether this group had a shown text.
			if (count==0){
				setSearchFound(false);
				return 1;
			}
			setSearchFound(true);
			return count;
		}else
			return 0;
	}
	@Override
	public Object getGroup(int groupPosition) {
		int pos = 0;
		// pos counts the shown categories. With flags false, true, true, groupPosition 1 returns
		// the third category, and a position past the shown count gives null.
		for(int i=0;i<types.size();i++){
			TextCategory type = types.get(i);
			if(type.isFilter()){
				if(pos == groupPosition){
					return types.get(i);
				}else
					pos++;
			}
		}
		return null;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		TextCategory type = (TextCategory) getGroup(groupPosition);
		// Checks the stored list's size first. A childPosition past that size, or past the number
		// of shown texts, gives null, which getChildView treats as the placeholder.
		if (texts.get(type.getId()).size() > childPosition){
			int pos = 0;
			List<Text> texts = this.texts.get(type.getId());
			for(int i=0;i<texts.size();i++){
				if(texts.get(i).isFilter()){
					if(pos == childPosition){
						return texts.get(i);
					}else
						pos++;
				}
			}
			return null;
		}
		else return null;
	}
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final TextCategory type = (TextCategory) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.news_group, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.new_group_name);
		tv.setText(type.getName().toUpperCase());
		
		ImageButton img = (ImageButton) convertView.findViewById(R.id.btnBusinessFilter);
		// A focusable button in the header row would take the row's touches, so tapping the row
		// would no longer expand the group.
		img.setFocusable(false);
		
		img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<String> content = new ArrayList<String>();
				List<Integer> types = new ArrayList<Integer>();
				List<Boolean> checked = new ArrayList<Boolean>();
				
				// Gathers this category's text types and skips id 0. content, types and checked
				// are filled in step, so index i in each list describes the same text type.
				List<TextType> textType = GlobalResource.getInstance().getTextTypes(
						type.getId());
				for(TextType type : textType)
					if(type.getId()==0)
						continue;
					else {
						types.add(type.getId());
						content.add(type.getName());
						checked.add(type.isFilter());
					}
				
				// type here is the category again, because the loop variable is out of scope. With
				// FilterType.CHILD, the popup's result reaches filter as a CHILD change for this
				// category id.
				BaseExFilterPopup popup = new BaseExFilterPopup(context, DocumentExListAdapter.this, content, types, checked, FilterType.CHILD, type.getId());
				popup.show(Utils.convertDpiToPixel(Constants.PHONE_FILTER_WIDTH), Utils.convertDpiToPixel(Constants.PHONE_FILTER_HEIGHT));
			}
		});
		return convertView;
	}
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The placeholder row stands for a group with no shown text. It is inflated fresh, in red
		// and without an icon. The reuse branch below resets the colour to white and shows the
		// icon, undoing that styling.
		if (childPosition == 0 && getChild(groupPosition, 0) == null) {
			convertView = infalInflater.inflate(R.layout.document_item, null);
			TextView tv = (TextView) convertView.findViewById(R.id.txtTitle);
			tv.setText(context.getString(R.string.dulieucapnhat));
			tv.setTextColor(context.getResources().getColor(R.color.Red));
			ImageView img = (ImageView) convertView.findViewById(R.id.img_icon);
			img.setVisibility(View.GONE);
		} else {
			Text text = (Text) getChild(groupPosition, childPosition);
			// A fresh row is inflated only for a real text and keeps the layout's own colour and
			// icon.
			if (convertView == null) {
				if (text != null) {
					convertView = infalInflater.inflate(R.layout.document_item, null);
					TextView txtItem = (TextView) convertView.findViewById(R.id.txtTitle);
					String title = text.getName();					
					txtItem.setText(title);
				}
			} else {	
				TextView txtItem = (TextView) convertView.findViewById(R.id.txtTitle);
				String title = text.getName();					
				txtItem.setText(title);
				txtItem.setTextColor(context.getResources().getColor(R.color.white));
				ImageView img = (ImageView) convertView.findViewById(R.id.img_icon);
				img.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	private boolean checkTypeExist(int typeid) {
		for (TextCategory type : types) {
			if (type.getId() == typeid)
				return true;
		}
		return false;
	}
	public void addText(int type, Text text) {
		// Text for a category id not in types is dropped without notice. For a known id the list
		// already exists, because setTextType made it.
		if (checkTypeExist(type))
			texts.get(type).add(text);	
	}
	public void setTextType(List<TextCategory> lst) {
		// Each listed id gets a new empty list. A repeated id keeps only the last list, and ids
		// from an earlier call stay in the map.
		types = lst;
		for (TextCategory textType : lst)
			texts.put(textType.getId(), new ArrayList<Text>());
	}
	@Override
	public void filter(Map<Integer, Boolean> values, FilterType filterType,
			int groupId) {
		switch(filterType){
		// GROUP: each key is a category id, and its value becomes that category's shown flag.
		case GROUP:
			for(Integer key : values.keySet()){
				for(int i=0;i<types.size();i++){
					TextCategory type = types.get(i);
					if(key == type.getId()){
						boolean value = values.get(type.getId());
						type.setFilter(value);
					}
				}
			}
			break;
		// CHILD: the keys are text type ids within category groupId. Each key sets the flag on the
		// matching TextType from GlobalResource and on every Text of that group with that type;
		// for example, {3: false} hides all type-3 texts in the group.
		case CHILD:
			List<TextType> textTypes = GlobalResource.getInstance().getTextTypes(groupId);
			for(Integer key : values.keySet()){
				for(int i=0;i<textTypes.size();i++){
					if(key == textTypes.get(i).getId()){
						boolean value = values.get(textTypes.get(i).getId());
						textTypes.get(i).setFilter(value);
					}
				}
				List<Text> texts = this.texts.get(groupId);
				for(int i=0;i<texts.size();i++){
					Text text = texts.get(i);
					if(key == text.getType()){
						boolean value = values.get(text.getType());
						text.setFilter(value);
					}
				}
			}
			break;
		default:
			break;
		}
		// Runs for every filter type, so the list recounts its groups and children.
		notifyDataSetChanged();
	}
}
