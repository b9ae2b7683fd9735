/*
 * Lists filter options as text rows and highlights the ones marked checked. It also keeps a map
 * from each option's type id to its checked state. The three constructor lists are parallel by
 * index: content gives the label, types the id and checked the initial state.
 */
package com.android.cafeland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.view.IBaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupAdapter extends BaseAdapter{
	private IBaseActivity context;
	private List<String> content;
	private List<Integer> types;
	private List<Boolean> checked;
	/**
	 * Filled in the constructor by pairing types.get(i) with checked.get(i). With duplicate type
	 * ids the last pair wins: types {3,3} with checked {true,false} gives {3=false}.
	 */
	private Map<Integer,Boolean> values;
	private int selectedPosition;
	
	public PopupAdapter(IBaseActivity activity,List<String> content , List<Integer> type, List<Boolean> check){
		this.context = activity;
		this.content = content;
		this.types = type;
		this.checked= check;
		this.values = new HashMap<Integer,Boolean>();
		// The loop runs over types.size(), so checked must hold at least as many entries as types.
		for(int i=0;i<this.types.size();i++)
		{
			values.put(types.get(i), checked.get(i));
		}
	}
	
	@Override
	public int getCount() {
		// The count follows types, so content and checked need at least that many entries for
		// getView.
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(convertView == null)
		{
		    convertView = infalInflater.inflate(R.layout.filter_item, null);
		    TextView txt = (TextView)convertView.findViewById(R.id.txtData);
		    String text = content.get(position);
			txt.setText(text);
			// A freshly inflated row gets the selected background from checked; a recycled row
			// gets it or loses it below.
			if(checked.get(position))
			txt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filter_border_selected));
		}
		else
		{
		    TextView txt = (TextView)convertView.findViewById(R.id.txtData);
		    String text = content.get(position);
			txt.setText(text);
			txt.setBackgroundDrawable(checked.get(position) ? context.getResources().getDrawable(R.drawable.filter_border_selected) : null);
		}
		return convertView;
	}
	/**
	 * Returns the field itself, so callers that edit the map edit this adapter's state. getView
	 * reads checked, not this map, so such edits do not change the highlighting.
	 */
	public Map<Integer,Boolean> getValues() {
		return values;
	}

	public void setValues(Map<Integer,Boolean> values) {
		this.values = values;
	}
}
