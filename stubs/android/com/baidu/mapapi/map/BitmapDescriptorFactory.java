// Stand-in for the Baidu Map SDK's BitmapDescriptorFactory: wraps a view, a bitmap, or a
// drawable resource decoded with the context given to SDKInitializer.initialize.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return fromBitmap(BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resId));
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(null, bitmap);
    }

    /**
     * Keeps the view itself; the SDK draws it into a bitmap.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view, null);
    }
}
