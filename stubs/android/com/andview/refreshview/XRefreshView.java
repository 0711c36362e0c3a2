// Stand-in for XRefreshView: a vertical LinearLayout hosting a RecyclerView. It keeps its
// pull / load settings, passes a scroll listener to the RecyclerView child, and startRefresh()
// calls the listener's onRefresh(true). No pull gesture of its own.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
    private XRefreshViewListener mListener;
    private boolean mRefreshing;
    private int mPinnedTime;
    private boolean mMoveForHorizontal;
    private boolean mPullLoadEnable;
    private boolean mAutoLoadMore;
    private boolean mReleaseToLoadMore;
    private boolean mRecyclerViewPullUp;
    private boolean mPullUpWhenLoadCompleted;

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(listener);
            }
        }
    }

    public void startRefresh() {
        mRefreshing = true;
        if (mListener != null) {
            mListener.onRefresh(true);
        }
    }

    /**
     * Only clears the flag; there is no header to hide, unlike XRefreshView, whose stopRefresh
     * ends the refresh and hides its header.
     */
    public void stopRefresh() {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    /** Nothing to stop: the stand-in shows no load-more state of its own. */
    public void stopLoadMore(boolean hideFooter) {
    }

    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    /**
     * Stored only: no load-more footer is enabled here, unlike XRefreshView, where this turns
     * pull-up loading on or off.
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void enableReleaseToLoadMore(boolean enable) {
        mReleaseToLoadMore = enable;
    }

    public void enableRecyclerViewPullUp(boolean enable) {
        mRecyclerViewPullUp = enable;
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        mPullUpWhenLoadCompleted = enable;
    }
}
