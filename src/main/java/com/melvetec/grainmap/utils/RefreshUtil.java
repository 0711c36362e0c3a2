/*
 * Ends both the refresh and the load-more animation of a SmartRefreshLayout in one call.
 */
package com.melvetec.grainmap.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 下拉刷新工具
 */
public class RefreshUtil {

    /**
     * 结束刷新和加载更多动画
     */
    public static void stopRefreshOrLoad(SmartRefreshLayout layout) {
        layout.finishRefresh();
        layout.finishLoadmore();
    }
}
