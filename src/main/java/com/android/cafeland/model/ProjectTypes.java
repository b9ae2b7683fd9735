/*
 * Parses a LoaiDuAnRes reply into the list of loaiduan entries directly under its root.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * LoaiDuAnRes
 * */
@Root(name = "LoaiDuAnRes", strict = false)
public class ProjectTypes {

	/**
	 * Not marked optional, so a reply without any loaiduan element fails to parse.
	 */
	@ElementList(inline = true)
	private List<ProjectType> types;

	public List<ProjectType> getTypes() {
		return types;
	}
}
