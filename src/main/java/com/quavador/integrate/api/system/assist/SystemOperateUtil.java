/*
 * Helpers that start, stop and look up apps through the shared context from IntegrateContext.
 * openApplication and closeApplication first require a non-empty package name that the package
 * manager can find. Closing also requires the package to appear in the running-task list; it is
 * then stopped twice, once through a reflective call to ActivityManager.forceStopPackage and once
 * through a root shell that runs am force-stop. Errors inside those stop steps are printed and
 * swallowed, so callers see only a boolean.
 */
package com.quavador.integrate.api.system.assist;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quavador.integrate.contract.internal.context.IntegrateContext;
import com.quavador.lyra.ailog.AILog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 描述：系统操作工具类
 */
public class SystemOperateUtil {
    static final String TAG = "SystemOperateUtil";
    public static final String NONSUPPORT = "暂不支持此功能";

    /**
     * Asks ActivityManager for at most max tasks. The result is returned as is and may be null,
     * which the log line reports as "null".
     */
    public static List<RunningTaskInfo> getRunningTasks(int max) {
        ActivityManager am = (ActivityManager) IntegrateContext.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> lstOfRuningTask = am.getRunningTasks(max);
        AILog.d(TAG, "lstOfRuningTask size=" + (lstOfRuningTask == null ? "null" : lstOfRuningTask.size()));
        return lstOfRuningTask;
    }

    public static boolean openApplication(String pkg) {
        // Both checks must pass. An empty or null name, or a package the package manager cannot
        // find, returns false without starting anything.
        if (!TextUtils.isEmpty(pkg) && isInstalled(pkg)) {
            Context context = IntegrateContext.getInstance().getContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            // getLaunchIntentForPackage returns null when the package has no launcher entry, so an
            // installed but non-launchable app gives false.
            if (intent == null) {
                return false;
            }
            // The shared context may not be an Activity, and starting an activity from a
            // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean closeApplication(String pkg) {
        // The result is true only when the package was found running. Whether either stop step
        // succeeded is not checked.
        boolean ret = false;
        if (!TextUtils.isEmpty(pkg) && isInstalled(pkg)) {
            if (isRunning(pkg)) {
                forceStopPackage(pkg);
                // also stop the package through shell commands
                killProcess(pkg);
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isInstalled(String pkg) {
        boolean ret = false;
        PackageInfo pi = null;
        if (!TextUtils.isEmpty(pkg)) {
            try {
                // A flags value of 0 requests only basic package info; finding the package is all
                // that matters here.
                pi = IntegrateContext.getInstance().getContext().getPackageManager().
                        getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                pi = null;
            }
            if (pi != null) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isRunning(String pkg) {
        boolean ret = false;
        // Only the first 100 tasks are scanned. An app whose task lies beyond that count is
        // treated as not running.
        List<RunningTaskInfo> lst = getRunningTasks(100);
        for (RunningTaskInfo task : lst) {
            // A task matches when either its top or its base activity belongs to the package.
            if (task.topActivity.getPackageName().equals(pkg)
                    || task.baseActivity.getPackageName().equals(pkg)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    private static void forceStopPackage(String s){
        // forceStopPackage is looked up by name at runtime through reflection rather than called
        // directly.
        String classname = "android.app.ActivityManager";
        ActivityManager am = (ActivityManager) IntegrateContext.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            Class<?> ActivityManager = Class
                    .forName(classname);
            Method getDefaultMethod = ActivityManager.getMethod(
                    "forceStopPackage", String.class);
            // Calls the method on the real ActivityManager instance with the package name as its
            // only argument.
            getDefaultMethod.invoke(am, s);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static void killProcess(String pkg){
        try {
            // Starts a su shell, and the commands are then written to its standard input.
            Process process = Runtime.getRuntime().exec("su");
            if(process!=null){
                try {
                    OutputStream os = process.getOutputStream();
                    os.write(("am force-stop "+pkg+" \n").getBytes());
                    // The exit line ends the shell, so waitFor can return once am force-stop has
                    // run.
                    os.write("exit \n".getBytes());
                    os.flush();
                    os.close();
                    process.waitFor();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, so the calling thread still sees the
                    // interruption.
                    Thread.currentThread().interrupt();
                } finally {
                    // The shell process is destroyed whether the write succeeded or failed.
                    process.destroy();
                }
            }
        } catch (IOException e) {
            // A failed exec, such as when su cannot be started, is printed and the method returns
            // normally.
            e.printStackTrace();
        }
    }
}
