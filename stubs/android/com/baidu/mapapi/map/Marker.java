// Stand-in for the Baidu Map SDK's Marker: a point overlay, shown by its MapView as a child view
// (the icon's view, or an ImageView of its bitmap) at the projected position.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    final LatLng position;
    final int zIndex;
    final float alpha;
    final View view;

    Marker(LatLng position, int zIndex, float alpha, View view) {
        this.position = position;
        this.zIndex = zIndex;
        this.alpha = alpha;
        this.view = view;
    }
}
