/*
 * Long-lived service that keeps the bridge running and reacts to connectivity. On creation it goes
 * foreground (API 26 and above) with a notification whose tap broadcasts to BridgeReceiver. It
 * then registers itself with NetworkChangeManager and tries to start an external input service,
 * opening the matching app if that start reports failure. Each reported connection on the channel
 * checked by ClientHelper queues a running-state report and a function-switch check on background
 * threads.
 */
package com.quamedex.bridge.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.quamedex.bridge.R;
import com.quamedex.bridge.checker.AppFunctionSwitchChecker;
import com.quamedex.bridge.checker.AppRunningReporter;
import com.quamedex.bridge.net.NetworkChangeManager;
import com.quamedex.bridge.receiver.BridgeReceiver;
import com.quamedex.bridge.util.AppUtil;
import com.quamedex.bridge.util.ClientHelper;

import java.util.concurrent.Executors;

public class MainService extends Service implements NetworkChangeManager.OnNetworkChangeListener {

    private static final int SERVICE_NOTIFICATION_ID = 46531654;
    private static final String NOTIFI_CLICK_ACTION = "com.quamedex.bridge.KEEP_ALIVE";
    private final static String TAG = "MainService";

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 26 no notification is posted, and the service runs as a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(SERVICE_NOTIFICATION_ID, getForegroundNotification());
        }
        NetworkChangeManager.getInstance().addOnNetworkChangeListener(this);
        openHuanTu();

    }

    private void openHuanTu() {
        boolean begin = AppUtil.getInstance().startService(this, "com.lql.nativecar", "com.lql.nativecar.MainInputService");
        if (!begin) {
            AppUtil.getInstance().openHuanTuApp();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT asks the system to restart the service after it is killed and
        // redeliver the last intent. The intent itself is not read.
        return START_REDELIVER_INTENT;
    }

    private Notification getForegroundNotification() {
        Intent intent = new Intent(this, BridgeReceiver.class);
        intent.setAction(NOTIFI_CLICK_ACTION);
        // The notification ID is reused as the request code. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing matching PendingIntent. BridgeReceiver has no case for this
        // action, so a tap reaches only its log line.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, SERVICE_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(getApplicationContext()).setContentTitle("语音")
                .setContentText("语音").setSmallIcon(R.drawable.ic_notification).setContentIntent(pendingIntent).build();
    }

    @Override
    public void onNetworkChange(boolean isConnect) {
        if (isConnect) {
            if(ClientHelper.isZenviRaChannel()) {
                // Each task gets its own newly created cached pool on every connect event, and the
                // pool is not kept.
                Executors.newCachedThreadPool().execute(new AppRunningReporter());
                Executors.newCachedThreadPool().execute(new AppFunctionSwitchChecker());
            }
        }
    }
}
