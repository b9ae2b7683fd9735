/*
 * Declares the activity services that popups and list screens call through: window and system
 * services, resources and strings, progress dialogs keyed by id, message boxes, and the callbacks
 * that filter popups use to report selections.
 */
package com.android.cafeland.view;

import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import com.android.cafeland.common.MessageTypes;

import java.util.List;

public interface IBaseActivity {
	Window getWindow();

	void dismissDlg(int id);

	void showProgressDlg(int id);

	Object getSystemService(String name);

	WindowManager getWindowManager();

	Resources getResources();

	String getString(int id);

	/**
	 * BaseFilterPopup passes Constants.FILTER_ALL_ID as withId to select all types in the group.
	 */
	void filter(int group, int withId);

	/**
	 * PropertyFilterPopup sends its adapters and radio-button list through this.
	 */
	void notifyChanges(List<Object> listObjects);

	void showMessageBox(MessageTypes type, String content);
}
