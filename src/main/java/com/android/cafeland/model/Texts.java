/*
 * Parses a VanBanRes reply into the vanban entries directly under its root.
 */
package com.android.cafeland.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * VanBanRes
 * */
@Root(name = "VanBanRes", strict = false)
public class Texts {

	/**
	 * Optional, so with no entries the getter returns this empty list, never null.
	 */
	@ElementList(inline = true, required = false)
	private List<Text> texts = new ArrayList<Text>();

	public List<Text> getTexts() {
		return texts;
	}
}
