/*
 * Parses a VideoRes reply into the Video entries directly under its root, with a setter to replace
 * that list.
 */
package com.android.cafeland.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * VideoRes
 * */
@Root(name = "VideoRes", strict = false)
public class Videos {

	/**
	 * Optional, so with no entries the getter returns this empty list, not null.
	 */
	@ElementList(inline = true, required = false)
	private List<Video> videos = new ArrayList<Video>();

	public List<Video> getVideos() {
		return videos;
	}

	/**
	 * Replaces the list outright; getVideos then returns exactly what was passed.
	 */
	public void setVideos(List<Video> videos) {
		this.videos = videos;
	}
}
