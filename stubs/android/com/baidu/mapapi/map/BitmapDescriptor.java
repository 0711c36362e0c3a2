// Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker icon, kept either as the View
// given to BitmapDescriptorFactory.fromView or as a Bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
    final View view;
    final Bitmap bitmap;

    BitmapDescriptor(View view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
