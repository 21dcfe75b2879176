package com.SelmeLix.zhutaishi.common.views;

/**
 * The XListView listener under the name some screens implement.
 */
public interface RefreshLoadMoreListener extends XListViewListener {
}
