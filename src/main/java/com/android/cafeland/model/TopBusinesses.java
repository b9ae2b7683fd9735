package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DoanhNghiepNoiBatRes
 * */
@Root(name = "DoanhNghiepNoiBatRes", strict = false)
public class TopBusinesses {

	@ElementList(inline = true)
	private List<Business> businesses;

	public List<Business> getBusinesses() {
		return businesses;
	}
}
