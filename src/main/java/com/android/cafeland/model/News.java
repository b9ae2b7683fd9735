/*
 * One news item as sent by the service, with ids, texts, image url, date, source and type name.
 * Missing elements leave ints and the date at 0 and strings null. The setters let screens adjust
 * title, image and date after parsing.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "tin", strict = false)
public class News extends CafeObject {
	@Element(required = false, name = "tin_id")
	private int id;
	@Element(required = false, name = "loaitin_id")
	private int newsTypeId;
	@Element(required = false, name = "theloai_id")
	private int categoryId;
	@Element(required = false, name = "tin_title")
	private String title;
	@Element(required = false, name = "tin_description")
	private String description;
	@Element(required = false, name = "tin_content")
	private String content;
	@Element(required = false, name = "tin_img")
	private String imgUrl;
	@Element(required = false, name = "tin_date")
	private long date;
	@Element(required = false, name = "tin_source")
	private String source;
	@Element(required = false, name = "loaitin_title")
	private String newsTypeName;

	public int getId() {
		return id;
	}

	public int getNewsTypeId() {
		return newsTypeId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getSource() {
		return source;
	}

	public String getNewsTypeName() {
		return newsTypeName;
	}
}
