/*
 * Wraps PackageManager and Context calls to check whether packages are installed, start their
 * activities or services, ask apps to close through a broadcast, and read device facts such as the
 * version code and locale. Most launch and service methods first check isAppInstalled, then build
 * an explicit Intent and start it through mContext, which is the application context captured when
 * the singleton is created. Failures are caught and logged, and the method returns false or -1
 * rather than throwing. closeApplication sends a close broadcast through SendBroadCastUtil and,
 * for two radio package names, also releases the audio source through TWSetting.
 */
package com.quamedex.bridge.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.app.QuameDexApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AppUtil {

    private static final String TAG = "AppUtil";
    /**
     * Taken from the application object when the singleton is built, so QuameDexApplication must
     * be set up before the first getInstance call. Because this is not an Activity context, every
     * activity start below adds FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext = QuameDexApplication.getAppContext();
    private static AppUtil mUtil;

    /**
     * Creates the instance lazily; synchronized so that two threads making the first call at the
     * same time still share one instance.
     */
    public static synchronized AppUtil getInstance() {
        if (mUtil == null) {
            mUtil = new AppUtil();
        }
        return mUtil;
    }

    /**
     * Returns null when the package is unknown or the lookup throws. GET_ACTIVITIES makes the
     * returned info include the package's activities.
     */
    public static PackageInfo getAppPackageInfo(String packageName) {
        PackageInfo pi = null;
        try {
            PackageManager pm = QuameDexApplication.getAppContext().getPackageManager();
            pi = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            return pi;
        } catch (Exception e) {
            return pi;
        }
    }

    /**
     * A null or empty name returns false without querying. Flags 0 are enough to test presence.
     * Only NameNotFoundException is caught, and it leaves packageInfo null, which gives false.
     */
    public static boolean isAppInstalled(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = QuameDexApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (packageInfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * className is not checked, so a missing activity shows up as an exception from startActivity
     * and yields false. Exactly one int extra is attached under extraKey.
     */
    public boolean openApplication(String packageName, String className, String extraKey, int extraValue) {
        try {
            DFLog.d(TAG, "openApplication %s %s %s", packageName, extraKey, extraValue);
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            if (!isAppInstalled(packageName)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(packageName, className);
            intent.putExtra(extraKey, extraValue);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据包名启动应用
     */
    public boolean openApplication(String pkgName) {
        try {
            DFLog.d(TAG, "openApplication %s", pkgName);
            if (!isAppInstalled(pkgName)) {
                return false;
            }
            // Uses the package's launcher entry; a package that is installed but has no launchable
            // activity returns null here and so false.
            Intent intent=mContext.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (intent == null) {
                return false;
            }
            // setFlags replaces whatever flags the launch intent already carried with NEW_TASK
            // alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 根据包名和类名启动应用
     */
    public boolean openApplication(String pkg, String cls) {
        try {
            // An empty or null pkg fails isAppInstalled, so no separate empty check is needed
            // before building the intent.
            if (isAppInstalled(pkg)) {
                Intent i = new Intent();
                i.setClassName(pkg, cls);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 一定要加入这个
                mContext.startActivity(i);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean openHuanTuApp() {
        try {
            DFLog.d(TAG, "openHuanTuApp");
            String packageName = "com.lql.nativecar";
            if (!isAppInstalled(packageName)) {
                return false;
            }
            Intent intent = new Intent();
            String className = "com.lql.nativecar.MainInputActivity";
            intent.setClassName(packageName, className);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 一定要加入这个
            // MAIN action plus LAUNCHER category make the explicit start look like a home-screen
            // launch of that activity.
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean openHuanTuRecordActivity() {
        try {
            String packageName = "com.lql.nativecar";
            if (!isAppInstalled(packageName)) {
                return false;
            }
            Intent intent = new Intent();
            // Same launch pattern as openHuanTuApp; only the target activity class differs.
            String className = "com.lql.nativecar.RecordInputActivity";
            intent.setClassName(packageName, className);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 一定要加入这个
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean closeApplication(String packageName) {
        // Passing false means the radio-source release in closeRadioSource also runs.
        return closeApplication(packageName, false);
    }

    public boolean closeApplication(String packageName, boolean isExceptRadio) {
        if (!isAppInstalled(packageName)) {
            AILog.d(TAG, "在本地找不到此应用！");
            return false;
        }
        AILog.d(TAG, "closeApplication application!!!");

        // Returns true once the broadcast is sent; nothing here confirms that the target app
        // actually closed. The package name travels in the "packageName" extra.
        SendBroadCastUtil.getInstance().sendBroadCast("com.unisound.unicar.app.action.close", "packageName", packageName);
        // Runs for every package unless isExceptRadio is set, but only the two radio package names
        // listed in closeRadioSource do anything.
        if (!isExceptRadio) {
            closeRadioSource(packageName);
        }
        return true;
    }

    private void closeRadioSource(String packageName) {
        // Any other package name leaves this method without effect.
        if ("com.tw.radio".equals(packageName)||"com.quamedex.dofunfm.main".equals(packageName)) {
            if (DFLog.DEBUG) {
                DFLog.e(TAG, "关闭电台声音");
            }
            // The order matters: open the setting, call requestSource(false), then close it again.
            TWSetting twSetting = new TWSetting();
            twSetting.open();
            twSetting.requestSource(false);
            twSetting.close();
        }
    }

    /**
     * 一次性关闭多个应用
     */
    public boolean closeMultiApplication(String[] pkgName, boolean isExceptRadio) {
        // Returns true if at least one package was installed and got a close request. An empty
        // array gives false, and a null array throws at the loop.
        boolean flag = false;
        for (String temp : pkgName) {
            if (closeApplication(temp,isExceptRadio)) {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * 关闭指定包名的进程
     */
    private boolean killProcesses(String processPkgName) {
        // Only this one package name is acted on. The method returns true on every path, including
        // when the kill throws.
        if ("com.autonavi.amapauto".equals(processPkgName)) {
            try {
                ActivityManager activityManager = (ActivityManager) QuameDexApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.killBackgroundProcesses(processPkgName);
                DFLog.d(TAG, "kill:" + processPkgName + "success!");
            } catch (Exception e) {
                e.printStackTrace();
                DFLog.d(TAG, "kill:" + processPkgName + "error!");
            }
            return true;
        } else {
            return true;
        }

    }

    public void openNaviPath() {
        BufferedReader bufferedReader = null;
        try {
            // The first line of the file is taken as the navigation package name and the second
            // line is read and discarded. A missing file, a null line, or a null launch intent
            // (which throws at setFlags) all fall through to the settings fallback.
            bufferedReader = new BufferedReader(new FileReader(
                    "/data/tw/navi_name"));
            String packageName = bufferedReader.readLine();
            bufferedReader.readLine();
            Intent launchIntent = mContext.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(launchIntent);
        } catch (Exception e) {
            // 读取失败时打开系统导航设置界面
            try {
                Intent i = new Intent();
                i.setClassName("com.android.settings",
                        "com.android.settings.NaviActivity");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 一定要加入这个
                mContext.startActivity(i);
            } catch (Exception ignored) {
            }
        } finally {
            // Runs on both the success and the fallback paths, so the reader is closed whichever
            // way launching went.
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
        }
    }

    /**
     * Reads the version code of ctx's own package, not of another app; returns -1 if the lookup
     * fails.
     */
    public int getVersionCode(Context ctx) {
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean isZh_CN() {
        // Compares the locale's toString, so "zh_CN" or "zh_CN_#Hans" give true, while "zh_TW" or
        // a bare "zh" give false.
        String language = mContext.getResources().getConfiguration().locale.toString();
        DFLog.d(TAG, "language %s", language);
        return language.contains("zh_CN") ? true : false;
    }

    /**
     * 启动服务
     */
    public boolean startService(Context context, String packageName, String className) {
        try {
            if (isAppInstalled(packageName)) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(
                        packageName, className);
                intent.setComponent(componentName);

                // startService returns null when no matching service is found, which is mapped to
                // false; a package that is not installed also ends in false.
                ComponentName cn = context.startService(intent);
                if (cn == null) {
                    DFLog.d(TAG, "startService failure");
                    return false;
                } else {
                    DFLog.d(TAG, "startService success %s", cn);
                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
