/*
 * One business type from the service, with a filter flag that the screens set.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "loaidoanhnghiep", strict = false)
public class BusinessType {
	@Element(required = false, name = "loaidoanhnghiep_id")
	private int id;
	@Element(required = false, name = "loaidoanhnghiep_ten")
	private String name;
	/**
	 * Not annotated, so it never comes from XML; every type starts checked in the filter.
	 */
	private boolean isFilter = true;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}
}
