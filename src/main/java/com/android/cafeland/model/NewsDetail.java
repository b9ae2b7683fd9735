/*
 * Reply with a news item's full detail, using the same News class as the list replies.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TinDetailRes
 * */
@Root(name = "TinDetailRes", strict = false)
public class NewsDetail {

	/**
	 * Required by default, so a reply with no news elements does not parse.
	 */
	@ElementList(inline = true)
	private List<News> news;

	public List<News> getNews() {
		return news;
	}
}
