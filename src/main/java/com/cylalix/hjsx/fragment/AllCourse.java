/*
 * Hosts two course pages in one ViewFlipper: a SortView and a CategoryListView. All three helpers
 * are created once in onCreate and shared by both pages: the HttpClient2, the ResponseParser and
 * the AsyncImageLoader. The root view is inflated in onCreate and reused by every onCreateView
 * call. The pages are rebuilt through setupViews in two cases: when either page reports an empty
 * list as the view is created, or when the AppPrefs ready flag is found set in onStart. The public
 * refresh and reset methods forward to the matching page.
 */
package com.cylalix.hjsx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AsyncImageLoader;
import com.cylalix.hjsx.view.CategoryListView;
import com.cylalix.hjsx.view.SortView;

public class AllCourse extends Fragment {

    private Button leftButton;

    private Button rightButton;

    ViewFlipper flipper;

    private SortView sortView;

    private CategoryListView supremoView;

    private View rootView;

    private AsyncImageLoader imageLoader;

    private HttpClient2 httpHelper;

    private ResponseParser dataHelper;

    /**
     * Builds new page objects on every call and adds them to the flipper, so callers that rebuild
     * must call removeAllViews first. Otherwise the flipper would hold the old pages as well as
     * the new ones. It relies on rootView and the three helpers already being set.
     */
    private void setupViews() {
        this.flipper = (ViewFlipper)this.rootView.findViewById(R.id.all_course_viewflipper);
        this.leftButton = (Button)this.rootView.findViewById(R.id.all_course_btn_left);
        this.rightButton = (Button)this.rootView.findViewById(R.id.all_course_btn_right);
        this.sortView = new SortView(getActivity(), this.httpHelper, this.dataHelper, this.imageLoader);
        this.supremoView = new CategoryListView(getActivity(), this.httpHelper, this.dataHelper, this.imageLoader);
        this.sortView.getRootView().setTag("SortView");
        this.supremoView.getRootView().setTag("SupremoView");
        this.flipper.addView(this.sortView.getRootView());
        this.flipper.addView(this.supremoView.getRootView());
        this.leftButton.setOnClickListener(new AllCourseFirstTabListener(this));
        this.rightButton.setOnClickListener(new AllCourseSecondTabListener(this));
    }

    public final void refreshSortView() {
        this.sortView.refreshLevelOne();
    }

    public final void resetSortView() {
        this.sortView.refreshCourses();
    }

    public final void refreshSupremoView() {
        this.supremoView.showCategories();
    }

    public final void resetSupremoView() {
        this.supremoView.showCourses();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.httpHelper = new HttpClient2();
        HttpClient2.init();
        this.dataHelper = new ResponseParser(getActivity());
        this.imageLoader = new AsyncImageLoader();
        // Inflated with a null parent, so the attach flag has no effect and the view stays
        // detached until onCreateView returns it.
        this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all_course, null, true);
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // rootView is normally set by onCreate; this branch builds it when that has not happened.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all_course, null, true);
            setupViews();
        }

        // A View can have only one parent. The cached root must be taken out of the container it
        // was last returned to before the fragment manager adds it again, or adding it throws
        // IllegalStateException.
        if (this.rootView.getParent() != null) {
            ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
        }

        // An empty category list or an empty level-one list on either page discards both pages and
        // builds fresh ones.
        if (this.supremoView.isCategoriesEmpty() || this.sortView.isLevelOneEmpty()) {
            if (this.flipper != null)
                this.flipper.removeAllViews();
            setupViews();
        }

        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The ready flag is cleared before rebuilding, so each time it is set the pages are
        // rebuilt only once.
        if (AppPrefs.isReady()) {
            AppPrefs.setReady(false);
            if (this.flipper != null)
                this.flipper.removeAllViews();
            setupViews();
        }
    }

}
