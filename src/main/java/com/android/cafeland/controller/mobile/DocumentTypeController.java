/*
 * Document loader that queries by type instead of category. It reuses the parent's paging,
 * cancellation and adapter handling.
 */
package com.android.cafeland.controller.mobile;

import com.android.cafeland.adapter.mobile.DocumentItemAdapter;
import com.android.cafeland.model.Texts;
import com.android.cafeland.view.IBaseActivity;

/**
 * Loads the documents of a type with (typeId, pageSize, pageNum).
 */
public class DocumentTypeController extends DocumentCategoryController {

	public DocumentTypeController(IBaseActivity activity, DocumentItemAdapter adap) {
		super(activity, adap);
	}

	/**
	 * Same parameter order as the parent, with a type id in place of the category id.
	 */
	@Override
	protected Texts load(Integer... params) {
		return service.getTextByType(params[0], params[1], params[2]);
	}
}
