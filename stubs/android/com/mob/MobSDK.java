// Stand-in for MobTech's MobSDK (the sign-in / sharing service's start-up): a service, so a no-op;
// sharing goes through the stand-in OnekeyShare.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
