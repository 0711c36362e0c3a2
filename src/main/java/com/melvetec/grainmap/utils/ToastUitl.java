/*
 * Shows a short toast using the application instance as context, so no Activity is needed.
 */
package com.melvetec.grainmap.utils;

import android.widget.Toast;

import com.melvetec.grainmap.application.MapApplication;

/**
 * Toast 工具 (使用 Application Context)
 */
public class ToastUitl {

    public static void showShort(String msg) {
        Toast.makeText(MapApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
