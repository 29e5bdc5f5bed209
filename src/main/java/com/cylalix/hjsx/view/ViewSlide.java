/*
 * A ViewFlipper used as a stack of pages. pushView adds a page and shows it, popView shows the
 * previous page and removes the top one, and clearViews goes back to the first page and removes
 * the rest. Transitions use roll-down animations, and animationState works as a lock, so push and
 * pop are ignored while a transition runs. Only noAnimation has this class as its listener, so
 * that animation alone sets and clears the lock.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.cylalix.hjsx.R;

public class ViewSlide extends ViewFlipper implements Animation.AnimationListener {

    private Context context;

    /* 进入的动画  */
    private Animation enterAnimation;

    /* 退出的动画 */
    private Animation exitAnimation;

    /* 用来加载无意义的方法，只是为了设置其监听 */
    private Animation noAnimation;

    /* 判断动画是否正在运行 */
    private int animationState = 1;  // 0-running 1-stop

    public ViewSlide(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initAnimations();
    }

    public ViewSlide(Context context) {
        super(context);

        this.context = context;

        initAnimations();
    }

    private void initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.roll_down_in);
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.roll_down_out);
        noAnimation = AnimationUtils.loadAnimation(context, R.anim.roll_down_no);

        // Pop uses noAnimation as the incoming animation and an animated push uses it as the
        // outgoing one, so both set and clear the lock through its callbacks.
        noAnimation.setAnimationListener(this);
    }

    /**
     * 弹出View
     *
     */
    public final void popView() {
        if (animationState != 1) {
            return;
        }

        setInAnimation(noAnimation);
        setOutAnimation(exitAnimation);

        // Example: with 3 children, child 1 is shown and child 2 is removed; with a single child
        // neither step runs, so child 0 is never popped.
        int i = getChildCount() - 2;
        if (i >= 0) {
            setDisplayedChild(i);
        }

        i = getChildCount() - 1;
        if (i > 0) {
            removeViewAt(i);
        }
    }

    /**
     * 推入View
     *
     * @param view 新View
     * @param i 新View的索引
     * @param animate 是否使用抽屉动画
     */
    public final void pushView(View view, int i, boolean animate) {
        if (animationState != 1) {
            return;
        }

        // A View can have only one parent, and addView throws if it already has one, so a page
        // reused from an earlier push is detached first.
        ViewParent viewParent = view.getParent();
        if (view != null && viewParent != null) {
            ((ViewGroup) viewParent).removeView(view);
        }

        addView(view);

        // When animate is false, the in and out animations set most recently are used again.
        if (animate) {
            setInAnimation(enterAnimation);
            setOutAnimation(noAnimation);
        }

        setDisplayedChild(i);
    }

    /**
     * 清除所有View
     *
     */
    public final void clearViews() {
        setInAnimation(noAnimation);
        setDisplayedChild(0);

        int i = getChildCount() - 1;
        // Removes children from the end down to index 1 so the remaining indices stay valid; child
        // 0 is kept.
        while (i > 0) {
            removeViewAt(i);

            i--;
        }
    }

    /**
     * 获取当前索引
     *
     * @return int
     */
    public final int getCurrentIndex() {
        if (getChildCount() > 0) {
            return getDisplayedChild();
        } else {
            return -1;
        }
    }

    /**
     * 判断是否在第一个View的地方
     *
     * @return boolean
     */
    public final boolean isAtFirst() {
        int i = getCurrentIndex();
        // An empty flipper, which returns -1, also counts as being at the first page.
        if (i == -1 || i <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /* 动画结束事件 */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画停止
        this.animationState = 1;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /* 动画开始事件 */
    @Override
    public void onAnimationStart(Animation animation) {
        // 动画中
        this.animationState = 0;
    }
}
