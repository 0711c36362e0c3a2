/*
 * A DimWindow whose content sits at the bottom of its container and slides in and out from the
 * bottom. Its two show helpers size the window by the screen space above an anchor view and below
 * the status bar. They then open it as a drop-down from that anchor.
 */
package com.melvetec.grainmap.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melvetec.grainmap.R;

public class DimPopupWindow extends DimWindow {

    public DimPopupWindow(Context context) {
        super(context);
    }

    public static int getStatusBarHeight(Activity context) {
        // Returns the top of the visible display frame, which is the status bar height when one
        // shows; a null activity is rejected.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    @Override
    protected Animation getInAnimation() {
        // Called from the DimWindow constructor before this class's constructor body runs; it
        // works because mContext is set first.
        return AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
    }

    /**
     * 滑动出场的动画效果
     *
     */
    @Override
    protected Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom);
    }

    /**
     * 设置该窗口是否以弹出框提示的方式出现。
     *
     */
    @Override
    public boolean isPopup() {
        return true;
    }

    /**
     * 显示弹窗,该弹窗占位屏幕
     *
     * @param mContext
     * @param parent
     */
    public void showAsPopUp(Activity mContext, View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int statusBarHeightModify = getStatusBarHeight(mContext);
        // An anchor top at 1500 px with a 60 px status bar gives a window 1440 px high.
        setHeight(location[1] - statusBarHeightModify);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        showAsDropDown(parent);
    }

    /**
     * 显示弹出框
     *
     * @param context Activity
     * @param parent  点击弹出的按钮
     */
    public void showAsPopupFromBottom(Activity context, View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int parentHeight = parent.getMeasuredHeight();
        int statusBarHeightModify = getStatusBarHeight(context);
        // Adds the anchor's height and shifts the drop-down up by it, so the window starts at the
        // anchor's top. With top 1500, anchor 120 and status bar 60: height 1560, y offset -120.
        setHeight(location[1] - statusBarHeightModify + parentHeight);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        showAsDropDown(parent, 0, -parentHeight);
    }

}
