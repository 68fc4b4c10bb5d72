/*
 * Loads a native library by name through ReLinker with the application context, sending ReLinker's
 * log messages to the error log.
 */
package com.quamedex.bridge.util;

import com.quamedex.bridge.app.QuameDexApplication;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mars.xlog.DFLog;

/**
 * so动态库链接工具类
 */
@SuppressWarnings("WeakerAccess")
public final class SoLinker {

    //so动态链接加载
    public static void loadLibrary(final String libname) {
        ReLinker.log(message -> DFLog.e("SoLinker", message)).loadLibrary(QuameDexApplication.getAppContext(), libname);
    }

}
