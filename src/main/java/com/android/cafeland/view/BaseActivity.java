/*
 * Supplies the Activity side of IBaseActivity. It builds a progress dialog on demand for any
 * dialog id, dismisses it even when it was never shown, and starts a message box as its own
 * activity. The filter, change and text-size callbacks are empty, for subclasses to override. The
 * static helpers are reused by the group, map and fragment bases so all behave alike.
 */
package com.android.cafeland.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.android.cafeland.R;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.TextSize;

import java.util.List;

/**
 * Base of the plain screens: the progress dialog (id 0), the message box and no-op defaults for
 * the filter, change and text-size callbacks. The other base activities share its dialog and
 * message box helpers.
 */
public class BaseActivity extends Activity implements IBaseActivity {

	/**
	 * id is ignored: every id gets the same cancelable, indeterminate progress dialog, which
	 * Android then caches per id after the first showDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		return createProgressDialog(this);
	}

	public void showProgressDlg(int id) {
		showDialog(id);
	}

	/** Safe when no dialog shows, and when called twice. */
	public void dismissDlg(int id) {
		dismissProgressDialog(this, id);
	}

	/** Callable from a worker thread: the box is a screen of its own and outlives the caller. */
	public void showMessageBox(MessageTypes type, String content) {
		startMessageBox(this, type, content);
	}

	public void filter(int group, int withId) {
	}

	public void notifyChanges(List<Object> listObjects) {
	}

	public void changeTextSize(TextSize size) {
	}

	public static Dialog createProgressDialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(R.string.msg_processing));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		return dialog;
	}

	@SuppressWarnings("deprecation")
	public static void dismissProgressDialog(Activity activity, int id) {
		// dismissDialog throws IllegalArgumentException for an id never shown through showDialog;
		// catching it lets callers dismiss unconditionally.
		try {
			activity.dismissDialog(id);
		} catch (IllegalArgumentException e) {
			// no dialog with this id was shown
		}
	}

	public static void startMessageBox(Activity activity, MessageTypes type, String content) {
		Intent intent = new Intent(activity, MessageBoxActivity.class);
		intent.putExtra("Message", content);
		// The type's value becomes the request code. The result therefore comes back to this
		// activity's onActivityResult with that code, which tells the caller what kind of box
		// closed.
		activity.startActivityForResult(intent, type.getValue());
	}
}
