/*
 * Adapter for an autocomplete list that keeps the items whose toString() contains the typed text.
 * Filtering runs through a lazily created Filter: performFiltering scans the objects array,
 * stopping once maxMatch items are found, and publishResults swaps the results list and notifies
 * the view. getCount, getItem and getView read only that filtered list, so nothing shows before
 * the first filter pass.
 */
package com.melvetec.grainmap.utils.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoCompleteTextView 的候选适配器: 保留 toString() 包含输入文字的项;
 * maxMatch 为最多显示的条数, -1 表示不限
 */
public class SearchAdapter<T> extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private final int resource;
    /**
     * Held as passed in, not copied, so changes to the array show on the next filter pass.
     */
    private final T[] objects;
    private final int maxMatch;
    private List<T> results = new ArrayList<>();
    private Filter filter;

    public SearchAdapter(Context context, int textViewResourceId, T[] objects, int maxMatch) {
        this.inflater = LayoutInflater.from(context);
        this.resource = textViewResourceId;
        this.objects = objects;
        this.maxMatch = maxMatch;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public T getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout resource must have a TextView as its root; reused rows are cast the same way.
        TextView textView = (TextView) (convertView != null ? convertView : inflater.inflate(resource, parent, false));
        textView.setText(getItem(position).toString());
        return textView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> list = new ArrayList<>();
                    // A null constraint becomes "", which every string contains, so all items
                    // match up to maxMatch.
                    String text = constraint == null ? "" : constraint.toString();
                    for (T object : objects) {
                        // The limit is checked before each item, so at most maxMatch items are
                        // kept and 0 keeps none. For apple, grape and pear, "ap" with maxMatch 1
                        // gives [apple], and -1 gives [apple, grape].
                        if (maxMatch != -1 && list.size() >= maxMatch) {
                            break;
                        }
                        // Matching is case-sensitive substring search; null entries are skipped.
                        if (object != null && object.toString().contains(text)) {
                            list.add(object);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = list;
                    filterResults.count = list.size();
                    return filterResults;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                    // Runs on the UI thread; the list was built on the filter's background thread
                    // and is only assigned here.
                    results = (List<T>) filterResults.values;
                    if (filterResults.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        // With no matches the data set is reported invalid rather than changed.
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return filter;
    }
}
