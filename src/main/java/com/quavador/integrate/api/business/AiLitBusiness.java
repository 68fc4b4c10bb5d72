/*
 * Static entry point for the business-side integration that prepares logging and IntegrateContext,
 * then exposes the media and setting managers. initialize stores the application context,
 * configures AILog from the package's debug flag and version data, and passes the context, trimmed
 * package name, optional configuration and ready listener to IntegrateContext. Ready listeners are
 * then added or removed through IntegrateContext with an explicit priority, and speech readiness
 * is read from BinderPoolHolder. getContext returns null and the private package lookups cannot
 * work until initialize has stored the context.
 */
package com.quavador.integrate.api.business;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quavador.integrate.api.business.media.AiMediaManager;
import com.quavador.integrate.api.business.setting.AiSettingManager;
import com.quavador.integrate.contract.internal.binder.BinderPoolHolder;
import com.quavador.integrate.contract.internal.context.IntegrateContext;
import com.quavador.integrate.contract.internal.context.LitConfiguration;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.lyra.ailog.LogConfiguration;
import com.quavador.lyra.ailog.formatter.tag.TraceableTagFormatter;
import com.quavador.lyra.ailog.printer.AndroidPrinter;
import com.quavador.lyra.ailog.printer.IPrinter;

public class AiLitBusiness {
    /**
     * Priority values forwarded to IntegrateContext: EMERGENCY is 1, HIGH is 2, NORMAL is 3, and
     * INTERNAL, visible only to subclasses and this package, is 0.
     */
    public static final int PRIORITY_EMERGENCY = 0b1;

    public static final int PRIORITY_HIGH = 0b10;

    public static final int PRIORITY_NORMAL = 0b11;

    protected static final int PRIORITY_INTERNAL = 0b0;

    private static final String TAG = "AiLitBusiness";

    /**
     * Application context set by initialize and read by getContext, isDebug, both version lookups
     * and getPackageName; null before initialize runs.
     */
    private static Context sContext;

    public static void initialize(Application application) {
        initialize(application, null, null);
    }

    public static void initialize(Application application, OnSpeechReadyListener onSpeechReadyListener) {
        initialize(application, null, onSpeechReadyListener);
    }

    /**
     * 初始化
     *
     * @param application           Application
     * @param litConfiguration      配置信息
     * @param onSpeechReadyListener 引擎准备就绪Listener
     */
    public static void initialize(Application application, LitConfiguration litConfiguration,
                                  OnSpeechReadyListener onSpeechReadyListener) {
        Context context = application.getApplicationContext();

        // Stored before initializeAILog because the debug check and version lookups inside it read
        // sContext rather than the context argument.
        sContext = context;

        //初始化AILog
        initializeAILog(context);

        // Runs after initializeAILog, so this message is printed with the configuration just
        // built.
        AILog.d(TAG, "initialize with: context = " + application
                + ", litConfiguration = " + litConfiguration
                + ", onSpeechReadyListener = " + onSpeechReadyListener);

        //初始化IntegrateContext
        IntegrateContext.getInstance().initialize(context, getPackageName(), litConfiguration, onSpeechReadyListener);
    }

    /**
     * 添加引擎准备就绪Listener
     *
     * @param priority        优先级 {@link AiLitBusiness#PRIORITY_EMERGENCY},{@link AiLitBusiness#PRIORITY_HIGH}
     * @param onReadyListener 引擎准备就绪Listener
     */
    public static void addOnReadyListener(int priority, OnSpeechReadyListener onReadyListener) {
        AILog.d(TAG, "addOnReadyListener with: priority = " + priority
                + ", onReadyListener = " + onReadyListener);

        // This class has no default-priority overload, so every caller chooses the priority; it is
        // forwarded unchecked and is the value to pass again to removeOnReadyListener.
        IntegrateContext.getInstance().addOnReadyListener(priority, onReadyListener);
    }

    /**
     * 移除已添加引擎准备就绪Listener
     *
     * @param priority        优先级
     * @param onReadyListener 引擎准备就绪Listener
     * @see AiLitBusiness#addOnReadyListener(int, OnSpeechReadyListener)
     */
    public static void removeOnReadyListener(int priority, OnSpeechReadyListener onReadyListener) {
        AILog.d(TAG, "removeOnReadyListener with: priority = " + priority
                + ", onReadyListener = " + onReadyListener);

        IntegrateContext.getInstance().removeOnReadyListener(priority, onReadyListener);
    }

    public static boolean isSpeechReady() {
        AILog.d(TAG, "isSpeechReady");

        // Queries BinderPoolHolder on every call; no readiness state is kept in this class.
        return BinderPoolHolder.getInstance().isRemoteReady();
    }

    /**
     * Both getters only return the manager singletons and do not check that initialize has run.
     */
    public static AiMediaManager getMediaManager() {
        return AiMediaManager.getInstance();
    }

    public static AiSettingManager getSettingManager() {
        return AiSettingManager.getInstance();
    }

    /**
     * 初始化AILog
     *
     * @param context Context
     */
    private static void initializeAILog(Context context) {
        //当前是否有调试模式
        boolean isDebug = isDebug();

        LogConfiguration config;
        // Both branches use Integer.MIN_VALUE as the level, the tag AILog and a
        // TraceableTagFormatter; only a debuggable package adds printStackTrace(4).
        if (isDebug) {
            //调试模式全部开启,打印堆栈信息
            config = new LogConfiguration.Builder()
                    .setLogLevel(Integer.MIN_VALUE)
                    .setTag("AILog")
                    .printStackTrace(4)
                    .setTagFormatter(new TraceableTagFormatter())
                    .build();
        } else {
            //非调试模式,不打印堆栈信息
            config = new LogConfiguration.Builder()
                    .setLogLevel(Integer.MIN_VALUE)
                    .setTag("AILog")
                    .setTagFormatter(new TraceableTagFormatter())
                    .build();
        }
        AndroidPrinter androidPrinter = new AndroidPrinter();
        // A one-element printer array makes android.util.Log, through AndroidPrinter, the only
        // output.
        AILog.initialize(config, new IPrinter[]{androidPrinter});
        AILog.d(TAG, "initializeAILog with: context = " + sContext);
        // Logged at warn level with the debug flag, versionCode and versionName, for example true,
        // then 12, then the versionName for a debuggable package with versionCode 12.
        AILog.w(TAG, "initializeAILog: " + isDebug + " " + getLocalVersion() + " " + getLocalVersionName());

    }

    /**
     * 是否是调试模式
     *
     * @return 当前是否处于调试模式
     */
    private static boolean isDebug() {
        boolean isDebug = false;
        // Returns false when sContext is unset, the package name is null or blank, or the package
        // cannot be found; only otherwise is the debuggable bit tested.
        if (sContext != null) {
            String pkName = sContext.getPackageName();
            if (pkName != null && pkName.trim().length() != 0) {
                try {
                    ApplicationInfo appInfo = sContext.getPackageManager()
                            .getApplicationInfo(sContext.getPackageName(), 0);
                    // Masks just FLAG_DEBUGGABLE, so other flag bits do not affect the result.
                    isDebug = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return isDebug;
    }

    private static int getLocalVersion() {
        int localVersion = 0;
        try {
            // Returns this package's versionCode, or 0 when PackageManager cannot find the
            // package.
            PackageInfo packageInfo = sContext.getPackageManager()
                    .getPackageInfo(sContext.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    private static String getLocalVersionName() {
        String versionName = "";
        try {
            // Returns versionName, or the initial empty string when the package is not found.
            PackageInfo packageInfo = sContext.getPackageManager()
                    .getPackageInfo(sContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static String getPackageName() {
        // Trims the package name; needs sContext already set by initialize.
        return getContext().getPackageName().trim();
    }

    public static Context getContext() {
        return sContext;
    }

}
