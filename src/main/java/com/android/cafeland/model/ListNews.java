package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TinRes
 * */
@Root(name = "TinRes", strict = false)
public class ListNews {

	@ElementList(inline = true)
	private List<News> news;

	public List<News> getNews() {
		return news;
	}

	public void setNews(List<News> news) {
		this.news = news;
	}
}
