/*
 * Shows the details of one course handed over by the previous screen and lets the user play,
 * collect, share or download it. onCreate builds the HTTP client, parser, image loader and collect
 * DAO once. onStart re-reads the launching intent, rebinds the views, fills the texts and the
 * collect icon, attaches the click listeners and starts a background comment-count task. Local and
 * online playback both open CoursePlayActivity with request code 100, and onActivityResult turns
 * the returned collect state into a mark or unmark runnable posted to the handler. Collecting and
 * cancelling run on new threads, and the cancel-confirmation dialog is kept to a single instance.
 */
package com.cylalix.hjsx;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.database.CollectDao;
import com.cylalix.hjsx.database.DownloadDao;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.database.ScanDao;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.server.WebService;
import com.cylalix.hjsx.util.AsyncImageLoader;
import com.cylalix.hjsx.util.DownloadConfig;
import com.pelrara.sdk.share.weibo.WeiboShare;

public class CourseInformationActivity extends BaseActivity {

    CourseInfo course;
    LocalDao detailHelper;
    private TextView titleView;
    private TextView speakerView;
    private TextView timeView;
    private TextView courseTitleView;
    TextView assistView;
    ImageView picView;
    private Button playButton;
    RadioButton collectButton;
    private RadioButton shareButton;
    private RadioButton downloadButton;
    // 数据来源方式
    String way;
    private String which;
    ScanDao scanDao;
    DownloadDao downloadDao;
    HttpClient2 settings;
    ResponseParser downloadHelper;
    private AsyncImageLoader imageLoader;
    private Bitmap bitmap;
    AlertDialog collectDialog ;
    boolean playPending = true;
    CollectDao collectHelper;
    /**
     * Created during construction, so it is bound to the main thread, and the collect-state
     * runnables posted from onActivityResult run there.
     */
    Handler handler = new CourseInfoHandler(this);

    /**
     * 播放本地课程
     */
    public final void playLocalCourse() {
        // The WebService is started with the same subtitle value that later becomes the player's
        // url, so it receives the local source before CoursePlayActivity opens.
        Intent intent = new Intent(this, WebService.class);
        intent.putExtra("sdlocal", course.getSubtitle());
        startService(intent);
        Intent i = new Intent(this, CoursePlayActivity.class);
        i.putExtra("videoplayway", "local");
        i.putExtra("entity", course);
        i.putExtra("url", course.getSubtitle());
        // Request code 100 is the only code onActivityResult acts on when it reads the collect
        // state.
        startActivityForResult(i, 100);
        playPending = true;
    }

    /**
     * 跳转至课程播放学习页面
     */
    public final void playOnlineCourse(Message msg,String curPosition) {
        Intent intent = new Intent(this,CoursePlayActivity.class);
        intent.putExtra("curPosition",curPosition);
        intent.putExtra("videoplayway","online");
        intent.putExtra("url",course.getPlaylist());
        intent.putExtra("entity",course);
        intent.putExtra("usertype",msg.arg1);
        // msg.obj must be a String, and msg.arg1 is forwarded unchanged as usertype; "Y" sets
        // iscompleteplay to true, "N" sets it to false, and any other value leaves the extra out
        // entirely.
        if (((String)msg.obj).equals("Y")) {
            intent.putExtra("iscompleteplay",true);
        } else if(((String)msg.obj).equals("N")) {
            intent.putExtra("iscompleteplay",false);
        }
        startActivityForResult(intent,100);
        playPending = true;
    }

    /**
     * 收藏课程列表项
     * @param courseid 课程ID
     */
    public final void collectCourse(String courseid) {
        // AddCollectTask runs on its own thread, so this returns before the collect has finished.
        new Thread(new AddCollectTask(this,courseid)).start();
    }

    /**
     * 取消收藏对话框
     */
    public final void showCancelCollectDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated taps never stack dialogs. The labels are swapped: 否 sits on the positive button
        // wired to the cancel listener, and 是 on the negative button wired to the confirm
        // listener.
        if (collectDialog == null || !collectDialog.isShowing()) {
            collectDialog = new AlertDialog.Builder(this).setMessage("该课程已收藏，是否取消收藏").setPositiveButton("否",
                    new CourseDialogCancelListener(this)).setNegativeButton("是", new CollectDialogConfirmListener(this)).create();
            collectDialog.show();
        }
    }

    void onCollectDialogClosed() {
        // Clearing the reference makes the next showCancelCollectDialog build a fresh dialog
        // instead of depending on isShowing.
        collectDialog = null;
    }

    /**
     * 取消收藏课程
     */
    public final void cancelCollect(String id) {
        // CoursePlayListTask runs for the given id on its own thread, so this returns before the
        // cancellation completes.
        new Thread(new CoursePlayListTask(this, id)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Weibo authorisation results are forwarded first, and the static handler is then cleared
        // so it handles only one result.
        if (WeiboShare.authHandler != null){
            WeiboShare.authHandler.handleResult(requestCode, resultCode, data);
            WeiboShare.authHandler = null;
        }
        // Only a successful return from the player launched with code 100 changes the collect
        // mark. For example, collectstate true posts MarkCollectedRunnable, while false or a
        // missing extra posts UnmarkCollectedRunnable.
        if( requestCode == 100 &&  resultCode == RESULT_OK){
            boolean collectstate = data.getBooleanExtra("collectstate",false);
            if (collectstate) {
                handler.post(new MarkCollectedRunnable(this));
            } else {
                handler.post(new UnmarkCollectedRunnable(this));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, so the roll-right animation
        // replaces the default exit transition.
        overridePendingTransition(R.anim.roll_right_in, R.anim.roll_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_course_information);
        settings = new HttpClient2();
        HttpClient2.init();
        downloadHelper = new ResponseParser(this);
        imageLoader = new AsyncImageLoader();
        collectHelper = new CollectDao(this);
        // Sets the shared DownloadConfig flag each time this screen is created; nothing in this
        // class resets it.
        DownloadConfig.enabled = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The DAOs and view lookups are redone on every onStart, so they are rebuilt each time the
        // screen becomes visible again, for example after returning from CoursePlayActivity.
        detailHelper = new LocalDao(this);
        scanDao = new ScanDao(this);
        downloadDao = new DownloadDao(this);
        picView = (ImageView) this.findViewById(R.id.course_information_imgv_pic);
        titleView = (TextView) this.findViewById(R.id.course_information_tv_title);
        speakerView = (TextView) this.findViewById(R.id.course_information_tv_speaker);
        timeView = (TextView) this.findViewById(R.id.course_information_tv_time);
        courseTitleView = (TextView) this.findViewById(R.id.course_information_tv_title1);
        assistView = (TextView) this.findViewById(R.id.course_information_tv_assist);
        playButton = (Button) this.findViewById(R.id.course_information_btn_play);
        collectButton = (RadioButton) this.findViewById(R.id.course_information_ll_collect);
        shareButton = (RadioButton) this.findViewById(R.id.course_information_ll_share);
        downloadButton = (RadioButton) this.findViewById(R.id.course_information_ll_download);
        // 获得上一个Activity的课程列表项的课程实体对象
        Intent i = getIntent();
        // The intent must carry a CourseInfo under courseinformation, because the following lines
        // dereference course without a null check.
        course = (CourseInfo) i.getSerializableExtra("courseinformation");
        way = i.getStringExtra("way");
        which = i.getStringExtra("which");
        byte[] bytes = i.getByteArrayExtra("bitmap");
        // A passed-in byte array is decoded synchronously. Otherwise the cover image is fetched in
        // the background and bitmap keeps its old value, so setImageBitmap below receives null on
        // the first start.
        if (null != bytes) {
        	bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            // 没有传入图片数据则访问网络获得图片
        	imageLoader.loadInBackground(this, null, 0, course.getCoverImage(),"0", new CourseImageCallback(this));
        }
        titleView.setText(course.getName());
        speakerView.setText("主讲人：" + course.getLecturer());
        timeView.setText("时    间：" + course.getDate());
        courseTitleView.setText("课    题：" + course.getType());
        picView.setImageBitmap(bitmap);

        // A null or unrecognised collected value leaves the button as the layout defines it. "Y"
        // shows the clicked icon with white text, and "N" shows the selector icon with the colour
        // state list.
        if (course.getCollected() != null) {
            if (course.getCollected().equals("Y")) {
                collectButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                        .getDrawable(R.drawable.icon_collect_clicked), null, null);
                collectButton.setTextColor(Color.WHITE);
            } else if (course.getCollected().equals("N")) {
                collectButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
                        R.drawable.sl_icon_collect), null, null);
                collectButton.setTextColor(getResources().getColorStateList(R.color.sl_textcoler));
            }
        }

        picView.setOnClickListener(new CourseLoadClickListener(this));
        playButton.setOnClickListener(new CourseRetryClickListener(this));
        collectButton.setOnClickListener(new CourseCollectClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));

        // Shows the cached comment count, or 0 when none is set, before CommentCountTask starts on
        // its own thread.
        if (course.getComment() == null) {
            assistView.setText("0");
        } else {
            assistView.setText(course.getComment());
        }
        new Thread(new CommentCountTask(this)).start();
    }

}
