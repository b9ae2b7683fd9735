/*
 * Reply listing property members, parsed inline under the root.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TaiSanMemberRes
 * */
@Root(name = "TaiSanMemberRes", strict = false)
public class Members {

	@ElementList(inline = true)
	private List<Member> members;

	public List<Member> getMembers() {
		return members;
	}
}
