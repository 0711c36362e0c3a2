// Stand-in for the Baidu Map SDK's SDKInitializer: no native engine to start; it only keeps the
// application context, which BitmapDescriptorFactory.fromResource uses to decode resources.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The context given to initialize (the stand-in's own hook for BitmapDescriptorFactory). */
    public static Context getContext() {
        return sContext;
    }
}
