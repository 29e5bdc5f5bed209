/*
 * Lists sort categories by their sname and gives the row at selectedIndex the selected background;
 * the first row starts out selected.
 */
package com.cylalix.hjsx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.hjsx.R;

import java.util.List;
import java.util.Map;

public final class SortAdapter extends BaseAdapter {
	private List items;
	private Context context;

	private int selectedIndex;
	public SortAdapter(Context context, List<Map<String, Object>> list) {
		selectedIndex = 0;
		this.context = context;
		this.items = list;
	}

	/**
	 * Only records the index; the highlight moves when the list next redraws, such as after
	 * notifyDataSetChanged.
	 */
	public void setSelectedIndex(int index){
		 selectedIndex = index;
	}	 
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated for every row, so unselected rows start with the layout's own
		// background and no old highlight carries over.
		convertView = LayoutInflater.from(context).inflate(R.layout.sort_view_item, null, true);
		TextView textView = (TextView) convertView.findViewById(R.id.sort_view_item_tv);
		textView.setText(((Map) items.get(position)).get("sname").toString());
		if(position == selectedIndex){
			convertView.setBackgroundResource(R.drawable.supremo_item_bg_selected);
		}
		return convertView;
	}
}
