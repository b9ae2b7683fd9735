/*
 * Maps one duan element of a portal XML reply onto a project's fields, which are read-only after
 * parsing. Each child element is optional, so a missing one leaves 0 or null, and unknown elements
 * are ignored. The numeric type becomes a name only when asked for. It is looked up among the
 * project types that FilterResource holds at call time.
 */
package com.android.cafeland.model;

import com.android.cafeland.common.FilterResource;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "duan", strict = false)
public class Project extends CafeObject {
	@Element(required = false, name = "duan_id")
	private int id;
	@Element(required = false, name = "loaiduan_id")
	private int type;
	@Element(required = false, name = "duan_ten")
	private String title;
	@Element(required = false, name = "duan_mota")
	private String description;
	@Element(required = false, name = "duan_noidung")
	private String content;
	@Element(required = false, name = "duan_img")
	private String imgUrl;
	@Element(required = false, name = "duan_date")
	private long date;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public long getDate() {
		return date;
	}


	/**
	 * Name of the project type matching type, from the types cached in FilterResource; "" when
	 * the cache is empty or nothing matches.
	 */
	public String getTypeName() {
		List<ProjectType> types = FilterResource.getInstance().getProjectTypes();
		if (types != null) {
			// The first entry with a matching id wins; for example, type 3 against cached (1, A),
			// (3, B), (3, C) gives B.
			for (ProjectType t : types) {
				if (t.getId() == this.type) {
					return t.getName();
				}
			}
		}
		return "";
	}
}
