// Stand-in for SmartRefreshLayout 1.0.x (old com.scwang.smartrefresh.layout names): a FrameLayout
// around its content list. A refresh (autoRefresh) shows the header made by the default header
// creater and calls the refresh listener; reaching the end of the content AbsListView shows the
// footer and calls the load-more listener; finishRefresh / finishLoadmore hide them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int[] mPrimaryColors;
    private int mHeaderHeight;
    private int mFooterHeight;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadmoreFinished;
    // Item count when load more was last asked for: the same count does not ask again until a
    // refresh or a new touch scroll, so an empty page does not load the next one by itself.
    private int mLoadmoreCount = -1;

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs go only to FrameLayout in this stub, while the library also reads its own XML
     * attributes for colors, heights and flags.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = dp(60);
        mFooterHeight = dp(60);
        if (sHeaderCreater != null) {
            mHeader = sHeaderCreater.createRefreshHeader(context, this);
        }
        if (sFooterCreater != null) {
            mFooter = sFooterCreater.createRefreshFooter(context, this);
        }
        applyPrimaryColors();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only AbsListView children get the end-of-list listener, and only those present when
        // inflation ends; the library also loads more from other scrolling views such as
        // RecyclerView.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                ((AbsListView) getChildAt(i)).setOnScrollListener(mScrollListener);
            }
        }
        if (mHeader != null) {
            mHeader.getView().setVisibility(GONE);
            // The header is simply shown or hidden over the top of the content, and this stub has
            // no touch handling, so only autoRefresh starts a refresh; the library drags the
            // header in with a pull gesture.
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        }
        if (mFooter != null) {
            mFooter.getView().setVisibility(GONE);
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.BOTTOM));
        }
    }

    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                mLoadmoreCount = -1;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
                    && totalItemCount != mLoadmoreCount && mLoadmoreListener != null
                    && !mRefreshing && !mLoading && !mLoadmoreFinished) {
                mLoadmoreCount = totalItemCount;
                mLoading = true;
                // Posted: onScroll runs inside the list's layout pass.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(true);
                        mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
                    }
                });
            }
        }
    };

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mRefreshing || mLoading) {
            return false;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing || mLoading) {
                    return;
                }
                mLoadmoreCount = -1;
                setRefreshing(true);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        later(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        later(new Runnable() {
            @Override
            public void run() {
                setLoading(false);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        applyPrimaryColors();
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        // Only stored: a header already added in onFinishInflate keeps its old height in this
        // stub, while the library applies the new height to its header.
        mHeaderHeight = dp(dp);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    private void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (mHeader != null) {
            mHeader.onStateChanged(refreshing);
            mHeader.getView().setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    private void setLoading(boolean loading) {
        mLoading = loading;
        if (mFooter != null) {
            mFooter.onStateChanged(loading);
            mFooter.getView().setVisibility(loading ? VISIBLE : GONE);
        }
    }

    private void applyPrimaryColors() {
        if (mPrimaryColors == null) {
            return;
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    private void later(Runnable action, int delayed) {
        if (delayed > 0) {
            mHandler.postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    private int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
