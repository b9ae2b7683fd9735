/*
 * One document entry from the service: its id and title, 0 and null when missing.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "tailieu", strict = false)
public class Document {
	@Element(required = false, name = "tailieu_id")
	private int id;
	@Element(required = false, name = "tailieu_ten")
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
