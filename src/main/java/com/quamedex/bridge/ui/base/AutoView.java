/*
 * A plain View whose padding, layout params and minimum sizes are passed through ScreenParameter
 * while its auto-fit flag is on. initAutoView reads that flag and the square flag from XML
 * attributes, but only the attribute constructors call it. Padding and layout params each get a
 * single scaled call, tracked by counters that advance only when scaling happens. Minimum sizes
 * are scaled on every call made with the flag on.
 */
package com.quamedex.bridge.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quamedex.bridge.util.ScreenParameter;

public class AutoView extends View implements IAutoFit {
    private boolean mEnableAutoFit = true;
    private boolean mIsSquare = false;
    /**
     * Stays 0 until a setPadding call is scaled with auto-fit on; once it is 1, padding is applied
     * as raw pixels.
     */
    private int padingCount = 0;
    private int layoutCount = 0;

    public AutoView(Context context) {
        super(context);
    }

    public AutoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAutoView(context, attrs);
    }

    public AutoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAutoView(Context context, AttributeSet attrs) {
        mEnableAutoFit = ScreenParameter.getInstance().getEnableAutoFit(context, attrs);
        mIsSquare = ScreenParameter.getInstance().getIsSquare(context, attrs);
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
    public void setPadding(int left, int top, int right, int bottom) {
        if (mEnableAutoFit && padingCount == 0) {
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
        // With auto-fit off the params are applied as given and layoutCount stays 0, so the first
        // call after auto-fit is turned on is still converted.
        if (mEnableAutoFit && layoutCount == 0) {
            super.setLayoutParams(ScreenParameter.getInstance().getRealLayoutParams(this, params));
            layoutCount++;
        } else {
            super.setLayoutParams(params);
        }
    }

    /**
     * Bypasses both the flag and the counter: params are always converted, and layoutCount becomes
     * 1 so a later setLayoutParams applies its params unchanged.
     */
    public void setAutoLayoutParams(ViewGroup.LayoutParams params){
        layoutCount = 1;
        super.setLayoutParams(ScreenParameter.getInstance().getRealLayoutParams(this, params));
    }


    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(mEnableAutoFit ? ScreenParameter.getInstance().getFitHeight(this, minHeight) : minHeight);
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(mEnableAutoFit ? ScreenParameter.getInstance().getFitWidth(this, minWidth) : minWidth);
    }

}
