/*
 * Reply holding a page of news items.
 */
package com.android.cafeland.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TinRes
 * */
@Root(name = "TinRes", strict = false)
public class ListNews {

	/**
	 * Starts empty, so a reply with no news gives an empty list for the loaders to loop over.
	 */
	@ElementList(inline = true, required = false)
	private List<News> news = new ArrayList<News>();

	public List<News> getNews() {
		return news;
	}

	public void setNews(List<News> news) {
		this.news = news;
	}
}
