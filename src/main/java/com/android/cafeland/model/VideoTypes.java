/*
 * Maps a LoaiVideoRes XML root with the Simple XML library and collects its video-type elements,
 * listed directly under the root, into one list.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * LoaiVideoRes
 * */
@Root(name = "LoaiVideoRes")
public class VideoTypes {
	
	@ElementList(inline = true)
	private List<VideoType> types;

	public List<VideoType> getTypes() {
		return types;
	}

	public void setTypes(List<VideoType> types) {
		this.types = types;
	}
}
