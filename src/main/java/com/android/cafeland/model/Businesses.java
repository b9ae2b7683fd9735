/*
 * Reply holding one page of businesses.
 */
package com.android.cafeland.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DoanhNghiepRes
 * */
@Root(name = "DoanhNghiepRes", strict = false)
public class Businesses {

	/**
	 * Optional, with an initial value, so a reply with no businesses gives an empty list, not
	 * null.
	 */
	@ElementList(inline = true, required = false)
	private List<Business> businesses = new ArrayList<Business>();

	public List<Business> getBusinesses() {
		return businesses;
	}
}
