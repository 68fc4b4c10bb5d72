/*
 * Static entry point that sets up logging and the shared IntegrateContext for an app using the
 * speech integration, then hands out singleton managers. initialize stores the application context
 * in sContext and configures AILog, whose debug check and version lookups read sContext. It then
 * passes the context, its trimmed package name, the optional configuration and the ready listener
 * to IntegrateContext. Ready listeners are added and removed through IntegrateContext with an
 * integer priority, while isSpeechReady asks BinderPoolHolder directly. getContext and the private
 * package lookups depend on initialize having stored the context first.
 */
package com.quavador.integrate.api;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quavador.integrate.api.phone.AiPhoneManager;
import com.quavador.integrate.api.speech.QuavaDorManager;
import com.quavador.integrate.api.system.AiSystemControlManager;
import com.quavador.integrate.contract.internal.binder.BinderPoolHolder;
import com.quavador.integrate.contract.internal.context.IntegrateContext;
import com.quavador.integrate.contract.internal.context.LitConfiguration;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.lyra.ailog.LogConfiguration;
import com.quavador.lyra.ailog.formatter.tag.TraceableTagFormatter;
import com.quavador.lyra.ailog.printer.AndroidPrinter;
import com.quavador.lyra.ailog.printer.IPrinter;

public class AiLitContext {
    /**
     * Priority values forwarded to IntegrateContext: EMERGENCY is 1, HIGH is 2, NORMAL is 3, and
     * INTERNAL, visible only to subclasses and this package, is 0.
     */
    public static final int PRIORITY_EMERGENCY = 0b1;

    public static final int PRIORITY_HIGH = 0b10;

    public static final int PRIORITY_NORMAL = 0b11;

    protected static final int PRIORITY_INTERNAL = 0b0;

    private static final String TAG = "AiLitContext";

    /**
     * Application context written once by initialize and read by getContext, isDebug, both version
     * lookups and getPackageName; it stays null until initialize runs.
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

        // Assigned before initializeAILog because isDebug, getLocalVersion and getLocalVersionName
        // all read sContext; assigning it later would make the debug check return false and leave
        // the version lookups with no context to query.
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

        // The return value is discarded: the call only makes AiSystemControlManager.getInstance()
        // run as part of initialize, after IntegrateContext has been set up.
        getSystemControlManager();
    }


    /**
     * 优先级为PRIORITY_NORMAL
     * 添加引擎准备就绪Listener
     *
     * @param onReadyListener 引擎准备就绪Listener
     */
    public static void addOnReadyListener(OnSpeechReadyListener onReadyListener) {
        // The one-argument form registers at PRIORITY_NORMAL, value 3, so a listener added here
        // was registered under PRIORITY_NORMAL, the priority to give removeOnReadyListener for it.
        AILog.d(TAG, "addOnReadyListener with: onReadyListener = " + onReadyListener);

        IntegrateContext.getInstance().addOnReadyListener(PRIORITY_NORMAL, onReadyListener);
    }

    /**
     * 添加引擎准备就绪Listener
     *
     * @param priority        优先级 {@link AiLitContext#PRIORITY_EMERGENCY},{@link AiLitContext#PRIORITY_HIGH}
     * @param onReadyListener 引擎准备就绪Listener
     */
    public static void addOnReadyListener(int priority, OnSpeechReadyListener onReadyListener) {
        AILog.d(TAG, "addOnReadyListener with: priority = " + priority
                + ", onReadyListener = " + onReadyListener);

        // The priority is forwarded unchecked, so any int, including values outside the four
        // constants, reaches IntegrateContext.
        IntegrateContext.getInstance().addOnReadyListener(priority, onReadyListener);
    }

    /**
     * 移除已添加引擎准备就绪Listener
     *
     * @param priority        优先级
     * @param onReadyListener 引擎准备就绪Listener
     * @see AiLitContext#addOnReadyListener(int, OnSpeechReadyListener)
     */
    public static void removeOnReadyListener(int priority, OnSpeechReadyListener onReadyListener) {
        AILog.d(TAG, "removeOnReadyListener with: priority = " + priority
                + ", onReadyListener = " + onReadyListener);

        IntegrateContext.getInstance().removeOnReadyListener(priority, onReadyListener);
    }

    public static boolean isSpeechReady() {
        AILog.d(TAG, "isSpeechReady");

        // Reads the remote state from BinderPoolHolder on every call; nothing is cached here and
        // this method does not itself depend on initialize.
        return BinderPoolHolder.getInstance().isRemoteReady();
    }

    /**
     * These three getters only return each manager's singleton and do not check that initialize
     * has run.
     */
    public static AiPhoneManager getPhoneManager() {
        return AiPhoneManager.getInstance();
    }

    public static AiSystemControlManager getSystemControlManager() {
        return AiSystemControlManager.getInstance();
    }

    public static QuavaDorManager getSpeechManager() {
        return QuavaDorManager.getInstance();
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
        AndroidPrinter androidPrinter = new AndroidPrinter(); // 通过 android.util.Log 打印日志的打印器
        // A one-element printer array makes the AndroidPrinter the only output for AILog.
        AILog.initialize(config, new IPrinter[]{androidPrinter});
        AILog.d(TAG, "initializeAILog with: context = " + sContext);
        // Logged at warn level with the debug flag, versionCode and versionName; a debuggable
        // package with versionCode 12 logs true, then 12, then its versionName, separated by
        // spaces.
        AILog.w(TAG, "initializeAILog: " + isDebug + " " + getLocalVersion() + " " + getLocalVersionName());

    }

    /**
     * 是否是调试模式
     *
     * @return 当前是否处于调试模式
     */
    private static boolean isDebug() {
        boolean isDebug = false;
        // Returns false when sContext is unset, the package name is null or blank, or
        // PackageManager cannot find the package; only otherwise is FLAG_DEBUGGABLE tested.
        if (sContext != null) {
            String pkName = sContext.getPackageName();
            if (pkName != null && pkName.trim().length() != 0) {
                try {
                    ApplicationInfo appInfo = sContext.getPackageManager()
                            .getApplicationInfo(sContext.getPackageName(), 0);
                    // Only the FLAG_DEBUGGABLE bit is masked, so flags with that bit set plus any
                    // other bits still give true, and flags without it give false.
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
            // Reads this package's versionCode; 0 is returned when the package is not found. It
            // uses sContext, so it must run after initialize has stored the context.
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
            // Same lookup as getLocalVersion but returns versionName, keeping the initial empty
            // string when the package is not found.
            PackageInfo packageInfo = sContext.getPackageManager()
                    .getPackageInfo(sContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static String getPackageName() {
        // Trims surrounding whitespace from the package name; getContext must already be non-null,
        // which initialize ensures by assigning sContext before calling this.
        return getContext().getPackageName().trim();
    }

    public static Context getContext() {
        return sContext;
    }
}
