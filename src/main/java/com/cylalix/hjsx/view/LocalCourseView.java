/*
 * Lists the courses stored locally for the current user. The constructor queries LocalDao for rows
 * that match the user id from AppPrefs, inflates the list layout and attaches a
 * LocalCourseAdapter2. The list, adapter, list view, context and empty flag are static. The static
 * helpers therefore act on the most recently built instance, and building a new instance replaces
 * all of them.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.adapter.LocalCourseAdapter2;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.util.AppPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocalCourseView
{
  private static Context context;
  private static LocalDao courseDao;
  private static ListView listView;
  private static LocalCourseAdapter2 adapter;
  /**
   * True when the last adapter rebuild found no courses; refresh uses it to choose between
   * building a new adapter and refreshing the existing one.
   */
  private static boolean empty = true;
  private static List courses = new ArrayList();
  private View view;
  private TextView emptyText;

  public LocalCourseView(Context context)
  {
    LocalCourseView.context = context;
    courseDao = new LocalDao(context);
    loadCourses();
  }

  /**
   * Appends with no duplicate check and does not rebuild the adapter itself.
   */
  public static void addCourse(CourseInfo info)
  {
    courses.add(info);
  }

  /**
   * Sets collected on the first course whose cid matches; if no cid matches, nothing changes.
   * Example: with cids a, b and c and an info whose cid is b, the loop stops at j = 1 and updates
   * that entry.
   */
  public static void updateCourse(CourseInfo info, String collected)
  {
    boolean flag = false;
    int i = -1;
    int j = 0;
    int n = courses.size();
    while (j < n)
    {
      if (((CourseInfo)courses.get(j)).getCid().equals(info.getCid()))
      {
        i = j;
        flag = true;
        break;
      }
      j++;
    }
    if ((flag) && (i != -1))
      ((CourseInfo)courses.get(i)).setCollected(collected);
  }

  public static void setEmpty(boolean paramBoolean)
  {
    empty = paramBoolean;
  }

  /**
   * When the list was empty at the last rebuild, a new adapter is built so the empty flag is
   * recomputed. Otherwise the existing adapter's refresh(false) is used. With no adapter and a
   * non-empty flag, nothing happens.
   */
  public static void refresh()
  {
    if (empty)
      refreshAdapter();
    else if (adapter != null)
      adapter.refresh(false);
  }

  private void loadCourses()
  {
    // Clearing first stops a second instance from adding the same rows again to the shared static
    // list.
    courses.clear();
    Iterator localIterator = courseDao.queryLocal("userid=?", new String[] { AppPrefs.getInstance(context).getUserid() }).iterator();
    while (localIterator.hasNext())
      courses.add((CourseInfo)localIterator.next());
    this.view = LayoutInflater.from(context).inflate(R.layout.course_list_view, null, true);
    listView = (ListView)this.view.findViewById(R.id.course_list_listview);
    this.emptyText = ((TextView)this.view.findViewById(R.id.course_list_tv));
    this.emptyText.setText("您还没有下载课程...");
    listView.setEmptyView(this.emptyText);
    refreshAdapter();
  }

  /**
   * Before any list view exists only the flag is updated; after that, each call replaces the
   * adapter with a new one over the shared list.
   */
  private static void refreshAdapter()
  {
    if (courses.size() == 0)
      empty = true;
    else
      empty = false;
    if (listView != null)
    {
      adapter = new LocalCourseAdapter2(context, courses, courseDao);
      listView.setAdapter(adapter);
    }
  }

  public final View getView()
  {
    return this.view;
  }
}
