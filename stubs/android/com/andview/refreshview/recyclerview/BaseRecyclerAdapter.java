// Stand-in for XRefreshView's BaseRecyclerAdapter: a RecyclerView adapter whose subclass gives the
// item rows (getAdapterItemCount, onCreateViewHolder / onBindViewHolder with isItem), plus one
// footer row for the custom load-more view once it is set.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.callback.IFooterCallBack;

import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = -1;

    private View customLoadMoreView;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract int getAdapterItemCount();

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public void setCustomLoadMoreView(View footerView) {
        if (!(footerView instanceof IFooterCallBack)) {
            throw new RuntimeException("footerView must be implementes IFooterCallBack!");
        }
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the item rows plus the footer only; there is no header row, unlike XRefreshView's
        // adapter, which also offers setHeaderView.
        return getAdapterItemCount() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getAdapterItemCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getAdapterItemCount()) {
            onBindViewHolder((VH) holder, position, true);
        }
    }

    public <T> void insert(List<T> list, T object, int position) {
        list.add(position, object);
        notifyItemInserted(position);
    }

    public void remove(List<?> list, int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void clear(List<?> list) {
        list.clear();
        notifyDataSetChanged();
    }
}
