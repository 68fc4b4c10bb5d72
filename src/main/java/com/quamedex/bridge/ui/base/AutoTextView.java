/*
 * A TextView that passes text size, padding, compound drawable padding, line spacing, layout
 * params, minimum sizes and maximum width through ScreenParameter. During construction,
 * initAutoView rescales the inflated text size and padding, so attribute values end up fitted.
 * Padding and layout params are scaled only on their first call, tracked by counters, while the
 * other setters scale on every call. No setter here checks the auto-fit flag.
 */
package com.quamedex.bridge.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamedex.bridge.util.ScreenParameter;

public class AutoTextView extends TextView implements IAutoFit {
    private boolean mEnableAutoFit = true;
    private boolean mIsSquare = false;
    private int padingCount = 0;
    private int layoutCount = 0;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutoView(context, attrs);
    }


    private void initAutoView(Context context, AttributeSet attrs) {
        // Runs first: getTextSize returns pixels, which setTextSize(float) truncates to an int,
        // fits and reapplies as pixels. For example, an inflated size of 42.5 becomes
        // getFitSize(this, 42).
        setTextSize(getTextSize());
        mEnableAutoFit = ScreenParameter.getInstance().getEnableAutoFit(context, attrs);
        mIsSquare = ScreenParameter.getInstance().getIsSquare(context, attrs);
        // Reapplies the inflated padding through setPadding, using up its single scaled call, so
        // XML padding is fitted and later setPadding calls are applied raw.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean getEnabledAutoFit() {
        return mEnableAutoFit;
    }

    @Override
    public void setEnabledAutoFit(boolean enabled) {
        this.mEnableAutoFit = enabled;
    }

    @Override
    public boolean isSquare() {
        return mIsSquare;
    }

    @Override
    public void setIsSquare(boolean isSquare) {
        this.mIsSquare = isSquare;
    }

    @Override
    public void setTextSize(float size) {
        // The cast drops any fraction before fitting, and the result goes to the two-argument
        // overload below, which applies it as pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenParameter.getInstance().getFitSize(this,
                (int) size));
    }


    // The given unit is ignored; sizes are always applied as pixels.
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setCompoundDrawablePadding(int pad) {
        super.setCompoundDrawablePadding(ScreenParameter.getInstance().getFitSize(this, pad));
    }


    @Override
    public void setLineSpacing(float add, float mult) {
        // Only the extra spacing is fitted, after truncation to an int; the multiplier is applied
        // as given.
        super.setLineSpacing(ScreenParameter.getInstance().getFitHeight(getContext(), (int) add), mult);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (padingCount == 0) {
            super.setPadding(ScreenParameter.getInstance().getFitWidth(this, left),
                    ScreenParameter.getInstance().getFitHeight(this, top),
                    ScreenParameter.getInstance().getFitWidth(this, right),
                    ScreenParameter.getInstance().getFitHeight(this, bottom)
            );
            padingCount++;
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (layoutCount == 0) {
            super.setLayoutParams(ScreenParameter.getInstance().getRealLayoutParams(this, params));
            layoutCount++;
        } else {
            super.setLayoutParams(params);
        }
    }


    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(ScreenParameter.getInstance().getFitHeight(this, minHeight));
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(ScreenParameter.getInstance().getFitWidth(this, minWidth));
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        // These two values pass through unscaled, so Integer.MAX_VALUE is never run through
        // getFitWidth.
        if (maxpixels == -1 || maxpixels == Integer.MAX_VALUE)
            super.setMaxWidth(maxpixels);
        else
            super.setMaxWidth(ScreenParameter.getInstance().getFitWidth(getContext(), maxpixels, true));
    }
}
