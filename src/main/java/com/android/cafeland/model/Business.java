/*
 * One business as sent by the service, with contact details, texts and image url. Missing elements
 * leave ints at 0 and strings null. getTypeName turns the numeric type into a display name using
 * the business types cached in FilterResource.
 */
package com.android.cafeland.model;

import com.android.cafeland.common.FilterResource;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false lets the reply carry elements that have no field here.
 */
@Root(name = "doanhnghiep", strict = false)
public class Business extends CafeObject {
	@Element(required = false, name = "doanhnghiep_id")
	private int id;
	@Element(required = false, name = "loaidoanhnghiep_id")
	private int type;
	@Element(required = false, name = "doanhnghiep_ten")
	private String name;
	@Element(required = false, name = "doanhnghiep_diachi")
	private String address;
	@Element(required = false, name = "doanhnghiep_dienthoai")
	private String phone;
	@Element(required = false, name = "doanhnghiep_fax")
	private String fax;
	@Element(required = false, name = "doanhnghiep_email")
	private String email;
	@Element(required = false, name = "doanhnghiep_website")
	private String website;
	@Element(required = false, name = "doanhnghiep_img")
	private String imgUrl;
	@Element(required = false, name = "doanhnghiep_gioithieu")
	private String content;
	@Element(required = false, name = "doanhnghiep_tin")
	private String news;
	@Element(required = false, name = "doanhnghiep_duan")
	private String duan;
	@Element(required = false, name = "doanhnghiep_x")
	private String x;
	@Element(required = false, name = "doanhnghiep_y")
	private String y;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public String getEmail() {
		return email;
	}

	public String getWebsite() {
		return website;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getContent() {
		return content;
	}

	public String getNews() {
		return news;
	}

	public String getDuan() {
		return duan;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}


	/**
	 * Name of the business type matching type, from the types cached in FilterResource; "" when
	 * the cache is empty or nothing matches.
	 */
	public String getTypeName() {
		// Looked up on every call, so a type list loaded later is seen without touching this
		// object.
		List<BusinessType> types = FilterResource.getInstance().getBusinessTypes();
		if (types != null) {
			for (BusinessType t : types) {
				// E.g. type 3 with cached types {1: "A", 3: "B"} gives "B".
				if (t.getId() == this.type) {
					return t.getName();
				}
			}
		}
		return "";
	}
}
