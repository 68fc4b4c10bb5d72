/*
 * Scales pixel sizes from a fixed design canvas to the current window so that layouts keep their
 * proportions across screens. setup registers a configuration callback and calls adapt. adapt
 * stores the window size in static fields, picks the design canvas from orientation and aspect
 * ratio, and zeroes the cached ratios and density so the lazy getters recompute them. The getFit
 * methods multiply a pixel value by the horizontal or vertical ratio and round half up.
 * getRealLayoutParams applies those methods to a view's margins and fixed sizes, and views
 * implementing IAutoFit can switch scaling off or ask for a square result. The size, ratio and
 * density caches are static, so every caller shares them through the one lazily created instance.
 */
package com.quamedex.bridge.util;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.R;
import com.quamedex.bridge.ui.base.IAutoFit;

import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * 获取屏幕参数工具类
 */
@SuppressWarnings("deprecation")
public final class ScreenParameter {

    /**
     * Holds the last ratio that getRatio chose; each call overwrites it, so it only reflects the
     * most recent fitHeight choice.
     */
    private static float sRadtio;
    /**
     * Horizontal and vertical scale factors, each the window size over the design size; 0 marks a
     * factor as not yet computed, and adapt resets both to 0.
     */
    private static float sRatioX;
    private static float sRatioY;

    /**
     * Display density cached by getDensity; 0 marks it as unknown.
     */
    private static float sDensity = 0;
    private Typeface sTypeFace;
    /**
     * Design canvas in pixels that fitted sizes are written against; adapt overwrites these
     * starting values.
     */
    private static float sDefaultWidth = 1024;
    private static float sDefaultHeight = 600;
    private static boolean isVertical = false;
    /**
     * Window size in pixels, set by adapt and, while either value is still 0, also by
     * getDisplaySize or getDisplayHeight.
     */
    private static int sWidth = 0, sHeight = 0;
    private static int sDensityDpi = 0;
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static ScreenParameter INSTANCE;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ScreenParameter getInstance() {
        if (INSTANCE == null) {
            synchronized (ScreenParameter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ScreenParameter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Must run with the application before any fit call, otherwise sWidth and sHeight stay 0 and
     * every ratio comes out 0. Each later configuration change, such as a rotation, reruns adapt
     * through the callback.
     */
    public void setup(final Application application) {
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                Log.i("onConfigurationChanged", "displayMetrics " + configuration);
                adapt(application);
            }

            @Override
            public void onLowMemory() {

            }
        });

        adapt(application);
    }

    private static final String TAG = "ScreenParameter";
    /**
     * Example: a landscape 1920x720 window has an aspect of 2.67, which is above 2.6 but not above
     * 3.8, so the canvas becomes 1460x600 and getRatioX later yields 1920/1460 ≈ 1.315.
     */
    public void adapt(Context context) {
        // Zero is the not-computed marker for these caches, so clearing them forces a recompute
        // against the new size.
        sRatioX = sRatioY = sDensity = 0;
        sDensityDpi = 0;

        sWidth = getAppScreenWidth(context);
        sHeight = getAppScreenHeight(context);
        DFLog.i(TAG, "%sx%s w/h %s", sWidth, sHeight, sWidth * 1.0f / sHeight);
        // Portrait always uses a 768x880 canvas, whatever the aspect ratio.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            sDefaultWidth = 768;
            sDefaultHeight = 880;
        }else {
            // The height stays 600 in all three landscape cases. With a zero height, the float
            // division gives infinity when the width is positive, which takes the first branch, or
            // NaN when the width is also 0, which falls to the last branch.
            if (sWidth * 1.0f / sHeight > 3.8) {
                sDefaultWidth = 1680;
                sDefaultHeight = 600;
            } else if (sWidth * 1.0f / sHeight > 2.6) {
                sDefaultWidth = 1460;
                sDefaultHeight = 600;
            } else {
                sDefaultWidth = 1024;
                sDefaultHeight = 600;
            }
        }
    }

    /**
     * Uses Display.getSize, which may leave out system decorations, unlike the real metrics read
     * by getDisplaySize. Returns -1 when no window service is available.
     */
    public static int getAppScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    public static int getAppScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

    /**
     * Returns the vertical ratio when fitHeight is true and the horizontal one otherwise.
     */
    public float getRatio(Context context, boolean fitHeight) {
        synchronized (ScreenParameter.class) {
            if (fitHeight) {
                sRadtio = getRatioY(context);
            } else {
                sRadtio = getRatioX(context);
            }
        }
        return sRadtio;
    }

    /**
     * Example: a 720-pixel-high landscape window on a 600-high canvas gives 1.2. Because 0 is the
     * unset marker, a zero height is recomputed on every call.
     */
    public float getRatioY(Context context) {
        if (sRatioY == 0) {
            synchronized (ScreenParameter.class) {
                if (sRatioY == 0) {
                    if (isVertical) {
                        sRatioY = Math.max(sWidth, sHeight / sDefaultWidth);
                    } else {
                        sRatioY = sHeight / sDefaultHeight;
                    }
                }
            }
        }
        return sRatioY;
    }

    /**
     * Caches DisplayMetrics.density from the application context's window manager, for example 2.0
     * on a 320 dpi screen.
     */
    public float getDensity(Context context) {
        if (sDensity == 0) {
            synchronized (ScreenParameter.class) {
                if (sDensity == 0) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager windowManager = (WindowManager) context
                            .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    sDensity = displayMetrics.density;
                }
            }
        }
        return sDensity;
    }

    /**
     * Example: on the 1024x600 canvas, a 1280-wide window gives 1.25.
     */
    public float getRatioX(Context context) {
        if (sRatioX == 0) {
            synchronized (ScreenParameter.class) {
                if (sRatioX == 0) {
                    if (isVertical) {
                        sRatioX = Math.min(sWidth, sHeight / sDefaultHeight);
                    } else {
                        sRatioX = sWidth / sDefaultWidth;
                    }
                }
            }
        }
        return sRatioX;
    }

    /**
     * Read once and cached in the same way as getDensity; adapt also resets it.
     */
    public int getDensityDpi(Context context) {
        if (sDensityDpi == 0) {
            synchronized (ScreenParameter.class) {
                if (sDensityDpi == 0) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager windowManager = (WindowManager) context
                            .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    sDensityDpi = displayMetrics.densityDpi;
                }
            }
        }
        return sDensityDpi;
    }

    /**
     * Non-positive values, which include the MATCH_PARENT and WRAP_CONTENT constants, pass through
     * unchanged. An IAutoFit view can turn scaling off; otherwise the width path of the
     * four-argument getFitSize is used.
     */
    public int getFitSize(View view,int pixel){
        if(pixel<=0)
            return pixel;
        boolean enableAutoFit = true;
        if(view instanceof IAutoFit)
            enableAutoFit = ((IAutoFit)view).getEnabledAutoFit();
        return getFitSize(view.getContext(),pixel,enableAutoFit,false);
    }
    
    /**
     * Always uses the horizontal ratio, and the result is a whole number even though the type is
     * float.
     */
    public float getFitSize(View view, float pixel) {
        if(pixel<=0)
            return pixel;
        boolean enableAutoFit = true;
        if(view instanceof IAutoFit)
            enableAutoFit = ((IAutoFit)view).getEnabledAutoFit();
        return getFitSize(view.getContext(), pixel, enableAutoFit);
    }

    public int getFitSize(Context context, int pixel) {
        return getFitSize(context, pixel, true, false);
    }
    
    /**
     * The default is rounded before being passed to getDimension, and whatever getDimension
     * returns is scaled.
     */
    public int getFitDimension(Context context, TypedArray a, int index, float defaultDipValue){
    	// Truncating after adding 0.5 rounds the default, so 10.4 becomes 10 and 10.5 becomes 11.
    	// getDimension then receives that value plus another 0.5 as its fallback.
    	float defaultSize = (int)(defaultDipValue + 0.5f);
    	// getDimension gives pixels converted from the attribute's unit, or the fallback when the
    	// attribute is absent; the result is truncated to int and then scaled by width.
    	return getFitSize(context, (int)a.getDimension(index, (defaultSize + 0.5f)));
    }

    /**
     * Disabled auto-fit and non-positive input return the pixel value unchanged.
     */
    public int getFitSize(Context context,int pixel, boolean autoFit, boolean fitHeight){
        if(!autoFit)
            return pixel;
        if(pixel<=0){
            return pixel;
        }
        float ratio = getRatio(context, fitHeight);
        // When the two ratios differ by less than 0.15, the horizontal one is used whatever
        // fitHeight says, so near-uniform screens scale both axes alike.
        if(Math.abs(getRatioX(context)-getRatioY(context))<0.15)
            ratio = getRatioX(context);
        // Rounds half up through BigDecimal: a ratio of 1.25 applied to 10 pixels gives 12.5,
        // which is returned as 13.
        return new BigDecimal(ratio * pixel).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
    
    public int getFitWidth(Context context, int pixel) {
        return getFitWidth(context, pixel, true);
    }
    
    /**
     * Calls the width path with auto-fit on and does not look at IAutoFit, unlike
     * getFitHeight(View, int).
     */
    public int getFitWidth(View view, int pixel) {
        return getFitWidth(view.getContext(), pixel, true);
    }

    public int getFitWidth(Context context, int pixel, boolean useFitWidth) {
    	return getFitSize(context, pixel, useFitWidth, false);
    }

    /**
     * The flag can only turn scaling off; the ratio is always the horizontal one. For example, 7.3
     * at a ratio of 1.25 gives 9.125, which rounds to 9.0.
     */
    public float getFitSize(Context context, float pixel, boolean useFitWidth) {
        if(!useFitWidth)
            return pixel;
        if(pixel<=0){
            return pixel;
        }
        return new BigDecimal(getRatioX(context) * pixel).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public int getFitHeight(Context context, int pixel) {
        return getFitHeight(context, pixel, true);
    }

    /**
     * Applies the IAutoFit opt-out first, then scales vertically.
     */
    public int getFitHeight(View view, int pixel){
        boolean enableAutoFit = true;
        if(view instanceof IAutoFit)
            enableAutoFit = ((IAutoFit)view).getEnabledAutoFit();
        return getFitHeight(view.getContext(),pixel, enableAutoFit);
    }

    /**
     * Scales by the vertical ratio: a 720-high window on the 600 canvas turns 50 pixels into 60.
     */
    public int getFitHeight(Context context, int pixel, boolean autoFit) {
        if(!autoFit){
            return pixel;
        }
        if(pixel<=0){
            return pixel;
        }
        float ratio = getRatio(context, true);
        if(Math.abs(getRatioX(context)-getRatioY(context))<0.15)
            ratio = getRatioY(context);
        return new BigDecimal(ratio * pixel).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
    
    /**
     * Rounds by adding 0.5 before truncating: 15 dp at density 1.5 gives 22.5 + 0.5, which
     * truncates to 23.
     */
    public int dip2px(Context context, float dip){
        float density = getDensity(context);
        return (int)(dip * density + 0.5f);
    }


    /**
     * Uses the same rounding as dip2px: 100 pixels at density 1.5 gives 66.67 + 0.5, which
     * truncates to 67.
     */
    public int px2dip(Context context, float pxValue) {
        float density = getDensity(context);
        return (int)(pxValue / density + 0.5f);
    }

    /**
     * Changes the given params in place and returns the same object. Left and right margins scale
     * by width and top and bottom margins by height; width and height scale only when they are
     * concrete sizes.
     */
    public ViewGroup.LayoutParams getRealLayoutParams(View view,ViewGroup.LayoutParams layoutParams){
    	boolean enableAutoFit = true;
    	boolean isSquare = false;
    	if(view instanceof IAutoFit){
    		enableAutoFit = ((IAutoFit)view).getEnabledAutoFit();
    		isSquare = ((IAutoFit)view).isSquare();
    	}
		if(!enableAutoFit)
			return layoutParams;
    	
		if(layoutParams instanceof ViewGroup.MarginLayoutParams){
			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)layoutParams;
			margin.leftMargin = getFitWidth(view,margin.leftMargin);
			margin.rightMargin = getFitWidth(view,margin.rightMargin);
			margin.topMargin = getFitHeight(view,margin.topMargin);
			margin.bottomMargin = getFitHeight(view,margin.bottomMargin);
		}
		boolean isSetWidth = false;
		boolean isSetHeight = false;
		if(layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT 
			&& layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT){
			layoutParams.width = getFitWidth(view,layoutParams.width);
			isSetWidth = true;
		}
		if(layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
				&& layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT){
			layoutParams.height = getFitHeight(view,layoutParams.height);
			isSetHeight = true;
		}
		// For square views, both sides take the smaller scaled value, so 125x120 ends as 120x120.
		// This applies only when both sides were concrete sizes.
		if(isSquare && isSetWidth && isSetHeight){
			layoutParams.width = layoutParams.height = Math.min(layoutParams.width, layoutParams.height);
		}
		return layoutParams;
    }
    
	/**
	 * Defaults to true when the attribute is absent; the array is recycled before returning, as
	 * TypedArray requires.
	 */
	public boolean getEnableAutoFit(Context context, AttributeSet attrs){
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.AccAutoFit);
		// index 1: enableAutoFit
		boolean autoFit = typedArray.getBoolean(1,true);
		typedArray.recycle();
		return autoFit;
	}
	
	/**
	 * Follows the same pattern for the square flag, which defaults to false.
	 */
	public boolean getIsSquare(Context context, AttributeSet attrs){
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.AccAutoFit);
		// index 2: isSquare
		boolean isSquare = typedArray.getBoolean(2,false);
		typedArray.recycle();
		return isSquare;
	}

    /**
     * Loads the bundled font once and reuses it. If loading throws, the field stays null, so null
     * is returned and the next call tries again.
     */
    public Typeface getTypeFace(Context context) {
        if (sTypeFace == null) {
            synchronized (ScreenParameter.class) {
                if (sTypeFace == null) {
                    try {
                        sTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/flfbls.ttf");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sTypeFace;
    }

    /**
     * Pixels divided by dpi give inches on each axis, and Pythagoras combines them: 1920x1080 at
     * 160 dpi gives 12 by 6.75 inches, a diagonal of about 13.77.
     */
    public double getScreenDimension(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        return Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
    }

    /**
     * Queries the display only while sWidth or sHeight is 0, then overwrites the shared size that
     * adapt uses. From API 19 it reads the real metrics including decorations, and it returns 0
     * without a window manager.
     */
    public int getDisplaySize(Context context, boolean isHeight) {
        if (sWidth * sHeight == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return 0;
            }
            Display display = windowManager.getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= 19) {
                display.getRealMetrics(displayMetrics);
            } else {
                display.getMetrics(displayMetrics);
            }
            sWidth = displayMetrics.widthPixels;
            sHeight = displayMetrics.heightPixels;
        }
        if (isHeight) {
            return sHeight;
        } else {
            return sWidth;
        }
    }

    /**
     * Returns the cached height once both dimensions are known. Only sHeight is written here.
     */
    public int getDisplayHeight(Context context) {
        if (sWidth * sHeight == 0) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            DisplayMetrics dm = new DisplayMetrics();
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getMetrics(dm);
            sHeight = dm.heightPixels;

            try {
                // API 13 uses getRealHeight, 14 to 16 use getRawHeight, and 17 onward use
                // getRealSize; on any failure the getMetrics value stays.
                if (currentapiVersion == 13) {
                    sHeight = (Integer) display.getClass().getMethod("getRealHeight").invoke(display);
                } else if (currentapiVersion > 13 && currentapiVersion < 17) {
                    sHeight = (Integer) display.getClass().getMethod("getRawHeight").invoke(display);
                } else if (currentapiVersion >= 17) {
                    Method method = display.getClass().getMethod("getRealSize", Point.class);
                    Point realSize = new Point();
                    method.invoke(display, realSize);
                    sHeight = realSize.y;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A reflective call that returned 0 falls back to the getMetrics height.
            if (sHeight == 0) {
                sHeight = dm.heightPixels;
            }
        }
        return sHeight;
    }
}
