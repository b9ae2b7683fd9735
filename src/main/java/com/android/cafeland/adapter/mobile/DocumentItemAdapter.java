/*
 * Lists Text entries, each wrapped in an IconTextItem without an icon, and draws them with
 * DocumentItemView. filter takes a map from text type id to an on or off flag. It applies each
 * flag to the matching TextType in FilterResource's list for the given group and to every held
 * item whose Text has that type. It then notifies the list so it redraws.
 */
package com.android.cafeland.adapter.mobile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.adapter.BaseListAdapter;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.IconTextView;
import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.FilterType;
import com.android.cafeland.model.Text;
import com.android.cafeland.model.TextType;

import java.util.List;
import java.util.Map;

public class DocumentItemAdapter  extends BaseListAdapter{
	
	public DocumentItemAdapter(Context context) {
		super(context);		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem item = (IconTextItem) this.getItem(position);
		Text p = (Text) item.getData();
		IconTextView itemView;
		// A recycled row only needs its title replaced; index 0 of mTextView is the title TextView
		// that DocumentItemView adds.
		if (convertView == null) {			
			itemView = new DocumentItemView(mContext, mItems.get(position));						
		} else {
			itemView = (IconTextView) convertView;
			itemView.mTextView.get(0).setText(p.getName());			
		}

		return itemView;
	}
	
	public void addNews(Text text) {		
		IconTextItem item = new IconTextItem(null, text);
		mItems.add(item);		
	}

	@Override
	public void filter(Map<Integer, Boolean> values, FilterType type, int group) {
		for (int key : values.keySet()) {
			// Example: values {3=true, 5=false} marks TextType 3 and every item of type 3 as
			// filtered in, and type 5 and its items as out. Types missing from the map keep their
			// flags.
			List<TextType> types = FilterResource.getInstance().getMapTextType().get(group);
			for (TextType textType : types) {
				if (textType.getId() == key)
					textType.setFilter(values.get(key));
			}
			for (IconTextItem item : mItems) {
				Text text = (Text) item.getData();
				if (text.getType() == key) {
					item.setFilter(values.get(key));
				}
			}

		}
		// Without this the list would keep showing rows built before the flags changed.
		notifyDataSetChanged();
	}

}
