package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * VanBanRes
 * */
@Root(name = "VanBanRes", strict = false)
public class Texts {

	@ElementList(inline = true)
	private List<Text> texts;

	public List<Text> getTexts() {
		return texts;
	}
}
