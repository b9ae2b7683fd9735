/*
 * Holds a price id and name, both strings, set once by the constructor and read-only afterwards.
 */
package com.android.cafeland.model;

public class Prices {
	private String id;
	private String name;

	public Prices(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
