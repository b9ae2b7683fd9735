/*
 * Maps a LoaiTinRes XML root with the Simple XML library and gathers its news-type elements into
 * one list.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * LoaiTinRes
 * */
@Root(name = "LoaiTinRes")
public class NewsTypes {
	
	/**
	 * Inline means the elements sit directly under the root, with no wrapping element.
	 */
	@ElementList(inline = true)
	private List<NewsType> types;

	public List<NewsType> getTypes() {
		return types;
	}

	public void setTypes(List<NewsType> types) {
		this.types = types;
	}
}
