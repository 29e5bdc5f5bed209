/*
 * Shows the scan history of courses as a list. The constructor loads records from ScanDao into the
 * static courseList, which the click listeners and updateCourse also read, builds an adapter with
 * an async image cache and sends message 20 to MainActivity's handler. The list shows its rows
 * only after attachAdapter is called, and refresh redraws them after the data changes.
 */
package com.cylalix.hjsx.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.adapter.CourseListAdapter;
import com.cylalix.hjsx.database.ScanDao;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @see CourseItemLongClickListener
 */
public final class CourseListView {

	/** 课程列表 */
	static List courseList = new ArrayList();

	Context context;

	/** 扫描记录列表 */
	private ListView listView;

	private CourseListAdapter adapter;

	/** 列表为空时 */
	private TextView emptyView;

	/** 扫描记录数据 */
	ScanDao scanDao;

	/** 图片缓存器 */
	AsyncImageLoader imageCache;

	private View rootView;

	public CourseListView(Context context) {
		this.context = context;

		// 扫描记录数据库
		scanDao = new ScanDao(context);

		// 图片缓存
		imageCache = new AsyncImageLoader();
		// 扫描记录view
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.course_list_view, null, true);

		listView = (ListView) rootView.findViewById(R.id.course_list_listview);

		// 列表为空
		listView.setEmptyView(emptyView);

		// 填充列表数据
		courseList = scanDao.queryScans();
		adapter = new CourseListAdapter(this.context, courseList, listView,
				imageCache);
		// 更新CourseListView
		if (this.context != null
				&& ((MainActivity) this.context).getHandler() != null) {
			((MainActivity) this.context).getHandler().sendEmptyMessage(20);
		}

		listView.setOnItemClickListener(new CourseItemClickListener(this));

		listView.setOnItemLongClickListener(new CourseItemLongClickListener(
				this));
	}

	/**
	 * 更新课程。
	 * 
	 * @param courseinfo
	 *            要更新的课程
	 * @param collect
	 *            是否收藏
	 */
	public static void updateCourse(CourseInfo courseinfo, String collect) {
		CourseInfo current;
		boolean flag = false;
		int i = -1;
		// Searches the list by course id, takes the first match and stops. Example: ids [a, b, c]
		// and a courseinfo with id b give i = 1, so entry 1 gets the new collected value; if
		// nothing matches, the list is unchanged.
		for (int j = 0, k = courseList.size(); j < k; j++) {
			current = (CourseInfo) courseList.get(j);
			if (current.getCid().equals(courseinfo.getCid())) {
				flag = true;
				i = j;
				break;
			}
		}

		// 找到对应的课程信息
		if (flag && i != -1) {
			((CourseInfo) courseList.get(i)).setCollected(collect);
		}
	}

	/**
	 * 返回课程列表
	 * 
	 * @return List
	 */
	public static List getCourseList() {
		// Returns the shared list object itself, so a caller's changes affect what the item
		// listeners read.
		return courseList;
	}

	public final View getView() {
		return rootView;
	}

	/**
	 * 弹出删除对话框
	 * 
	 * @param title
	 *            对话框标题
	 * @param courseId
	 *            数据库id
	 * @param i
	 *            列表索引
	 */
	public final void showDeleteDialog(String title, String courseId, int i) {
		// Delete item
		String[] items = new String[2];
		items[0] = "删除该条记录";
		items[1] = "清空所有记录";
		// HistoryDeleteListener receives this view, the row index and the course id, and it acts
		// on whichever item index, 0 or 1, is picked.
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setItems(items, new HistoryDeleteListener(this, i, courseId))
				.create();
		dialog.show();
	}

	/**
	 * 通知列表数据更新
	 */
	public final void refresh() {
		// Redraws the rows from the adapter's data; does nothing if there is no adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void attachAdapter() {
		// The ListView has no adapter until this runs, so it shows no rows before then.
		listView.setAdapter(adapter);
	}

}
