// Stand-in for SmartRefreshLayout's OnLoadmoreListener (1.0.x spelling): told when a load of more
// items starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
