package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TaiSanRes
 * */
@Root(name = "TaiSanRes", strict = false)
public class Properties {

	@ElementList(inline = true)
	private List<Property> listProperty;

	public List<Property> getListProperty() {
		return listProperty;
	}

	public void setListProperty(List<Property> listProperty) {
		this.listProperty = listProperty;
	}
}
