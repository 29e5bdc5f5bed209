/*
 * Binds CourseInfo items to course rows and shows a subscribed marker instead of checking
 * collections. Rows are reused through a CourseListViewHolder2 stored under the title-id tag, and
 * each row's plain tag is set to its position. Covers load in the background and return through a
 * CourseListImageCallback created with this adapter.
 */
package com.cylalix.hjsx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AsyncImageLoader;
import com.cylalix.hjsx.util.ImageCallback;

import java.util.List;

public final class LocalCourseAdapter extends BaseAdapter
{

    public LocalCourseAdapter(Context context, List list, ListView listview, AsyncImageLoader asyncimageloader)
    {
        imageCallback = new CourseListImageCallback(this);
        this.context = context;
        courses = list;
        this.listview = listview;
        imageLoader = asyncimageloader;
    }

    @Override
    public final int getCount()
    {
        return courses.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns null for every position; row data comes only from the courses list.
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
        CourseListViewHolder2 holder = null;
        if(convertView == null)
        {
            holder = new CourseListViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.course_list_item, null, true);
            holder.titleView = (TextView)convertView.findViewById(R.id.course_list_item_title);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.course_list_item_speaker);
            holder.timeView = (TextView)convertView.findViewById(R.id.course_list_item_time);
            holder.rightIcon = (ImageView)convertView.findViewById(R.id.course_list_item_subscribed);
            holder.leftIcon = (ImageView)convertView.findViewById(R.id.course_list_item_imgv);
            // The holder uses a resource-id key because the plain tag is reserved for the row
            // position.
            convertView.setTag(R.id.course_list_item_title, holder);
        } else
        {
            holder = (CourseListViewHolder2)convertView.getTag(R.id.course_list_item_title);
        }
        // Rewritten on every bind, so a reused row carries only its newest position.
        convertView.setTag(Integer.valueOf(position));
        holder.titleView.setText(((CourseInfo)courses.get(position)).getName());
        holder.subtitleView.setText("主讲人：" + ((CourseInfo)courses.get(position)).getLecturer());
        holder.timeView.setText("时间：" + ((CourseInfo)courses.get(position)).getDate());
        String subscribe = ((CourseInfo)courses.get(position)).getSubscribed();
        // The icon shows only for exactly "N"; null or any other value hides it. Both branches set
        // visibility because a reused row keeps its old state, so a row that showed the icon for
        // "N" must hide it when rebound to "Y".
        if(subscribe != null && subscribe.equals("N"))
        {
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setImageResource(R.drawable.course_list_item_icon);
        } else
        {
            holder.rightIcon.setVisibility(View.GONE);
        }
        convertView.setBackgroundResource(R.drawable.sl_list_item_bg);
        // The position is the callback key for the background cover load.
        imageLoader.loadInBackground(context, null, Integer.valueOf(position), ((CourseInfo)courses.get(position)).getCoverImage(), Integer.toString(position), imageCallback);
        return convertView;
    }

    private Context context;
    private List courses;
    ListView listview;
    private AsyncImageLoader imageLoader;
    ImageCallback imageCallback;
}
