/*
 * Sets up process-wide services when the app process starts: crash reporting and logging first,
 * then location privacy consent, the two music SDK bindings, a resident MainService and screen
 * parameters. The last step builds a NaviAdapter that is fed by a BaiDuLocation. onCreate keeps
 * the instance in a static field so that getAppContext works anywhere after startup, and it
 * returns null before onCreate has run. getNaviAdapter stays null until onCreate reaches
 * adaptLyraLocation.
 */
package com.quamedex.bridge.app;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import cn.mellator.kugou.kugou_remote.api.KGAPI;
import cn.zenrevik.autosdk.api.KWAPI;

import com.baidu.location.LocationClient;
import com.quamedex.bridge.location.BaiDuLocation;
import com.quamedex.bridge.model.LyraInitController;
import com.quamedex.bridge.model.NaviAdapter;
import com.quamedex.bridge.service.MainService;
import com.quamedex.bridge.util.ScreenParameter;
import com.quamedex.bridge.util.SystemOperateUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.XLogUtils;

public class QuameDexApplication extends Application {

    private static final String TAG = QuameDexApplication.class.getSimpleName();

    private static QuameDexApplication mContext;

    private NaviAdapter mNaviAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup, so code reached from the calls below can already use
        // getAppContext.
        mContext = this;
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
        XLogUtils.Companion.init(QuameDexApplication.this);

        //百度定位SDK合规隐私政策授权
        LocationClient.setAgreePrivacy(true);

        SystemOperateUtil.getInstance();
        KWAPI mKwapi = KWAPI.createKWAPI(this, "auto");
        mKwapi.bindAutoSdkService();

        //酷狗
        KGAPI.initKGAPI(this);

        LyraInitController.controllerInit();

        //启动常驻MainService
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O onward a service started in the background must be a foreground one,
            // so MainService has to call startForeground within the system's time limit or the
            // system stops it.
            startForegroundService(new Intent(this, MainService.class));
        } else {
            startService(new Intent(this, MainService.class));
        }

        // 初始化屏幕参数
        ScreenParameter.getInstance().setup(this);

        // 导航地图适配百度定位
        adaptLyraLocation();
    }

    private void adaptLyraLocation() {
        //百度定位SDK合规隐私政策授权
        LocationClient.setAgreePrivacy(true);
        BaiDuLocation baiDuLocation = new BaiDuLocation(this);
        mNaviAdapter = new NaviAdapter(this);
        mNaviAdapter.adapt(baiDuLocation);
    }

    public NaviAdapter getNaviAdapter() {
        return mNaviAdapter;
    }

    public static QuameDexApplication getAppContext() {
        return mContext;
    }

}
