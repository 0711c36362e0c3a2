// Stand-in for SmartRefreshLayout's OnRefreshLoadmoreListener (1.0.x spelling): both listeners.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
