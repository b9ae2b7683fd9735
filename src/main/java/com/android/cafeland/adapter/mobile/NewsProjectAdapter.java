/*
 * Feeds Project items to a list as rows built by NewsProjectView. When a row is recycled, its
 * title, day and time are rewritten, and each row either reuses its item's finished image or
 * starts an asynchronous image load. addProject appends one item at a time. filter pushes per-type
 * flags onto the shared project-type list from FilterResource and onto the matching items, then
 * asks the list to redraw.
 */
package com.android.cafeland.adapter.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.FilterType;
import com.android.cafeland.common.ImageControlLoader;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Project;
import com.android.cafeland.model.ProjectType;

import java.util.List;
import java.util.Map;

public class NewsProjectAdapter extends BaseListAdapter {
	
	public NewsProjectAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem mItem = (IconTextItem) getItem(position);
		Project p = (Project) mItem.getData();
		IconTextView itemView = null;
        if (convertView == null) {
            itemView = new NewsProjectView(mContext,mItems.get(position));
            itemView.showIcon(this.isLoadImage());
        }else {
            	// The formatted date is split on spaces: part 0 goes to the day view and part 1 to
            	// the time view, so the string needs at least one space or date[1] throws. Indexes
            	// 0, 1 and 2 (title, day, time) follow the order in which NewsProjectView adds its
            	// text views.
            	String date[] = Utils.convertLongToTimeFormat(p.getDate()).split(" "); 
                itemView = (IconTextView) convertView;
                itemView.mTextView.get(0).setText(p.getTitle());
                itemView.mTextView.get(1).setText(date[0]);
                itemView.mTextView.get(2).setText(date[1]);
                itemView.showIcon(this.isLoadImage());
               
        }
        
        // An item whose image load has completed reuses its stored icon; otherwise a new
        // ImageControlLoader is given this row's icon view and item and started with the project's
        // image URL.
        if(this.mItems.get(position).isLoadImageCompleted()){
       		itemView.setIcon(this.mItems.get(position).getIcon());
        }else{
	        ImageControlLoader l = new ImageControlLoader((Activity) mContext,itemView.mIcon,this.mItems.get(position));
	        l.loadAsyn(p.getImgUrl());
        }
        return itemView;
	}
	
	/**
	 * Wraps the project with its current image as the icon. Nothing here notifies the list, so
	 * callers must trigger a redraw themselves.
	 */
	public void addProject(Project project){
		IconTextItem item = new IconTextItem(project.getImage(), project);
		this.mItems.add(item);
	}

	@Override
	public void filter(Map<Integer, Boolean> values,FilterType filterType,int key) {
		// Each key of values is a project-type id mapped to its filter flag. For example,
		// {3=false} sets false on project type 3 and on every item whose project type is 3. An
		// empty map changes nothing but still triggers the redraw.
		for (int id : values.keySet()) {
			// Get project types
			List<ProjectType> projectTypes = FilterResource.getInstance().getProjectTypes();
			
			for (ProjectType item : projectTypes) {
				if (item.getId() == id) {
					item.setFilter(values.get(id));
				}
			}
			
			for (IconTextItem icon : mItems) {
				Project project = (Project)icon.getData();
				if (project.getType() == id) {
					icon.setFilter(values.get(id));
				}
			}
		}
		
		notifyDataSetChanged();
		
	}
}
