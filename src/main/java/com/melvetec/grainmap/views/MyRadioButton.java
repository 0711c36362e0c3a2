package com.melvetec.grainmap.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioButton that a second tap unchecks (a plain RadioButton's toggle() only checks).
 */
public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tap calls toggle(); this one flips the state both ways. Unchecking casts the parent to
     * RadioGroup, so the button must sit directly inside one.
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
        // The group must forget this id too, or checking this button again would uncheck it.
        if (!isChecked()) {
            ((RadioGroup) getParent()).clearCheck();
        }
    }
}
