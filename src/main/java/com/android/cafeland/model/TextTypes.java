/*
 * Parses a LoaiVanBanRes reply into the loaivanban entries directly under its root.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * LoaiVanBanRes
 * */
@Root(name = "LoaiVanBanRes", strict = false)
public class TextTypes {

	/**
	 * Not marked optional, so a reply without any loaivanban element fails to parse.
	 */
	@ElementList(inline = true)
	private List<TextType> types;

	public List<TextType> getTypes() {
		return types;
	}
}
