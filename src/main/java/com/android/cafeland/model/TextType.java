/*
 * Maps one loaivanban element onto a document type's id and name, the category it belongs to, and
 * a filter flag the app sets.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "loaivanban", strict = false)
public class TextType {
	@Element(required = false, name = "loaivanban_id")
	private int id;
	@Element(required = false, name = "loaivanban_ten")
	private String name;
	/**
	 * Same element name as TextCategory's id, so this value names the category that the type falls
	 * under.
	 */
	@Element(required = false, name = "theloaivanban_id")
	private int categoryId;
	/**
	 * Starts false and is never read from XML.
	 */
	private boolean isFilter = false;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}
}
