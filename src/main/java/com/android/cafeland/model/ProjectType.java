/*
 * Maps one loaiduan element onto a project type's id and name. Project.getTypeName looks these ids
 * up.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "loaiduan", strict = false)
public class ProjectType {
	@Element(required = false, name = "loaiduan_id")
	private int id;
	@Element(required = false, name = "loaiduan_ten")
	private String name;
	/**
	 * Never filled from XML; it starts false and only setFilter changes it.
	 */
	private boolean isFilter = false;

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
