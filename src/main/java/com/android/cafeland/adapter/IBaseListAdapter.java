/*
 * Adapter contract: accept items, report whether images load, refresh views.
 */
package com.android.cafeland.adapter;

public interface IBaseListAdapter {

	public boolean isLoadImage();
	
	public void addItem(Object o);
	
	public void notifyDataSetChanged();
}
