/*
 * One banner from the service XML, holding its image address and target url; both may be missing,
 * and unknown elements are ignored.
 */
package com.android.cafeland.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "banner", strict = false)
public class Advertisement extends CafeObject {
	@Element(required = false, name = "banner_img")
	private String imgUrl;
	@Element(required = false, name = "banner_url")
	private String url;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getUrl() {
		return url;
	}
}
