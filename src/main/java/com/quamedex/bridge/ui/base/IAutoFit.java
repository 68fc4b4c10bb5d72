/*
 * Contract for the Auto views: get and set the auto-fit and square flags, and expose a Context.
 */
package com.quamedex.bridge.ui.base;

import android.content.Context;

public interface IAutoFit {

    boolean getEnabledAutoFit();

    void setEnabledAutoFit(boolean enabled);

    boolean isSquare();

    void setIsSquare(boolean isSquare);

    Context getContext();
}
