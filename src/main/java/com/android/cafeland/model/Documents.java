package com.android.cafeland.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TaiLieuRes
 * */
@Root(name = "TaiLieuRes", strict = false)
public class Documents {

	@ElementList(inline = true)
	private List<Document> documents;

	public List<Document> getDocuments() {
		return documents;
	}
}
