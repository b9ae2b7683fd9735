/*
 * Parses a TaiSanRes reply into the Property entries directly under its root, with a setter to
 * replace that list.
 */
package com.android.cafeland.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TaiSanRes
 * */
@Root(name = "TaiSanRes", strict = false)
public class Properties {

	/**
	 * Optional, so with no entries in the reply the getter returns this empty list, not null.
	 */
	@ElementList(inline = true, required = false)
	private List<Property> listProperty = new ArrayList<Property>();

	public List<Property> getListProperty() {
		return listProperty;
	}

	/**
	 * Replaces the list outright; later getListProperty calls return exactly what was passed here.
	 */
	public void setListProperty(List<Property> listProperty) {
		this.listProperty = listProperty;
	}
}
