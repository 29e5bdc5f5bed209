/*
 * Removes a confirmed local course: its database row, its downloaded file, its cached cover and
 * its entry in the adapter, then refreshes the list.
 */
package com.cylalix.hjsx.adapter;

import android.content.DialogInterface;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.FileUtils;
import com.cylalix.hjsx.util.ImageCache;

final class CourseDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CourseDeleteClickListener parent;
    private final int position;

    CourseDeleteConfirmListener(CourseDeleteClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // All three cleanup calls read the item before it is removed, because after removal the
        // index points at the next course or past the end.
        this.parent.adapter.downloadDb.deleteLocal(((CourseInfo) this.parent.adapter.items.get(this.position)).getCid());
        FileUtils.deleteDownload(((CourseInfo) this.parent.adapter.items.get(this.position)).getSubtitle());
        ImageCache.deleteCache(((CourseInfo) this.parent.adapter.items.get(this.position)).getCoverImage(), this.parent.adapter.context);
        this.parent.adapter.items.remove(this.position);
        // refresh gets true only when the list has become empty, for example after deleting the
        // only course.
        if (this.parent.adapter.items.size() == 0) {
            this.parent.adapter.refresh(true);
        } else {
            this.parent.adapter.refresh(false);
        }
    }
}
