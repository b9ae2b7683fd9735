/*
 * Reply listing the news categories, parsed inline under the root.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TheLoaiRes
 * */
@Root(name = "TheLoaiRes", strict = false)
public class Categories {

	@ElementList(inline = true)
	private List<Category> categories;

	public List<Category> getCategories() {
		return categories;
	}
}
