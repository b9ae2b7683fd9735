/*
 * Banner list reply; the banner elements sit directly under the root with no wrapper element.
 */
package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * BannerRes
 * */
@Root(name = "BannerRes", strict = false)
public class Advertisements {

	/**
	 * Required by default, unlike the lists here that start empty.
	 */
	@ElementList(inline = true)
	private List<Advertisement> advertisements;

	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}
}
