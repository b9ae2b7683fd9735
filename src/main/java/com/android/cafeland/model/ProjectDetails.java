/*
 * Parses a DuanInfoRes reply, whose duan elements sit directly under the root, into a list of
 * Project.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DuanInfoRes
 * */
@Root(name = "DuanInfoRes", strict = false)
public class ProjectDetails {

	/**
	 * required stays at its default, so a reply with no duan element does not parse into this
	 * type.
	 */
	@ElementList(inline = true)
	private List<Project> projects;

	public List<Project> getProjects() {
		return projects;
	}
}
