/*
 * Maps one vanban element onto a document's id, its loaivanban type id, name, file address and
 * date. It also carries a filter flag the app sets itself. Missing elements leave 0 or null.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "vanban", strict = false)
public class Text {
	@Element(required = false, name = "vanban_id")
	private int id;
	/**
	 * Holds the same loaivanban_id value that identifies a TextType, which links a document to its
	 * type.
	 */
	@Element(required = false, name = "loaivanban_id")
	private int type;
	@Element(required = false, name = "vanban_ten")
	private String name;
	@Element(required = false, name = "vanban_file")
	private String fileUrl;
	@Element(required = false, name = "vanban_date")
	private long date;
	/**
	 * Starts true, as in TextCategory and unlike NewsType or TextType. It is never read from XML;
	 * only setFilter changes it.
	 */
	private boolean isFilter = true;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public long getDate() {
		return date;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}
}
