package com.cylalix.hjsx.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylalix.hjsx.R;

import java.util.List;
import java.util.Map;

public final class ServicePackAdapter
{

    public ServicePackAdapter(Context context, List list)
    {
        this.context = context;
        items = list;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final View getItemView(int position)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.subscribed_course_list_item, null, true);
        TextView indexView = (TextView)view.findViewById(R.id.subscribed_course_list_item1);
        TextView nameView = (TextView)view.findViewById(R.id.subscribed_course_list_item2);
        TextView priceView = (TextView)view.findViewById(R.id.subscribed_course_list_item3);
        // The shown index is one-based and italic; position 0 shows "1".
        String index = String.valueOf(position + 1);
        SpannableStringBuilder style=new SpannableStringBuilder(index);
        style.setSpan(new StyleSpan(Typeface.ITALIC), 0, index.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexView.setText(style);
        nameView.setText(((Map)items.get(position)).get("sname").toString());
        priceView.setText("售价:\u00A5" + ((Map)items.get(position)).get("price").toString());
        // One item gets bg_one. Otherwise the first row gets bg_top, the last gets bg_bottom and
        // the rest get bg_center; with three items that is top, center, bottom.
        if(position == 0)
            if(items.size() == 1)
                view.setBackgroundResource(R.drawable.bg_one);
            else
                view.setBackgroundResource(R.drawable.bg_top);
        else if(position == getCount() - 1)
            view.setBackgroundResource(R.drawable.bg_bottom);
        else
            view.setBackgroundResource(R.drawable.bg_center);
        view.setOnClickListener(new ServicePackClickListener(this, position));
        return view;
    }

    Context context;
    List items;
}
