/*
 * Reply holding one business's details, parsed into a list of Business.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * GetDoanhNghiepRes
 * */
@Root(name = "GetDoanhNghiepRes", strict = false)
public class BusinessDetail {

	/**
	 * The business elements sit directly under the root.
	 */
	@ElementList(inline = true)
	private List<Business> businesses;

	public List<Business> getBusinesses() {
		return businesses;
	}
}
