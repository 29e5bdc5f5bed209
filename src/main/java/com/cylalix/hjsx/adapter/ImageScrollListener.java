/*
 * Pauses the adapter's image loader while the list is dragged or flung. When scrolling stops, it
 * limits loading to the visible rows and resumes the loader.
 */
package com.cylalix.hjsx.adapter;

import android.widget.AbsListView;

final class ImageScrollListener implements AbsListView.OnScrollListener {
    final CourseListAdapter adapter;

    ImageScrollListener(CourseListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Left empty; only changes in scroll state affect loading.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        switch (state) {
            case SCROLL_STATE_IDLE:
                int begin = this.adapter.listView.getFirstVisiblePosition();
                int end = this.adapter.listView.getLastVisiblePosition();
                // Clamps the end to the last data index; for example, with 10 courses and a last
                // visible position of 10, end becomes 9.
                if (end >= this.adapter.getCount()) {
                    end = this.adapter.getCount() - 1;
                }
                this.adapter.imageLoader.setRange(begin, end);
                this.adapter.imageLoader.resume();
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.adapter.imageLoader.pause();
                return;
            case SCROLL_STATE_FLING:
                this.adapter.imageLoader.pause();
                return;
            default:
                return;
        }
    }
}
