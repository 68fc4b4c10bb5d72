/*
 * An ImageView whose padding, layout params and minimum sizes are passed through ScreenParameter.
 * initAutoView reads the auto-fit and square flags from XML attributes and then fits the inflated
 * padding. The first padding call and the first layout-params call made with auto-fit on are
 * scaled. After that, counters make later calls apply values as given, while minimum sizes are
 * scaled on every call.
 */
package com.quamedex.bridge.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamedex.bridge.util.ScreenParameter;

public class AutoImageView extends ImageView implements IAutoFit {
    /**
     * Defaults to true and stays so when the view is built with the one-argument constructor,
     * which skips initAutoView.
     */
    private boolean mEnableAutoFit = true;
    private boolean mIsSquare = false;
    /**
     * Set to 1 after the first scaled setPadding, so values that have already been scaled are not
     * scaled twice.
     */
    private int padingCount = 0;
    private int layoutCount = 0;

    public AutoImageView(Context context) {
        super(context);
    }

    public AutoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAutoView(context, attrs);
    }

    public AutoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAutoView(Context context, AttributeSet attrs) {
        mEnableAutoFit = ScreenParameter.getInstance().getEnableAutoFit(context, attrs);
        mIsSquare = ScreenParameter.getInstance().getIsSquare(context, attrs);
        // Runs after the attribute is read, so XML padding is scaled, using up the single scaled
        // padding call, only when auto-fit is on.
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
    public void setPadding(int left, int top, int right, int bottom) {
        // Both conditions are needed: with auto-fit off the counter stays at 0, so after
        // setEnabledAutoFit(true) one later call is still scaled.
        if (padingCount == 0 && mEnableAutoFit) {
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
        // Params are converted by getRealLayoutParams only on the first call with auto-fit on; any
        // later call keeps its params as given.
        if (layoutCount == 0 && mEnableAutoFit) {
            super.setLayoutParams(ScreenParameter.getInstance().getRealLayoutParams(this, params));
            layoutCount++;
        } else {
            super.setLayoutParams(params);
        }
    }


    @Override
    public void setMinimumHeight(int minHeight) {
        // Unlike padding, there is no counter or flag check here: every call scales, so passing
        // back an already scaled value scales it again.
        super.setMinimumHeight(ScreenParameter.getInstance().getFitHeight(this, minHeight));
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(ScreenParameter.getInstance().getFitWidth(this, minWidth));
    }
}
