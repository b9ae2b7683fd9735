/*
 * Base class for the two-level list adapters. It holds the host screen, the list view it fills and
 * a search flag, and gives ids that are plain positions. Subclasses supply the groups and
 * children, and override filter when they can filter.
 */
package com.android.cafeland.adapter;

import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.cafeland.common.FilterType;
import com.android.cafeland.view.IBaseActivity;

import java.util.Map;

/**
 * Base of the two-level list adapters: the screen, the list it fills, the height it measured and
 * whether the last search found anything.
 */
public abstract class BaseExListAdapter extends BaseExpandableListAdapter {
	protected IBaseActivity context;
	protected ExpandableListView listView;
	/**
	 * Not assigned in this class; subclasses set and read it.
	 */
	protected int heightMeasure;
	/**
	 * Starts true, so a new adapter reports a match until a search clears it.
	 */
	protected boolean isSearchFound = true;

	public BaseExListAdapter(IBaseActivity context, ExpandableListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public boolean isSearchFound() {
		return isSearchFound;
	}

	public void setSearchFound(boolean isSearchFound) {
		this.isSearchFound = isSearchFound;
	}

	/**
	 * Shows only the checked entries of a filter popup; adapters that can filter override it.
	 */
	public void filter(Map<Integer, Boolean> values, FilterType type, int group) {
	}

	/**
	 * Ids are positions, so children in different groups share ids, and an id changes when rows
	 * move; hasStableIds returns false to match.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
