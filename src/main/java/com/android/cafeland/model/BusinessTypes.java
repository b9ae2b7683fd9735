/*
 * Reply listing all business types, parsed inline under the root.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * LoaiDoanhNghiepRes
 * */
@Root(name = "LoaiDoanhNghiepRes", strict = false)
public class BusinessTypes {

	@ElementList(inline = true)
	private List<BusinessType> types;

	public List<BusinessType> getTypes() {
		return types;
	}
}
