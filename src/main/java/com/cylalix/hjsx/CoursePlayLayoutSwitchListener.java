/*
 * Swaps the large and small panes of the play screen on each tap. An odd switchCount puts the
 * video large on the left and the picture small at upper right, and an even count reverses them.
 * orientationLeft is false in the first layout and true in the second.
 */
package com.cylalix.hjsx;

import android.view.View;

// 视频与图片位置互换按钮监听器
final class CoursePlayLayoutSwitchListener implements View.OnClickListener {
	final CoursePlayActivity activity;

	CoursePlayLayoutSwitchListener(CoursePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.switchCount++;
		CoursePlayActivity.clearVideoFullscreen(activity);
		if (activity.picFullscreen) {
			CoursePlayActivity.clearPicFullscreen(activity);
			activity.listView.setVisibility(View.VISIBLE);
		}
		activity.handler.removeMessages(1);
		activity.showControls();

		if (activity.switchCount % 2 == 1) {
			activity.orientationLeft = false;
			// Division happens before multiplication: screenWidth 1000 gives 1000 / 3 * 2 = 666,
			// so the large pane spans 8 to 659 and the small one 666 to 1000.
			activity.videoView.layout(8, 52, activity.screenWidth / 3 * 2 - 7, activity.screenHeight - 100 + 52);
			activity.mainPic.layout(activity.screenWidth / 3 * 2, 52, activity.screenWidth, (activity.screenHeight - 100) / 2 + 40);
		} else if (activity.switchCount % 2 == 0) {
			activity.orientationLeft = true;
			activity.videoView.layout(activity.screenWidth / 3 * 2, 52, activity.screenWidth, (activity.screenHeight - 100) / 2 + 40);
			activity.mainPic.layout(8, 52, activity.screenWidth / 3 * 2 - 7, activity.screenHeight - 100 + 52);
		}
		if (activity.bottomLayout.getVisibility() == View.VISIBLE) {
			activity.scheduleAutoHide();
		}
	}
}
