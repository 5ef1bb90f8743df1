/*
 * Horizontal pager for a row of full-size pages. Children are measured to the layout's own size
 * and placed one width apart, the scroll offset picks which page shows, and a Scroller animates
 * that offset between pages. onInterceptTouchEvent takes a gesture from the children once it turns
 * horizontal. onTouchEvent drags the offset and snaps to a page on release. snapToScreen is the
 * one place that updates currentScreen and tells the listener.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one screen wide each, and pages between them with a horizontal
 * swipe; the listener hears the page it settles on.
 */
public class WelcomeScrollLayout extends ViewGroup {
    /**
     * Fling speed in pixels per second, matching computeCurrentVelocity(1000) below.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private int currentScreen;
    private float lastMotionX;
    private float downX;
    private boolean dragging;
    private OnViewChangeListener onViewChangeListener;

    public WelcomeScrollLayout(Context context) {
        this(context, null);
    }

    public WelcomeScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void SetOnViewChangeListener(OnViewChangeListener listener) {
        onViewChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Slots follow the child index, so a GONE child still leaves its width empty.
                child.layout(i * width, 0, (i + 1) * width, b - t);
            }
        }
        // Keeps the current page in view after a relayout, e.g. after a new width.
        scrollTo(currentScreen * width, 0);
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the Scroller animates; postInvalidate asks for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = ev.getX();
                // A touch during a running snap is taken at once, so the page can be caught
                // mid-animation.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Resetting here keeps the page from jumping by the slop distance when
                    // dragging starts.
                    lastMotionX = ev.getX();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls toward later pages. The
                // offset is clamped to [0, (children - 1) * width], e.g. 0 to 2160 for three pages
                // 1080 wide.
                int deltaX = (int) (lastMotionX - event.getX());
                lastMotionX = event.getX();
                int max = (getChildCount() - 1) * getWidth();
                int target = Math.max(0, Math.min(max, getScrollX() + deltaX));
                scrollTo(target, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                // A rightward fling faster than 600 px/s goes back a page and a leftward one goes
                // forward; otherwise the nearest page wins.
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    snapToDestination();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void snapToDestination() {
        int width = getWidth();
        // Rounds to the nearest page, e.g. scrollX 1700 on width 1080 gives (1700 + 540) / 1080 =
        // 2.
        snapToScreen(width == 0 ? currentScreen : (getScrollX() + width / 2) / width);
    }

    public void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        if (delta != 0) {
            // The duration is 2 ms per pixel, e.g. 540 px takes 1080 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            invalidate();
        }
        // The listener hears only a page that differs from the current one.
        if (whichScreen != currentScreen) {
            currentScreen = whichScreen;
            if (onViewChangeListener != null) {
                onViewChangeListener.OnViewChange(currentScreen);
            }
        }
    }
}
