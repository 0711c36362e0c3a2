// Stand-in for SmartRefreshLayout's RefreshLayout (1.0.x names): the refresh layout as its
// listeners and header creators see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Starts a refresh after the delay (ms); false when a refresh or load is already running. */
    boolean autoRefresh(int delayed);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);

    /** true: reaching the end of the list no longer loads more. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    /** Color resources: header / footer background, then their text. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    /** Header height in dp. */
    RefreshLayout setHeaderHeight(float dp);

    boolean isRefreshing();

    boolean isLoading();
}
