/*
 * Handles messages posted to the course detail screen, choosing the case by msg.arg2: play
 * permission results (0 to 3), a play error (4), collect results (5, 8) and a count shown in
 * assistView (6, 7). Permission results 1 and 2 write the canplay column in detailHelper for the
 * current cid and user. An allowed online play first makes sure the course is in the share list
 * through scanDao, then starts playback from the saved position. Branch 4 and a refused branch 3
 * set playPending.
 */
package com.cylalix.hjsx;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.util.ActionLogger;
import com.cylalix.hjsx.view.CollectView;
import com.cylalix.hjsx.view.CourseListView;
import com.cylalix.hjsx.view.LocalCourseView;

// 课程详细信息界面的消息处理类
final class CourseInfoHandler extends Handler {
    final CourseInformationActivity activity;

    CourseInfoHandler(CourseInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // arg2 0 writes nothing to the database, unlike 1 and 2.
        if (msg.arg2 == 0) {
            if (activity.course.getNote().equals("Y")) {
                activity.playLocalCourse();
            } else {
                Toast.makeText(activity, "没有相应权限，无法播放", Toast.LENGTH_SHORT).show();
            }
        } else if (msg.arg2 == 1) {
            activity.playLocalCourse();
            // The three strings fill the new canplay value and then the two placeholders of the
            // where clause, in order: the value "Y", then cid, then user id.
            activity.detailHelper.updateColumn("canplay", "cid=? and userid=?", new String[]{
                    "Y", activity.course.getCid(), com.cylalix.hjsx.util.AppPrefs.getInstance(activity).getUserid()
            });
        } else if (msg.arg2 == 2) {
            Toast.makeText(activity, "没有相应权限，无法播放", Toast.LENGTH_SHORT).show();
            activity.detailHelper.updateColumn("canplay", "cid=? and userid=?", new String[]{
                    "N", activity.course.getCid(), com.cylalix.hjsx.util.AppPrefs.getInstance(activity).getUserid()
            });
        } else if (msg.arg2 == 3) {
            // obj "N" refuses play unless arg1 is 9, which lets playback go ahead despite the "N".
            // On refusal only playPending is set and nothing is played.
            if (((String) msg.obj).equals("N") && msg.arg1 != 9) {
                Toast.makeText(activity, "没有相应权限，无法播放", Toast.LENGTH_SHORT).show();
                activity.playPending = true;
                return;
            }

            // 通过 cid 和 userId 查找课程是否已在分享列表中
            boolean exist = activity.scanDao.hasScan("cid=? and userid=?", new String[]{
                    activity.course.getCid(), com.cylalix.hjsx.util.AppPrefs.getInstance(activity).getUserid()
            });
            // The saved position defaults to "0" for courses just added to the share list.
            String position = "0";
            if (!exist) {
                // 不在分享列表中, 则添加该课程
                String[] courseDetail = {
                        activity.course.getName(), activity.course.getLecturer(),
                        activity.course.getDate(), activity.course.getCoverImage(),
                        activity.course.getCode(), activity.course.getComment(),
                        activity.course.getType(), activity.course.getPlaylist(),
                        activity.course.getCid(), activity.course.getUrl(),
                        com.cylalix.hjsx.util.AppPrefs.getInstance(activity).getUserid(), "0"
                };
                // The column order must match what scanDao.insertScan expects, ending with the
                // user id and a "0" position.
                activity.scanDao.insertScan(courseDetail);

                // 课程列表不为空时插入到最前面, 否则直接添加
                if (CourseListView.getCourseList().size() > 0) {
                    // The new share entry goes to the front of the shared CourseListView list.
                    // This happens only when scanDao had no entry for this cid and user.
                    CourseListView.getCourseList().add(0, activity.course);
                } else {
                    CourseListView.getCourseList().add(activity.course);
                }
            } else {
                // An existing share entry resumes from its stored position. A null or empty value
                // falls back to "0", so playOnlineCourse always gets a value.
                position = activity.scanDao.getScanPosition(activity.course.getCid());
                if (position == null || position.equals("")) {
                    position = "0";
                }
            }
            activity.playOnlineCourse(msg, position);
        } else if (msg.arg2 == 4) {
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            activity.playPending = true;
        } else if (msg.arg2 == 5) {
            String info = msg.obj.toString();
            // Success and duplicate are told apart only by text in the server message, and only
            // when arg1 is 0 or more. Any other reply just shows the toast below.
            if (msg.arg1 >= 0 && info.contains("课程收藏成功")) {
                // Marks cached course state as ready, then stores a local collect record whose
                // column order must match collectHelper.insertCollect.
                AppPrefs.setReady(true);
                activity.course.setCollected("Y");
                Drawable loveImage = activity.getResources().getDrawable(R.drawable.icon_collect_clicked);
                activity.collectButton.setCompoundDrawablesWithIntrinsicBounds(null, loveImage, null, null);
                activity.collectButton.setTextColor(Color.WHITE);
                String[] detail = {
                        activity.course.getName(), activity.course.getLecturer(), activity.course.getDate(),
                        activity.course.getCoverImage(), activity.course.getCode(), activity.course.getComment(),
                        activity.course.getType(), activity.course.getPlaylist(), activity.course.getCid(),
                        activity.course.getUrl(), "Y", com.cylalix.hjsx.util.AppPrefs.getInstance(activity).getUserid()
                };
                activity.collectHelper.insertCollect(detail);

                LocalCourseView.updateCourse(activity.course, "Y");
                CourseListView.updateCourse(activity.course, "Y");
                CollectView.addCollected(activity.course);
                CollectView.refreshAdapter();
                ActionLogger.logAction(activity, activity.course.getCid(), " ", "20");
            } else if (msg.arg1 >= 0 && info.contains("您已经收藏过该课程")) {
                // A duplicate collect opens the dialog offering to cancel it.
                activity.showCancelCollectDialog();
            }
            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
        } else if (msg.arg2 == 6) {
            // arg2 6 always shows arg1. arg2 7 shows it only when msg.what is 0 or more, but
            // always toasts obj.
            activity.assistView.setText(Integer.toString(msg.arg1));
        } else if (msg.arg2 == 7) {
            if (msg.what >= 0) {
                activity.assistView.setText(Integer.toString(msg.arg1));
            }
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        } else if (msg.arg2 == 8) {
            // arg2 8 undoes a collect on screen only: it resets collected to "N" and restores the
            // default icon and text colors. This branch does not touch the local collect record.
            CollectView.refreshAdapter();
            AppPrefs.setReady(true);
            activity.course.setCollected("N");
            Drawable loveImage = activity.getResources().getDrawable(R.drawable.sl_icon_collect);
            activity.collectButton.setCompoundDrawablesWithIntrinsicBounds(null, loveImage, null, null);
            activity.collectButton.setTextColor(activity.getResources().getColorStateList(R.color.sl_textcoler));
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
