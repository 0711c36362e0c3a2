// Stand-in for PhotoPicker's AndroidLifecycleUtils: whether an image may still be loaded into a
// view of this context (not when its Activity is finishing or destroyed).
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class AndroidLifecycleUtils {
    public static boolean canLoadImage(Context context) {
        // A view's context may wrap its Activity (e.g. AppCompat's tint wrapper).
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
