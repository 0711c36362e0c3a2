// Stand-in for SmartRefreshLayout's RefreshHeader: the view shown at the top while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** Colors (not resource ids): background, then text. */
    void setPrimaryColors(int... colors);

    /** Called with true when a refresh starts and false when it finishes. */
    void onStateChanged(boolean refreshing);
}
