/*
 * Maps a TheLoaiVanBanRes XML root with the Simple XML library and collects its text-category
 * elements, listed directly under the root, into one list.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TheLoaiVanBanRes
 * */
@Root(name = "TheLoaiVanBanRes")
public class TextCategories {
	
	@ElementList(inline = true)
	private List<TextCategory> categories;

	public List<TextCategory> getCategories() {
		return categories;
	}

	public void setCategories(List<TextCategory> categories) {
		this.categories = categories;
	}
}
