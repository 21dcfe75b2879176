package com.SelmeLix.zhutaishi.common.views;

/**
 * Told by XListView when the list is pulled down (refresh) or pulled up at its end (load more).
 */
public interface XListViewListener {
    /**
     * Called on release of a pull-down past the trigger height.
     */
    void onRefresh();

    /**
     * Called on release of a pull-up past the trigger height at the list's end.
     */
    void onLoadMore();
}
