/*
 * Maps one loaivideo element onto an id and a name. The fields can also be set by hand through the
 * two-argument constructor or the setters.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "loaivideo", strict = false)
public class VideoType {
	@Element(required = false, name = "loaivideo_id")
	private int id;
	@Element(required = false, name = "loaivideo_ten")
	private String name;
	/**
	 * Not mapped from XML; it starts false.
	 */
	private boolean isFilter = false;

	/**
	 * Kept explicit because declaring the two-argument constructor removes the implicit one, and
	 * the XML parser builds instances without arguments.
	 */
	public VideoType() {
	}

	public VideoType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}
}
