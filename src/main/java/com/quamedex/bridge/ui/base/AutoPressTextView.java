/*
 * An AutoTextView that fades while it is pressed.
 */
package com.quamedex.bridge.ui.base;

import android.content.Context;
import android.util.AttributeSet;

public class AutoPressTextView extends AutoTextView {
    private float PRESS_ALPHA = 0.3f;

    public AutoPressTextView(Context context) {
        super(context);
    }

    public AutoPressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Each drawable state change reapplies alpha: 0.3 while pressed, 1 otherwise, overriding
        // any alpha set by other code.
        setAlpha(isPressed() ? PRESS_ALPHA : 1f);
    }
}
