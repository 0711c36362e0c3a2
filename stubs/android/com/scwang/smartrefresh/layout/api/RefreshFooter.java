// Stand-in for SmartRefreshLayout's RefreshFooter: the view shown at the bottom while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** Colors (not resource ids): background, then text. */
    void setPrimaryColors(int... colors);

    /** Called with true when a load starts and false when it finishes. */
    void onStateChanged(boolean loading);
}
