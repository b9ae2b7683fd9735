/*
 * One news category from the service, with a filter flag that the screens set.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "theloai", strict = false)
public class Category {
	@Element(required = false, name = "theloai_id")
	private int id;
	@Element(required = false, name = "theloai_title")
	private String title;
	/**
	 * Not read from XML and false at first, unlike BusinessType, so categories start unchecked.
	 */
	private boolean isFilter = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}
}
