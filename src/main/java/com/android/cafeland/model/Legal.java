/*
 * A legal status built in code with an id and a name; its filter flag starts false.
 */
package com.android.cafeland.model;

public class Legal {
	private int id;
	private String name;
	private boolean isFilter = false;

	public Legal(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}
}
