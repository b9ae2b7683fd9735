/*
 * Offers a single-choice filter: tapping one list row, or the filter-all button, tells the owning
 * activity which type to filter a group by. Rows come from a PopupAdapter over the content, types
 * and checked lists. The chosen id goes to IBaseActivity.filter together with the group fixed at
 * construction. Each of the three controls dismisses the popup, so at most one choice is sent per
 * showing.
 */
package com.android.cafeland.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.PopupAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.FilterType;

import java.util.List;

public class BaseFilterPopup extends PopupView {
	private IBaseActivity activity;
	private FilterType filterType;
	private PopupAdapter adapter;
	private ListView list;
	private ImageButton btnCancel;
	private Button btnFilterAll;
	private int group;

	public BaseFilterPopup(BaseActivity context, List<String> content,
			List<Integer> types, List<Boolean> checked, FilterType type,
			int group) {
		super(context);

		this.activity = context;
		this.filterType = type;
		this.group = group;

		LayoutInflater inflater = (LayoutInflater) this.anchor
				.getSystemService(BaseActivity.LAYOUT_INFLATER_SERVICE);
		View viewGroup = inflater.inflate(R.layout.popup, null);
		this.setContentView(viewGroup);
		this.list = (ListView) viewGroup.findViewById(R.id.lvPopup);
		this.btnCancel = (ImageButton) viewGroup.findViewById(R.id.btnCancel);
		this.btnFilterAll = (Button) viewGroup.findViewById(R.id.txtFiterAll);
		adapter = new PopupAdapter(context, content, types, checked);
		this.list.setAdapter(adapter);
		list.setFocusable(true);

		setControls();
	}

	private void setControls() {
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Because of this cast, the adapter's getItem must return an Integer type id for
				// the row; any other object throws ClassCastException here.
				int typeId = (Integer) adapter.getItem(position);

				activity.filter(group, typeId);

				dismiss();
			}
		});

		btnFilterAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Constants.FILTER_ALL_ID is sent in place of a row's id to cover every type in
				// the group.
				activity.filter(group, Constants.FILTER_ALL_ID);
				dismiss();
			}
		});
	}

}
