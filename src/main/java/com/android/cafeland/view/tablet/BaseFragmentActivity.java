/*
 * Gives FragmentActivity screens the progress dialog, dismissal and message box of BaseActivity
 * through its static helpers. The filter and notifyChanges callbacks are empty for subclasses to
 * fill.
 */
package com.android.cafeland.view.tablet;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.view.BaseActivity;
import com.android.cafeland.view.IBaseActivity;

import java.util.List;

/**
 * Base of the screens built from fragments, with the dialogs and defaults of BaseActivity.
 */
public class BaseFragmentActivity extends FragmentActivity implements IBaseActivity {

	/**
	 * Any id yields the shared progress dialog, as in the other base activities.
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
