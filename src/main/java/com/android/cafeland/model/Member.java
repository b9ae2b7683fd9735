/*
 * Contact person of a property as sent by the service; any missing field stays null.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "member", strict = false)
public class Member {
	/**
	 * getPropertyDetail reads these three fields for the contact lines of its mail text.
	 */
	@Element(required = false, name = "fullname")
	private String fullname;
	@Element(required = false, name = "mobile")
	private String mobile;
	@Element(required = false, name = "address")
	private String address;

	public String getFullname() {
		return fullname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}
}
