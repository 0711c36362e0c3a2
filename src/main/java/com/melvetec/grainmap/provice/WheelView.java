package com.melvetec.grainmap.provice;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel the provice listener interfaces name; the same wheel as views.WheelView.
 */
public class WheelView extends com.melvetec.grainmap.views.WheelView {

    /**
     * Only passes both constructors through to the parent wheel; it adds no behaviour.
     */
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
