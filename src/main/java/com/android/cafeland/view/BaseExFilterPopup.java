/*
 * Shows a popup list of checkable filter entries and, when OK is pressed, passes the checked
 * states to the list adapter that opened it. The constructor inflates the shared popup layout,
 * fills its list from a PopupAdapter built on the content, types and checked lists, and wires both
 * buttons. show() from PopupView must then be called to display it. Cancel closes the popup
 * without touching the list adapter.
 */
package com.android.cafeland.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.BaseExListAdapter;
import com.android.cafeland.adapter.PopupAdapter;
import com.android.cafeland.common.FilterType;

import java.util.List;
import java.util.Map;

public class BaseExFilterPopup extends PopupView {
	private FilterType filterType;
	private BaseExListAdapter listAdapter;
	private ListView list;
	private PopupAdapter adapter;
	private Button btnOk, btnCancel;

	private int group;

	public BaseExFilterPopup(IBaseActivity context, BaseExListAdapter listAdapter,
			List<String> content, List<Integer> types, List<Boolean> checked,
			FilterType type, int group) {
		super(context);
		this.listAdapter = listAdapter;
		LayoutInflater inflater = (LayoutInflater) this.anchor.getSystemService(BaseActivity.LAYOUT_INFLATER_SERVICE);
		View viewGroup = inflater.inflate(R.layout.popup, null);
		this.setContentView(viewGroup);
		this.list = (ListView) viewGroup.findViewById(R.id.lvPopup);
		this.btnOk = (Button) viewGroup.findViewById(R.id.btnOk);
		this.btnCancel = (Button) viewGroup.findViewById(R.id.btnCancel);

		this.filterType = type;
		this.group = group;
		// The three lists are handed over together, so entry i of content, types and checked
		// describe the same row.
		adapter = new PopupAdapter(context, content, types, checked);
		this.list.setAdapter(adapter);

		setControls();

	}

	private void setControls() {

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The map pairs ids with checked flags. The list adapter gets it with the filter
				// type and group fixed at construction, and only then does the popup close.
				Map<Integer, Boolean> values = adapter.getValues();
				listAdapter.filter(values, filterType, group);
				dismiss();
			}
		});
	}

}
