/*
 * Parses a DoanhNghiepNoiBatRes reply into the Business entries found directly under its root.
 */
package com.android.cafeland.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DoanhNghiepNoiBatRes
 * */
@Root(name = "DoanhNghiepNoiBatRes", strict = false)
public class TopBusinesses {

	/**
	 * Optional, so a reply with no entries leaves this empty list rather than null.
	 */
	@ElementList(inline = true, required = false)
	private List<Business> businesses = new ArrayList<Business>();

	public List<Business> getBusinesses() {
		return businesses;
	}
}
