/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text. Lifting a touch over that icon empties the field and starts a shake animation.
 * The focus listener and the text watcher both go through setClearIconVisible, and the hasFocus
 * field lets the watcher know the focus state between calls.
 */
package com.melvetec.grainmap.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.melvetec.grainmap.R;

/**
 * 自定义的EditText，带有清除文字的按钮
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    /**
     * Last focus state from onFocusChange; false until the first focus change.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.edit_del);
        }
        // setCompoundDrawables draws drawables with their existing bounds, so the icon needs
        // bounds before it is ever shown.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 输入内容变化后，根据焦点与内容长度更新清除图标
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (hasFocus) {
            setClearIconVisible(editable.length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Slot 2 is the right one; the other three slots are passed back unchanged, so any left,
        // top or bottom drawable stays.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 触摸事件，抬起位置落在清除图标区域内时清空文字
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reading the current right drawable means taps do nothing while the icon is hidden.
        if (getCompoundDrawables()[2] != null) {
            // Only x is tested, against the icon's band inside the right padding. With width 300,
            // right padding 10 and a 40 px icon, a release at x between 250 and 290 clears the
            // text.
            boolean touchable = event.getAction() == MotionEvent.ACTION_UP
                    && event.getX() > getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()
                    && event.getX() < getWidth() - getPaddingRight();
            if (touchable) {
                setShakeAnimation();
            }
        }
        // The event always reaches EditText too, so cursor placement and focus still work.
        return super.onTouchEvent(event);
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(3));
        // Setting empty text fires afterTextChanged, which hides the icon because the length is
        // now 0.
        this.setText("");
    }
    
    /**
     * 晃动动画
     *
     * @param count 次数
     */
    public static Animation shakeAnimation(int count) {
        // The interpolator runs count sine cycles over one second, so the view swings up to 10 px
        // either side of its place; a count of 3 gives three swings.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
