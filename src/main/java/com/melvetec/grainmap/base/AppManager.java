/*
 * Tracks live activities so they can all be closed at once. The base activities add themselves on
 * create and remove themselves on destroy, and finishAllActivity finishes whatever is still
 * tracked and then empties the tracker.
 */
package com.melvetec.grainmap.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理: 基类在 onCreate 时加入, onDestroy 时移除; 退出登录时全部关闭
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Created lazily on the first call.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        // Iterates over a copy so that changes to the stack during the loop cannot disturb it; an
        // activity that is already finishing is skipped.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
