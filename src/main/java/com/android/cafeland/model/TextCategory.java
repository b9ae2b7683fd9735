/*
 * Maps one theloaivanban element onto a category id and name, plus a filter flag the app sets
 * itself.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "theloaivanban", strict = false)
public class TextCategory {
	@Element(required = false, name = "theloaivanban_id")
	private int id;
	@Element(required = false, name = "theloaivanban_ten")
	private String name;
	/**
	 * Starts true and is never read from XML; only setFilter changes it.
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
