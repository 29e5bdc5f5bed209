/*
 * Binds a list of CourseInfo objects to course rows and reuses inflated rows through a holder
 * stored under a view-id tag. Each row is also tagged with its position, which CourseImageCallback
 * uses to find the row when a cover arrives. Every bind reads the user's collected courses and
 * sets the course's collected flag to "Y" on a cid match; nothing here ever resets it.
 * scrollListener pauses and resumes the shared imageLoader around scrolling when it is set on the
 * list.
 */
package com.cylalix.hjsx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.database.CollectDao;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.AsyncImageLoader;
import com.cylalix.hjsx.util.ImageCallback;

import java.util.List;

public final class CourseListAdapter extends BaseAdapter
{

    public CourseListAdapter(Context context, List list, ListView listview, AsyncImageLoader asyncimageloader)
    {
        imageCallback = new CourseImageCallback(this);
        scrollListener = new ImageScrollListener(this);
        this.context = context;
        courses = list;
        this.listView = listview;
        imageLoader = asyncimageloader;
        dbHelper = new CollectDao(context);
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
        CourseListViewHolder holder = null;
        if(convertView == null)
        {
            holder = new CourseListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.course_list_item, null, true);
            holder.titleView = (TextView)convertView.findViewById(R.id.course_list_item_title);
            holder.speakerView = (TextView)convertView.findViewById(R.id.course_list_item_speaker);
            holder.timeView = (TextView)convertView.findViewById(R.id.course_list_item_time);
            holder.coverImage = (ImageView)convertView.findViewById(R.id.course_list_item_imgv);
            // The holder goes under a resource-id key because the plain tag is overwritten with
            // the position below; the two tags coexist.
            convertView.setTag(R.id.course_list_item_title, holder);
        } else
        {
            holder = (CourseListViewHolder)convertView.getTag(R.id.course_list_item_title);
        }
        // The plain tag is rewritten on every bind, so a reused row answers findViewWithTag only
        // for its current position.
        convertView.setTag(Integer.valueOf(position));
        CourseInfo courseInfo = (CourseInfo)courses.get(position);
        holder.titleView.setText(courseInfo.getName());
        holder.speakerView.setText("主讲人：" + courseInfo.getLecturer());
        holder.timeView.setText("时间：" + courseInfo.getDate());
        convertView.setBackgroundResource(R.drawable.sl_list_item_bg);
        // The query runs on every bind. If the row's cid equals the cid of any collected entry,
        // the course is marked "Y" and the search stops at the first match.
        List collectList = dbHelper.queryCollect("userid=?", new String[] {
            AppPrefs.getInstance(context).getUserid()
        });
        // mark the course as collected when the user's collect list contains it
        for(CourseInfo collectedCourse : (List<CourseInfo>)collectList)
        {
            if(collectedCourse.getCid().equals(courseInfo.getCid()))
            {
                courseInfo.setCollected("Y");
                break;
            }
        }
        // The position is the callback key, so the loaded image is matched to the row tagged with
        // that same position.
        imageLoader.loadInBackground(context, null, Integer.valueOf(position), ((CourseInfo)courses.get(position)).getCoverImage(), Integer.toString(position), imageCallback);
        return convertView;
    }

    private Context context;
    private List courses;
    private CollectDao dbHelper;
    /**
     * Read by CourseImageCallback and ImageScrollListener to find rows and visible positions.
     */
    ListView listView;
    AsyncImageLoader imageLoader;
    ImageCallback imageCallback;
    AbsListView.OnScrollListener scrollListener;
}
