/*
 * Turns vertical drags into a stretchable header at the top of the list and a pull counter at its
 * end. onTouchEvent keeps the last raw Y between moves. It grows the header height or footerPull
 * by each drag step divided by PULL_RATIO. On release it compares each value with triggerHeight to
 * decide whether to call onRefresh or onLoadMore. The refreshing flag is set on release and
 * cleared only by stopRefresh or stopLoading; it holds the header open and blocks a second
 * onRefresh while one is running.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

/**
 * A ListView with a pull-down header (refresh) and a pull-up footer (load more). A pull past
 * the trigger height calls the XListViewListener on release; the header stays open until
 * stopRefresh or stopLoading. The header counts in getHeaderViewsCount().
 */
public class XListView extends ListView {

    /**
     * Finger movement is divided by this before it changes a pull, so a 90 px drag adds 50 px.
     */
    private static final float PULL_RATIO = 1.8f;

    private final View header;
    private final TextView headerHint;
    private final TextView footerHint;
    /**
     * 60 dp in pixels, so 120 px at density 2; a pull must pass this to fire on release.
     */
    private final int triggerHeight;
    private XListViewListener listener;
    /**
     * -1 means no drag is being tracked; it is reset on every release.
     */
    private float lastY = -1;
    /**
     * Upward pull at the list end, in divided pixels; it is only counted and never sets a view
     * size.
     */
    private int footerPull;
    private boolean refreshing;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // Starts hidden; the header shows only when a drag gives it height.
        setHeaderHeight(0);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /** Closes the refresh header. */
    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        headerHint.setText("下拉刷新");
    }

    /** Ends a refresh or a load-more, whichever is running. */
    public void stopLoading() {
        stopRefresh();
        footerHint.setText("上拉加载更多");
    }

    int getHeaderHeight() {
        return header.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
        // Negative heights clamp to 0, so dragging back up past closed leaves the header shut.
        params.height = Math.max(height, 0);
        header.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a preceding down takes its own Y, so its first step is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // dy > 0 is a downward drag; once the header is open, upward drags shrink it
                // through the same branch.
                if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (dy / PULL_RATIO));
                    headerHint.setText(getHeaderHeight() > triggerHeight ? "松开刷新数据" : "下拉刷新");
                    // Consumed without calling super, so the list itself does not scroll while the
                    // header stretches.
                    return true;
                }
                if (getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || dy < 0)) {
                    // dy < 0 is upward, so subtracting grows the pull: a -90 px step adds 50.
                    footerPull = Math.max(0, footerPull - (int) (dy / PULL_RATIO));
                    footerHint.setText(footerPull > triggerHeight ? "松开载入更多" : "上拉加载更多");
                }
                break;
            default:
                // Any action other than down or move counts as a release, including up and cancel.
                lastY = -1;
                if (getHeaderHeight() > triggerHeight) {
                    boolean alreadyRefreshing = refreshing;
                    refreshing = true;
                    // Snaps to the trigger height and stays there until stopRefresh closes it.
                    setHeaderHeight(triggerHeight);
                    headerHint.setText("正在刷新...");
                    if (listener != null && !alreadyRefreshing) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                if (footerPull > triggerHeight) {
                    footerHint.setText("正在加载...");
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
                // A footer pull never carries over into the next gesture.
                footerPull = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
