/*
 * ListView with a refresh header and a load-more footer, both plain text views added as
 * unselectable rows. Touch handling watches for a downward pull from the top to start a refresh.
 * The list's own scroll listener watches for an idle stop on the last row to start loading. The
 * refreshing and loading flags keep each from starting twice, and block loading during a refresh,
 * until the owner calls stopRefresh or stopLoadMore.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-to-refresh at its top and load-more at its end: pulling down from the first
 * row past a threshold and letting go calls onRefresh; reaching the last row, or tapping the
 * footer, calls onLoadMore. The owner ends either with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private TextView header;
    private TextView footer;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float downY = -1;
    private final int threshold;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 60 dp of pull, e.g. 120 px at density 2.
        threshold = (int) (60 * density);
        int pad = (int) (12 * density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, pad, 0, pad);
        header.setText("正在刷新…");
        header.setVisibility(View.GONE);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, pad, 0, pad);
        footer.setText("查看更多");
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // The list reports its own scroll state to onScrollStateChanged.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Turning refresh off also ends a refresh in progress and hides the header.
        if (!enable) {
            stopRefresh();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        setPullLoadEnable(enable, false);
    }

    /** With showEnd, a list that can't load more keeps its footer, saying there is no more. */
    public void setPullLoadEnable(boolean enable, boolean showEnd) {
        pullLoadEnable = enable;
        footer.setVisibility(enable || showEnd ? View.VISIBLE : View.GONE);
        footer.setText(enable ? "查看更多" : "没有更多了");
        // Disabling clears a pending load, so a later enable can load again.
        if (!enable) {
            loading = false;
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loading = false;
        // Restores the footer text from the current enable state.
        footer.setText(pullLoadEnable ? "查看更多" : "没有更多了");
    }

    private void startRefresh() {
        if (refreshing || !pullRefreshEnable) {
            return;
        }
        refreshing = true;
        header.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // No load starts while a refresh runs, so the two never overlap.
        if (loading || refreshing || !pullLoadEnable) {
            return;
        }
        loading = true;
        footer.setText("正在加载…");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y, so the distance holds while the list scrolls under the finger; -1
                // marks that no press is in progress.
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh needs a press that started on this view, the first row in view, and a
                // release (not a cancel) more than threshold below the press, e.g. 150 px against
                // a threshold of 120.
                if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > threshold
                        && ev.getAction() == MotionEvent.ACTION_UP) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The event still goes to ListView, so the list scrolls as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last position is the footer. The count test needs at least one data row besides
        // header and footer, so an empty list never loads.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
