/*
 * Opens the phone dialer with a number already filled in.
 */
package com.melvetec.grainmap.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨号等小工具
 */
public class U {

    /**
     * 打开拨号界面 (ACTION_DIAL, 不需要 CALL_PHONE 权限)
     */
    public static void Call(Context context, String phone) {
        // ACTION_DIAL only fills in the number; the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
