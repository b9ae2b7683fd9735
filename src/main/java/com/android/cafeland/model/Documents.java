/*
 * Reply holding a page of documents.
 */
package com.android.cafeland.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TaiLieuRes
 * */
@Root(name = "TaiLieuRes", strict = false)
public class Documents {

	/**
	 * Starts empty, so a reply with no documents still gives a list.
	 */
	@ElementList(inline = true, required = false)
	private List<Document> documents = new ArrayList<Document>();

	public List<Document> getDocuments() {
		return documents;
	}
}
