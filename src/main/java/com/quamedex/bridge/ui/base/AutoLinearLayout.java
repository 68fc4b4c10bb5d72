/*
 * A LinearLayout that routes padding, layout params and minimum sizes through ScreenParameter. The
 * auto-fit and square flags are read from XML attributes in initAutoView, but no setter in this
 * class checks them. The first setPadding and the first setLayoutParams are scaled, and later
 * calls pass their values through. Minimum sizes are scaled on every call.
 */
package com.quamedex.bridge.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quamedex.bridge.util.ScreenParameter;

public class AutoLinearLayout extends LinearLayout implements IAutoFit {
    private boolean mEnableAutoFit = true;
    private boolean mIsSquare = false;
    private int padingCount = 0;
    private int layoutCount = 0;

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAutoView(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the attribute constructors call this, so a view built in code keeps the defaults, true
     * and false.
     */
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
        // The first call is scaled even when auto-fit is false, and padingCount then makes every
        // later call apply raw pixels.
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

    /**
     * Always scales, whatever layoutCount holds, then sets it to 1 so a following setLayoutParams
     * does not scale again; calling this method twice scales both params.
     */
    public void setAutoLayoutParams(ViewGroup.LayoutParams params){
        layoutCount = 1;
        super.setLayoutParams(ScreenParameter.getInstance().getRealLayoutParams(this, params));
    }


    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(ScreenParameter.getInstance().getFitHeight(this, minHeight));
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(ScreenParameter.getInstance().getFitWidth(this, minWidth));
    }
}
