/*
 * Vertical picker that draws the strings of a list with the selected row centred over a grey band
 * in bold black, and neighbours in grey. Dragging accumulates a pixel offset and changes the
 * selection one whole row each time the offset passes half a row height. The listener fires only
 * when the position actually changes. The offset is clamped to half a row at either end and snaps
 * back to 0 on release, with no fling. setData and setCurrentPosition change the selection without
 * calling the listener.
 */
package com.melvetec.grainmap.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的文字，选中项在中间并高亮。上下拖动按整行改变选中项（无惯性滑动）。
 */
public class WheelView extends View {

    /**
     * Preferred height is five rows; the parent's measure spec can still override it.
     */
    private static final int VISIBLE_ROWS = 5;

    private List<String> mData = new ArrayList<>();
    private int mCurrentPosition;
    private OnValueChangeListener mListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBandPaint = new Paint();
    /**
     * 2.5 times the 16 sp text size, so at density 3 (48 px text) a row is 120 px tall.
     */
    private float mRowHeight;
    // Drag distance not yet turned into whole rows.
    private float mOffset;
    /**
     * Y of the previous touch event, so each move adds only the new distance.
     */
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(textSize);
        mSelectedPaint.setColor(Color.BLACK);
        mSelectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mBandPaint.setColor(0xFFEEEEEE);
        mRowHeight = textSize * 2.5f;
    }

    /**
     * 设置数据，选中项回到第一项
     */
    public WheelView setData(List<String> data) {
        // Keeps a reference to the caller's list rather than copying it; later edits to that list
        // show on the next draw.
        mData = data;
        mCurrentPosition = 0;
        mOffset = 0;
        invalidate();
        return this;
    }

    public void setCurrentPosition(int position) {
        // Clamps into range; with empty data min gives -1 and max brings it back to 0.
        mCurrentPosition = Math.max(0, Math.min(position, mData.size() - 1));
        invalidate();
    }

    /**
     * 选中项的文字，没有数据时为 ""
     */
    public String getValueText() {
        // With data present, mCurrentPosition is assumed to be within range, which setData and the
        // clamps keep.
        return mData.isEmpty() ? "" : mData.get(mCurrentPosition);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawRect(0, centerY - mRowHeight / 2, getWidth(), centerY + mRowHeight / 2, mBandPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Offset from a row's centre to the baseline that centres the glyphs on it, since ascent
        // is negative.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Rows needed above and below the centre, plus one so partly visible edge rows are drawn:
        // height 200 and row height 40 give 3.
        int half = (int) (getHeight() / mRowHeight / 2) + 1;
        for (int i = mCurrentPosition - half; i <= mCurrentPosition + half; i++) {
            if (i < 0 || i >= mData.size()) continue;
            Paint paint = i == mCurrentPosition ? mSelectedPaint : mTextPaint;
            String text = mData.get(i);
            // Long names are squeezed to fit the column.
            paint.setTextScaleX(Math.min(1f, getWidth() / (paint.measureText(text) + 1)));
            // mOffset moves every row together, so the text follows the finger between whole-row
            // steps.
            float y = centerY + (i - mCurrentPosition) * mRowHeight + mOffset;
            canvas.drawText(text, getWidth() / 2f, y + baseline, paint);
            // The scale is reset because both paints are shared and later measurements would
            // otherwise be squeezed too.
            paint.setTextScaleX(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking the drag away; returning true here is
                // needed to get the move events.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                int oldPosition = mCurrentPosition;
                // Dragging down brings the earlier rows to the middle, dragging up the later ones.
                while (mOffset > mRowHeight / 2 && mCurrentPosition > 0) {
                    mCurrentPosition--;
                    mOffset -= mRowHeight;
                }
                while (mOffset < -mRowHeight / 2 && mCurrentPosition < mData.size() - 1) {
                    mCurrentPosition++;
                    mOffset += mRowHeight;
                }
                // At the first or last item the loops stop, so the offset is held within half a
                // row and the wheel cannot run past the ends.
                mOffset = Math.max(-mRowHeight / 2, Math.min(mOffset, mRowHeight / 2));
                invalidate();
                if (mCurrentPosition != oldPosition && mListener != null) {
                    mListener.onValueChange(this, mCurrentPosition);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops any partial drag, so the selected row snaps back to the centre.
                mOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnValueChangeListener {
        void onValueChange(WheelView picker, int position);
    }
}
