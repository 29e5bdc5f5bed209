/*
 * Shows the "my course" section as a ViewSlide page stack, with a title, a back button and a send
 * button. MyCourseMenuView builds the first page and receives the slide, both buttons and the
 * title so it can change them. updateTitle pops one page and sets the header from the index that
 * was showing before the pop. Each onCreateView clears the slide and resets the header to its root
 * state. onStart asks the controller for the subscribed view when AppPrefs is ready, and always
 * for the downloads view.
 */
package com.cylalix.hjsx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AsyncImageLoader;
import com.cylalix.hjsx.view.MyCourseMenuView;
import com.cylalix.hjsx.view.ViewSlide;

public class MyCourse extends Fragment {

    private Button backButton;

    private Button sendButton;

    private TextView titleView;

    private ViewSlide slide;

    private View rootView;

    private MyCourseMenuView slideController;

    private AsyncImageLoader imageLoader;

    private HttpClient2 httpHelper;

    private ResponseParser dataHelper;

    /**
     * Creates a new image loader, HTTP client and parser on every call, and hands them to the new
     * menu controller through its setters.
     */
    private void initViews() {
        this.backButton = (Button)this.rootView.findViewById(R.id.my_course_btn_back);
        this.sendButton = (Button)this.rootView.findViewById(R.id.my_course_btn_send);
        this.titleView = (TextView)this.rootView.findViewById(R.id.my_course_tv_title);
        this.slide = (ViewSlide)this.rootView.findViewById(R.id.my_course_viewflipper);

        this.imageLoader = new AsyncImageLoader();
        this.httpHelper = new HttpClient2();
        HttpClient2.init();
        this.dataHelper = new ResponseParser(getActivity());
        this.slideController = new MyCourseMenuView(getActivity(), this.slide, this.backButton, this.titleView, this.sendButton);

        this.slideController.setImageLoader(this.imageLoader);
        this.slideController.setApiClient(this.httpHelper);
        this.slideController.setResponseParser(this.dataHelper);

        // The menu view becomes the slide's first page, which is what isAtFirst measures against.
        this.slide.pushView(this.slideController.getView(), 0, false);

        // 添加Listener
        this.backButton.setOnClickListener(new MyCourseClickListener(this));
    }

    /**
     * Returns isAtFirst as it is: true while the slide shows its first page.
     */
    public final boolean canGoBack() {
        return this.slide.isAtFirst();
    }

    public final void updateTitle() {
        // Worked cases: at index 2 it pops to 1 and the title becomes the settings title. At index
        // 1 it pops to 0, hides both buttons and restores the course title. At index 0 or -1 it
        // does nothing.
        int idx = this.slide.getCurrentIndex();
        if (idx != -1 && idx > 0) {
            this.slide.popView();
            if (idx == 2) {
                this.titleView.setText("我的设置");
            } else {
                this.backButton.setVisibility(View.GONE);
                this.sendButton.setVisibility(View.GONE);
                this.titleView.setText("我的课程");
            }
        }
    }

    /**
     * The refresh methods only forward to the menu controller; the slide and header are left to
     * it.
     */
    public final void refreshCourses() {
        this.slideController.showFavorites();
    }

    public final void refreshRecent() {
        this.slideController.showRecent();
    }

    public final void refreshAccount() {
        this.slideController.showSettings();
    }

    public final void refreshServices() {
        this.slideController.showServices();
    }

    public final void refreshCurriculums() {
        this.slideController.showCurriculums();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_course, null, true);

        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_course, null, true);
            initViews();
        }

        if (this.rootView.getParent() != null) {
            ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
        }

        // Every time the view is handed out, the slide is cleared and the header goes back to the
        // root state: both buttons hidden and the course title shown.
        if (this.slide != null) {
            this.slide.clearViews();
            this.backButton.setVisibility(View.GONE);
            this.sendButton.setVisibility(View.GONE);
            this.titleView.setText("我的课程");
        }

        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The ready flag is read here but not reset.
        if (AppPrefs.isReady()) {
            this.slideController.showSubscribed();
        }

        if (this.slideController != null) {
            this.slideController.showDownloads();
        }
    }

}
