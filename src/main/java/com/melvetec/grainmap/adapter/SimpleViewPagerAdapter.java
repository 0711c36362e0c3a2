/*
 * Serves a fixed list of caller-built views as ViewPager pages and reports a tap on a page
 * together with its index. instantiateItem adds the list's view to the container and returns it,
 * and destroyItem removes it again, so each page's key object is the view itself.
 */
package com.melvetec.grainmap.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的页面就是给定的 View 列表；点击页面回调 OnItemClickListener
 */
public class SimpleViewPagerAdapter extends PagerAdapter {

    /**
     * Held as given, and getCount reads its current size.
     */
    private List<View> views;
    private OnItemClickListener onItemClickListener;

    public SimpleViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        container.addView(view);
        // The listener field is read at tap time, so setting it after the pages exist still takes
        // effect; when none is set, taps are ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
