/*
 * Lists the "name" value of each map as a sort option and highlights one selected row. mode 0 and
 * mode 1 use different selected backgrounds, and mode 1 also gives maps containing a "group" key a
 * group background.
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

public final class SortListAdapter extends BaseAdapter
{

    public SortListAdapter(Context context, List classes, int mode)
    {
        // The first row starts selected.
        selectedPosition = 0;
        this.context = context;
        items = classes;
        this.mode = mode;
    }

    public final void setSelectedPosition(int selectedPosition)
    {
        // Only stores the index; rows built after this call use it.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final int getCount()
    {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh view is inflated on every call and convertView is ignored, so no background
        // carries over from an earlier row.
        View view = LayoutInflater.from(context).inflate(R.layout.sort_view_item, null, true);
        TextView textView = (TextView)view.findViewById(R.id.sort_view_item_tv);
        textView.setText(((Map)items.get(position)).get("name").toString());
        if(mode == 1 && ((Map)items.get(position)).containsKey("group"))
            view.setBackgroundResource(R.drawable.item_bg_group);
        // The selected background is set after the group one, so a selected group row shows the
        // selection. Modes other than 0 and 1 get no highlight.
        if(position == selectedPosition)
            if(mode == 0)
                view.setBackgroundResource(R.drawable.sort_item_bg_selected);
            else
            if(mode == 1)
                view.setBackgroundResource(R.drawable.supremo_item_bg_selected);
        return view;
    }

    private Context context;
    private List items;
    private int selectedPosition;
    private int mode;
}
