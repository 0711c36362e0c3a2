// Stand-in for kale CommonAdapter's CommonAdapter: a ListView adapter over a list that makes one
// AdapterItem per row view (createItem), inflates the item's layout once, and hands it the data
// of each position it shows.
package kale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class CommonAdapter<T> extends BaseAdapter {
    private final List<T> mData;
    private final int mViewTypeCount;

    public CommonAdapter(List<T> data, int viewTypeCount) {
        mData = data;
        mViewTypeCount = viewTypeCount;
    }

    /** Makes the item for a row view; type is the row's view type. */
    public abstract AdapterItem createItem(Object type);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mViewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem<T> item;
        if (convertView == null) {
            item = createItem(getItemViewType(position));
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
            convertView.setTag(item);
            item.bindViews(convertView);
            item.setViews();
        } else {
            item = (AdapterItem<T>) convertView.getTag();
        }
        item.handleData(mData.get(position), position);
        return convertView;
    }
}
