/*
 * Parses a DuAnRes reply into the duan entries directly under its root.
 */
package com.android.cafeland.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DuAnRes
 * */
@Root(name = "DuAnRes", strict = false)
public class Projects {

	/**
	 * Optional, so a reply with no entries keeps this initial empty list rather than null.
	 */
	@ElementList(inline = true, required = false)
	private List<Project> projects = new ArrayList<Project>();

	public List<Project> getProjects() {
		return projects;
	}
}
