// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreater (1.0.x spelling): makes the footer
// of every SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
