// Stand-in for kale CommonAdapter's AdapterItem: one row of a CommonAdapter (its layout, view
// binding, one-time setup and per-position data).
package kale.adapter.item;

import android.view.View;

public interface AdapterItem<T> {
    int getLayoutResId();

    void bindViews(View root);

    void setViews();

    void handleData(T t, int position);
}
