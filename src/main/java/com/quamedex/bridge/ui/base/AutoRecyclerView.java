/*
 * A RecyclerView whose padding, layout params and minimum sizes are passed through
 * ScreenParameter. All three constructors chain to the three-argument one, so initAutoView reads
 * the flags on every path; for a view built in code it is given a null AttributeSet. The first
 * padding call and the first layout-params call are scaled, and later ones are applied as given.
 * No setter here checks the auto-fit flag.
 */
package com.quamedex.bridge.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.quamedex.bridge.util.ScreenParameter;

public class AutoRecyclerView extends RecyclerView implements IAutoFit {
    private boolean mEnableAutoFit = true;
    private boolean mIsSquare = false;
    /**
     * Becomes 1 after the first scaled setPadding; from then on, padding is applied as raw pixels.
     */
    private int padingCount = 0;
    private int layoutCount = 0;

    public AutoRecyclerView(Context context) {
        this(context, null);
    }

    public AutoRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutoView(context, attrs);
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
        // Only the first params object is converted; a later call, for example with params read
        // back from getLayoutParams, is applied unchanged so it is not scaled twice.
        if (layoutCount == 0) {
            super.setLayoutParams(ScreenParameter.getInstance().getRealLayoutParams(this, params));
            layoutCount++;
        } else {
            super.setLayoutParams(params);
        }
    }


    @Override
    public void setMinimumHeight(int minHeight) {
        // Scaled on every call with no counter, so feeding back a value that was already scaled
        // scales it again.
        super.setMinimumHeight(ScreenParameter.getInstance().getFitHeight(this, minHeight));
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(ScreenParameter.getInstance().getFitWidth(this, minWidth));
    }


}
