// Stand-in for FloatIndicatorLayout (github.alex.floatindicatorlayout, not served): a plain view
// that stacks a header, an indicator and a body; a vertical drag scrolls the header away until the
// indicator sits at its top margin, then the body fills the rest. The scroll progress (0 to 1) goes
// to the listener.
package github.alex.floatindicatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class FloatIndicatorLayout extends ViewGroup {

    public interface OnFloatScrollListener {
        void onFloatTitleScroll(int SCROLLY, int dy, float progress);
    }

    private View topView;
    private View indicatorView;
    private View bodyView;
    private int indicatorMarginTop;
    private OnFloatScrollListener listener;
    private final int touchSlop;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatIndicatorLayout(Context context) {
        this(context, null);
    }

    public FloatIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The indicator's distance from the top, in dp, once the header has scrolled away. */
    public void setIndicatorMarginTop(float dp) {
        indicatorMarginTop = Math.round(dp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setFloatIndicatorLayout(int topLayoutId, View top, View indicator, int indicatorLayoutId, View body) {
        removeAllViews();
        topView = top;
        indicatorView = indicator;
        bodyView = body;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnFloatScrollListener(OnFloatScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (bodyView != null) {
            int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            topView.measure(exactWidth, free);
            indicatorView.measure(exactWidth, free);
            int bodyHeight = Math.max(0, height - indicatorView.getMeasuredHeight() - indicatorMarginTop);
            bodyView.measure(exactWidth, MeasureSpec.makeMeasureSpec(bodyHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }

    private int maxScroll() {
        return topView == null ? 0 : Math.max(0, topView.getMeasuredHeight() - indicatorMarginTop);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                boolean vertical = Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX);
                // Up drags take the header away first; down drags bring it back.
                if (vertical && ((dy < 0 && getScrollY() < maxScroll()) || (dy > 0 && getScrollY() > 0))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = Math.round(lastY - ev.getY());
                lastY = ev.getY();
                scrollByClamped(dy);
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    private void scrollByClamped(int dy) {
        int max = maxScroll();
        int target = Math.max(0, Math.min(max, getScrollY() + dy));
        int moved = target - getScrollY();
        if (moved != 0) {
            scrollTo(0, target);
            if (listener != null) {
                listener.onFloatTitleScroll(target, moved, max == 0 ? 0f : (float) target / max);
            }
        }
    }
}
