/*
 * Maps one loaitin element of a portal XML reply onto an id and a title. Unknown child elements
 * are ignored, and a missing one leaves its field at 0 or null.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "loaitin", strict = false)
public class NewsType {
	@Element(required = false, name = "loaitin_id")
	private int id;
	@Element(required = false, name = "loaitin_title")
	private String title;
	/**
	 * Not mapped from XML; it starts false and only setFilter changes it.
	 */
	private boolean isFilter = false;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}
}
