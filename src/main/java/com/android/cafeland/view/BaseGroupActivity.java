/*
 * Gives ActivityGroup screens the same progress dialog, dismissal and message box as BaseActivity
 * by calling its static helpers. The filter and notifyChanges callbacks are left empty for
 * subclasses to override.
 */
package com.android.cafeland.view;

import android.app.Dialog;
import android.app.ActivityGroup;

import com.android.cafeland.common.MessageTypes;

import java.util.List;

/**
 * Base of the screens that host other activities (tabs), with the dialogs and defaults of BaseActivity.
 */
public class BaseGroupActivity extends ActivityGroup implements IBaseActivity {

	/**
	 * Any id yields the shared progress dialog, exactly as in BaseActivity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		return BaseActivity.createProgressDialog(this);
	}

	public void showProgressDlg(int id) {
		showDialog(id);
	}

	public void dismissDlg(int id) {
		BaseActivity.dismissProgressDialog(this, id);
	}

	public void showMessageBox(MessageTypes type, String content) {
		BaseActivity.startMessageBox(this, type, content);
	}

	public void filter(int group, int withId) {
	}

	public void notifyChanges(List<Object> listObjects) {
	}
}
