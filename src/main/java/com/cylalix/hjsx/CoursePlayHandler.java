/*
 * Runs on the play screen's looper and applies results from playback and network work to the UI,
 * choosing the action by msg.arg1. Value 0 is a progress tick or the time limit, 1 hides controls,
 * 2 starts playback once the slide list is ready, 3 and 4 are toasts, and 5 and 6 are collect
 * results. Progress ticks keep the seek bar, time label, highlighted slide row and slide image in
 * step with the video. The activity's nextPageTime and selectedIndex remember the current slide
 * between ticks.
 */
package com.cylalix.hjsx;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.network.LocalServerAddress;
import com.cylalix.hjsx.util.ActionLogger;
import com.cylalix.hjsx.util.TimeUtil;
import com.cylalix.hjsx.view.CollectView;
import com.cylalix.hjsx.view.CourseListView;
import com.cylalix.hjsx.view.LocalCourseView;

import java.util.Map;

final class CoursePlayHandler extends Handler {

	CoursePlayHandler(CoursePlayActivity activity) {
		this.activity = activity;
	}

	final CoursePlayActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.arg1 == 0) {// 录像播放进度监听器
			// arg2 = 1 stops the loader and the video, then shows the time-limit dialog. Any other
			// arg2 is a tick whose obj holds the position in milliseconds as text.
			if (msg.arg2 == 1) {
				activity.stopLoader();
				if (activity.videoView != null) {
					activity.videoView.stopPlayback();
				}
				CoursePlayActivity.showTimeLimitDialog(activity);
			} else {
				if (msg.obj != null) {
					long playingTime = Long.valueOf(msg.obj.toString());
					// Scales the position into the seek bar range: for example, seekBarMax 1000,
					// position 30000 ms and duration 120000 ms give 250. The multiply comes before
					// the divide so that small ratios are not cut to zero.
					int progress = (int) (activity.seekBarMax * playingTime / activity.videoDuration); // 计算进度条位置
					activity.seekBar.setProgress(progress);
					long time = playingTime / 1000;
					String timeString = TimeUtil.formatDuration(playingTime);
					activity.positionText.setText(timeString);
					int secTime = (int) time;
					if (activity.itemList != null) {
						int pageTotal = activity.itemList.size(); // 页数统计
						// Item i's loadtime is the second at which slide i starts, so the first i
						// whose start is after secTime means slide i - 1 is showing. The last
						// slide gets Integer.MAX_VALUE as its end. For example, with starts 0, 60
						// and 150 and secTime 90, i = 2 matches and slide 1 is shown.
						for (int i = 1; i <= pageTotal; i++) {
							int times = i < pageTotal ? Integer.parseInt(((Map) activity.itemList
									.get(i)).get("loadtime").toString()) : Integer.MAX_VALUE;
							if (secTime < times) {
								// nextPageTime holds the end of the slide already shown, so
								// highlighting and image loading happen once per slide change
								// rather than on every tick.
								if (activity.nextPageTime != times) {
									// 设置选中的位置
									activity.listView.setSelectionFromTop(i - 1, 0);
									View selectedView = activity.listView
											.findViewWithTag(i - 1); // 根据位置获取对应的View
									// If the row for this slide is not laid out yet, the tick
									// returns before nextPageTime is stored, so the next tick
									// tries again.
									if (selectedView == null) {
										return;
									}
									activity.nextPageTime = times;
									// The earlier highlight is reset only when the new slide is
									// not the first one.
									if ((i - 1) > 0) {
										// 将之前选中的更改为未选中
										View previousSelectedView = activity.listView
												.findViewWithTag(activity.selectedIndex);
										if (previousSelectedView != null) {// 如果之前没有选中过，则为空
											previousSelectedView
													.setBackgroundColor(Color.rgb(233, 233, 233));// 将之前选中的更改为默认颜色
										}
									}
									activity.listView.setSelectionFromTop(
											i - 1, 0);
									selectedView
											.setBackgroundColor(Color.rgb(163, 163, 163)); // 设置背景
									activity.selectedIndex = i - 1;

									// pptadder is the cid followed by the user id. It is passed to
									// the loader and, for local play, added as the pptid
									// parameter. With a playWay other than online or local,
									// imageURL stays null.
									String imageURL = null;
									String pptadder = activity.courseEntity
											.getCid()
											+ com.cylalix.hjsx.util.AppPrefs.getInstance(activity)
													.getUserid();
									if (activity.playWay.equals("online")) {// PPT加载地址
										// 网络播放PPT地址
										imageURL = activity.videoUrl
												+ "/ClassPic/"
												+ ((Map) activity.itemList.get(i - 1))
														.get("pagepic")
														.toString();
									} else if (activity.playWay
											.equals("local")) {
										imageURL = LocalServerAddress.getUrl()
												+ "/ClassPic/"
												+ ((Map) activity.itemList.get(i - 1))
														.get("pagepic")
														.toString()
												+ "/?pptid=" + pptadder;
										// 本地磁盘。增加携带参数
									}
									String imageID = Integer.toString(i - 1);
									// The loader range is set to i - 1 through i + 1 before slide
									// i - 1 is loaded, with that index in text form as the image
									// id.
									activity.imageLoader.setRange(i - 1, i + 1);
									activity.imageLoader.loadInBackground(
											activity, pptadder, i - 1,
											imageURL, imageID,
											activity.picLoader);
								}
								// The loop stops at the first matching slide, even when the slide
								// did not change.
								break;
							}
						}
					}
				}
			}
		} else if (msg.arg1 == 1) {
			// Hides the full-screen controls only in a full-screen mode, but always hides the
			// bottom bar.
			if (activity.videoFullscreen || activity.picFullscreen) {
				activity.hideControls();
			}
			activity.hideBottomBar();
		} else if (msg.arg1 == 2) {
			// The slide list is attached before playback starts. Online play loads the MP4 with
			// the lecturer code, and local play loads the HLS playlist from the local server.
			activity.listView.setAdapter(activity.courseAdapter);
			if (activity.playWay.equals("online")) {
				activity.playUri(activity.videoUrl + "/ClassMov.mp4?code="
						+ activity.lecturerCode);
			} else if (activity.playWay.equals("local")) {// 启动本地播放
				activity.playPath(LocalServerAddress.getUrl()
						+ "/prog_index.m3u8");
			}
		} else if (msg.arg1 == 3) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
		} else if (msg.arg1 == 4) {
			// Updates the count from arg2 only when what is zero or more; the toast shows in every
			// case.
			if (msg.what >= 0) {// 刷新数量
				activity.assistCountText.setText(Integer.toString(msg.arg2));
			}
			Toast.makeText(activity, msg.obj.toString(),
					Toast.LENGTH_SHORT).show();
		} else if (msg.arg1 == 5) {// 收藏课程信息提示及更改按钮样式
			String res = msg.obj.toString();
			// The outcome is read from the reply text. The success phrase stores the collect
			// locally, updates every course list and logs action 20. The already-collected phrase
			// opens the collect dialog. A negative arg2 skips both and leaves only the toast.
			if (msg.arg2 >= 0 && res.contains("课程收藏成功")) {// 收藏成功
				AppPrefs.setReady(true);
				activity.courseEntity.setCollected("Y");// 更改当前课程状态
				activity.collectButton
						.setBackgroundResource(R.drawable.course_play_collect_press);

				// Twelve fields are passed to insertCollect in this order, with "Y" as the
				// collected flag and the current user id last.
				String[] str = new String[] { activity.courseEntity.getName(),
						activity.courseEntity.getLecturer(),
						activity.courseEntity.getDate(),
						activity.courseEntity.getCoverImage(),
						activity.courseEntity.getCode(),
						activity.courseEntity.getComment(),
						activity.courseEntity.getType(),
						activity.courseEntity.getPlaylist(),
						activity.courseEntity.getCid(),
						activity.courseEntity.getUrl(), "Y",
						com.cylalix.hjsx.util.AppPrefs.getInstance(activity).getUserid() };
				activity.collectDao.insertCollect(str);// 添加用户收藏课程记录
				// 以下为收藏成功后的设置
				activity.collectState = true;
				LocalCourseView.updateCourse(activity.courseEntity, "Y");
				CourseListView.updateCourse(activity.courseEntity, "Y");
				CollectView.addCollected(activity.courseEntity);
				CollectView.refreshAdapter();// 刷新收藏列表
				ActionLogger.logAction(activity,
						activity.courseEntity.getCid(), " ",
						"20");// 课程收藏
			} else if (msg.arg2 >= 0 && res.contains("您已经收藏过该课程")) {
				activity.showCollectDialog();
			}
			Toast.makeText(activity, res, Toast.LENGTH_SHORT)
					.show();
		} else if (msg.arg1 == 6) {// 取消收藏
			// Marks the course as not collected and restores the normal collect button style after
			// refreshing the collect list.
			CollectView.refreshAdapter();// 刷新收藏列表
			AppPrefs.setReady(true);
			activity.courseEntity.setCollected("N");// 更改当前课程状态
			activity.collectButton
					.setBackgroundResource(R.drawable.course_play_collect_selector);
			Toast.makeText(activity, msg.obj.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
