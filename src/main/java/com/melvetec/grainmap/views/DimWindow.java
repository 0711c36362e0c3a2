/*
 * A PopupWindow base that wraps any content in a full-size transparent RelativeLayout over a
 * translucent black window background, so everything around the content is dimmed. Showing starts
 * the subclass's in animation. dismiss() only starts the out animation, and that animation's end
 * listener closes the window through dismiss(true). Taps the content does not consume land on the
 * container and, unless turned off, cancel the same animated way. Subclasses supply the animations
 * and the bottom or top alignment; these are called from the constructor, so they may rely on
 * mContext but not on subclass fields.
 */
package com.melvetec.grainmap.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public abstract class DimWindow extends PopupWindow {

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 点击PopupWindow外围是否消失
     */
    private boolean mCanceledOnTouchOutside = true;

    /**
     * 出场动画
     */
    protected Animation mInAnimation;

    /**
     * 消失动画
     */
    protected Animation mOutAnimation;

    /**
     * 主窗口
     */
    private RelativeLayout mContainerView;

    /**
     * 构造函数
     *
     * @param context
     */
    public DimWindow(final Context context) {
        super(context);
        this.mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black filling the whole window, behind the transparent container.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#78000000"));
        // 这个属性可以触发PopupWindow外部点击事件
        setBackgroundDrawable(dw);
        mContainerView = new RelativeLayout(context);
        // The container stays transparent, so the dim comes only from the window background.
        mContainerView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));

        // Loaded once and reused for every show and dismiss.
        mInAnimation = getInAnimation();
        mOutAnimation = getOutAnimation();
        mOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Posted rather than called directly, so the window is not dismissed from inside
                // the animation callback. Closes at once: dismiss() would start the animation again.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(true);
                    }
                });
            }
        });
        // 0 turns off the window's own animation, so only the view animations run.
        setAnimationStyle(0);
        // Focusable, so the popup takes key input while shown.
        super.setFocusable(true);
    }


    /**
     * 点击PopupWindow外围是否消失
     *
     * @param canceledOnTouchOutside
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * 设置内容视图
     *
     * @param layoutResID
     */
    public void setContentView(int layoutResID) {
        // Inflated without a root; the RelativeLayout params built next decide its size and
        // position.
        View view = LayoutInflater.from(mContext).inflate(layoutResID,
                null);
        RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 判断出现在底部还是顶部
        if (isPopup()) {
            layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
            layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        // Clearing first makes each call replace the content rather than stack it.
        mContainerView.removeAllViews();
        // 添加主窗口的布局
        mContainerView.addView(view, layoutParameters);
        // 父容器为PopupWindow的主窗
        super.setContentView(mContainerView);
        // 给主窗口设置监听
        mContainerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mCanceledOnTouchOutside) {
                    // onCanceled runs before the out animation, and the window closes when that
                    // animation ends.
                    onCanceled();
                    getContentView().clearAnimation();
                    getContentView().startAnimation(mOutAnimation);

                }
            }
        });
    }

    /**
     * 设置内容视图
     *
     * @param view 视图对象
     */
    @Override
    public void setContentView(View view) {
        // Same wrapping as the layout-id version, for a ready-made view.
        RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 判断出现在底部还是顶部
        if (isPopup()) {
            layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
            layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        mContainerView.removeAllViews();
        mContainerView.addView(view, layoutParameters);
        super.setContentView(mContainerView);
        mContainerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mCanceledOnTouchOutside) {
                    onCanceled();
                    getContentView().clearAnimation();
                    getContentView().startAnimation(mOutAnimation);
                }
            }
        });
    }

    /**
     * 设置主窗口布局属性 主窗口是一个RelativeLayout
     *
     * @param gravity 布局方式。Gravity.CENTER、Gravity.BOTTOM、Gravity.TOP
     */
    public void setGravity(int gravity) {
        // Positions the content inside the full-size container.
        mContainerView.setGravity(gravity);
    }

    /**
     * 动画窗口取消
     */
    @Override
    public void dismiss() {
        // The out animation plays on the shown window; its listener then closes it with dismiss(true).
        getContentView().clearAnimation();
        getContentView().startAnimation(mOutAnimation);
    }

    // 传入true时立即关闭弹窗，不播放消失动画
    public void dismiss(boolean dismiss_now) {
        // false does nothing; only true closes the window, and it does so without animation.
        if (dismiss_now) {
            super.dismiss();
        }
    }

    /**
     * Created with the constructing thread's looper, so the window must be built on a thread that
     * has one, normally the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Hook for outside-tap cancels only; dismiss() does not call it.
     */
    public void onCanceled() {
    }

    /**
     * @return 是否是从底部弹出显示的PopupWindow
     */
    public abstract boolean isPopup();

    /**
     * @return 弹出框出场动画
     */
    protected abstract Animation getInAnimation();

    /**
     * @return 弹出框消失动画
     */
    protected abstract Animation getOutAnimation();

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Calls super first so the content view is attached, then restarts the in animation from
        // the beginning.
        super.showAtLocation(parent, gravity, x, y);
        getContentView().clearAnimation();
        getContentView().startAnimation(mInAnimation);
    }


    @Override
    public void showAsDropDown(View anchor) {
        // Same pattern as showAtLocation.
        super.showAsDropDown(anchor);
        getContentView().clearAnimation();
        getContentView().startAnimation(mInAnimation);
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same pattern as showAtLocation, with the drop-down offsets passed through.
        super.showAsDropDown(anchor, xoff, yoff);
        getContentView().clearAnimation();
        getContentView().startAnimation(mInAnimation);
    }

}
