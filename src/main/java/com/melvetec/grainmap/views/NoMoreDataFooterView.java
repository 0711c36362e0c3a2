/*
 * Footer view for XRefreshView that shows a fixed "没有更多数据了" text centred in the row. All state
 * callbacks are empty, so the footer looks the same in every refresh state. Only show() changes
 * it, toggling visibility between VISIBLE and GONE. isShowing reports the last value passed to
 * show, which starts as true.
 */
package com.melvetec.grainmap.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;

/**
 * 列表底部"没有更多数据了"
 */
public class NoMoreDataFooterView extends LinearLayout implements IFooterCallBack {

    /**
     * Starts true to match the view being visible when created.
     */
    private boolean showing = true;

    public NoMoreDataFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        textView.setText("没有更多数据了");
        // 12 dp turned into pixels with the display density, truncated; at density 2.0 that is 24
        // px above and below.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        addView(textView);
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {
    }

    @Override
    public void onStateReady() {
    }

    @Override
    public void onStateRefreshing() {
    }

    @Override
    public void onReleaseToLoadMore() {
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
    }

    @Override
    public void onStateComplete() {
    }

    @Override
    public void show(boolean show) {
        showing = show;
        // GONE rather than INVISIBLE, so a hidden footer takes no space.
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public int getFooterHeight() {
        // Is 0 until the view has been measured.
        return getMeasuredHeight();
    }
}
