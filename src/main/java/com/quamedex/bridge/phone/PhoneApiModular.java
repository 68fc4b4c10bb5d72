/*
 * Bridges a voice assistant's phone manager to the head unit's Bluetooth phone app through
 * broadcasts, activity intents and TWUtil writes. setPhoneApiConctrol runs from init. It registers
 * BtPhoneReceiver, installs a contacts-sync listener and a DialUpCallback, and starts polling the
 * Bluetooth status until a connected broadcast arrives. Assistant commands leave as activity
 * starts (dial, accept, reject) or as a TWUtil hang-up on a worker thread. Incoming broadcasts
 * update isConnect and the static callState and are forwarded to the phone manager. The callbacks,
 * the receiver, the polling runnable and the hang-up thread all read or write callState.
 */
package com.quamedex.bridge.phone;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.tw.john.TWUtil;
import android.util.Log;
import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.phone.AiPhoneManager;
import com.quavador.integrate.api.phone.callback.DialUpCallback;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.lyra.ailog.AILog;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.app.QuameDexApplication;
import com.quamedex.bridge.contract.AbsContextModular;
import com.quamedex.bridge.model.FloatWindowView;
import com.quamedex.bridge.util.AppUtil;
import com.quamedex.bridge.util.SendBroadCastUtil;
import com.quamedex.bridge.util.ZipUtil;
import com.tw.bt.ContactCoordinateHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. init must run before the receiver or the callbacks are used, because
 * aiPhoneManager, mHandler and the receiver registration are only set up there.
 */
public class PhoneApiModular extends AbsContextModular {
    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM builds INSTANCE on the first getInstance call, and class
         * initialization makes that creation happen once even with several threads.
         */
        static PhoneApiModular INSTANCE = new PhoneApiModular();
    }

    private BtPhoneReceiver btReceiver;
    private AiPhoneManager aiPhoneManager;
    private ContactCoordinateHelper contact;

    /**
     * Wall-clock milliseconds at which onDialing last started the call activity successfully. It
     * stays 0 until the first dial, and onHangUp compares it with the current time to decide
     * whether to delay the hang-up.
     */
    private long dialTime;
    /**
     * Set by the connected, disconnected and headset-client state broadcasts. It also ends the
     * polling loop and is the answer onBluetoothStateGet returns.
     */
    private boolean isConnect = false;
    /**
     * Created in setPhoneApiConctrol, so it is null before init; openBtMusic and the delayed
     * hang-up both post to it.
     */
    private Handler mHandler;
    private static final String TAG = "PhoneApiModular";

    private static final String YZS_SYNC_CONTACTS = "com.unisound.intent.action.SYNC_CONTACTS";
    private static final String ACTION_CONNECTION_STATE_CHANGED = "android.bluetooth.headsetclient.profile.action.CONNECTION_STATE_CHANGED";
    private static final String AIOS_INCOMING_ACCEPT = "action.intent.AIOS_ACCEPT";

    private static final String AIOS_INCOMING_REJECT = "action.intent.AIOS_REJECT";

    private static final String AIOS_INCOMING_RINGING = "action.bt.AIOS_INCOMING_RINGING";
    private static final String AIOS_INCOMING_IDLE = "action.bt.AIOS_INCOMING_IDLE";
    private static final String AIOS_INCOMING_OFFHOOK = "action.bt.AIOS_INCOMING_OFFHOOK";

    private static final String AIOS_OUTGOING_DIAL = "action.intent.AIOS_DIAL";
    private static final String AIOS_OUTGOING_RINGING = "action.bt.AIOS_OUTGOING_RINGING";
    private static final String AIOS_OUTGOING_OFFHOOK = "action.bt.AIOS_OUTGOING_OFFHOOK";
    private static final String AIOS_OUTGOING_IDLE = "action.bt.AIOS_OUTGOING_IDLE";

    private static final String AIOS_BTSTATE_CONNECTED = "com.android.bt.connected";
    private static final String AIOS_BTSTATE_DISCONNECTED = "com.android.bt.disconnected";

    private static final String AIOS_BT_CONTACTS_SYNC_SUCCESS = "com.quavador.action.CONTACTS_SYNC_SUCCESS";
    private static final String AIOS_BT_CONTACTS_SYNC_FAILED = "com.quavador.action.CONTACTS_SYNC_FAILED";

    public static final String AIOS_BT_STATUS_REQ = "action.adapter.status.request";

    private boolean isOutGoing = false;
    private boolean isInComing = false;

    /**
     * -1 means no known call state. It is set on a disconnect broadcast and after an unmute
     * broadcast ends a call. onHangUp only sends a hang-up while the value is above 0.
     */
    private static int callState = -1;  // 0 = idle, 1 = ringing, 2 = talking

    /**
     * Tag for the polling posts, so removeCallbacksAndMessages(BT_STATUS_TOKEN) cancels only the
     * rescheduled status queries and leaves other handler work in place.
     */
    private static final Object BT_STATUS_TOKEN = new Object();

    private PhoneApiModular() {
    }

    public static PhoneApiModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onClick(View v) {
        AILog.d(TAG, "onClick with: view = " + v);
        // Only a view id of 1 does anything; it opens the phone manager's main page.
        switch (v.getId()) {
            case 1:
                AiLitContext.getPhoneManager().enterMainPage();
                break;
            default:
                break;
        }
    }
    public void init() {
        setPhoneApiConctrol();
    }

    TWUtil twUtil;

    private void setPhoneApiConctrol() {

        // Cached so the receiver can call the manager without looking it up again for each
        // broadcast.
        aiPhoneManager = AiLitContext.getPhoneManager();

        registerBtReceiver();

        //联系人同步回调
        AiLitContext.getPhoneManager().setOnContactsSyncListener(new AiPhoneManager.OnContactsSyncListener() {
            @Override
            public String onContactsSynced(boolean syncResult) {
                DFLog.d(TAG, "onContactsSynced %s", syncResult);
                // The sync result is only logged, and the listener returns null.
                return null;
            }
        });

        // Handler() binds to the Looper of the thread calling init, so init has to run on a thread
        // that has one, such as the main thread.
        mHandler = new Handler();
        // The first status query is posted right away; later ones repeat every 5 seconds while
        // isConnect is false.
        queryBtStatus(mHandler);

        //电话回调
        AiLitContext.getPhoneManager().setDialUpCallback(new DialUpCallback() {

            @Override
            public boolean onIncomingCallAccept() {
                // Accepting marks the call as talking and then starts an activity for the accept
                // action, with no data URI.
                callState = 2;
                jumpControl("com.doufeng.accept", null);
                return true;
            }

            @Override
            public boolean onIncomingCallReject() {
                callState = 0;
                jumpControl("com.doufeng.reject", null);
                return true;
            }

            @Override
            public void onHangUp() {
                AILog.d(TAG, "onHangUp");
                // A hang-up command is only issued while ringing (1) or talking (2). From idle (0)
                // or unknown (-1) nothing is sent, but the state is still reset to 0 below.
                if (callState > 0) {
                    // 拨打后很快收到挂断时延时挂断
                    int delay = 0; 
                    // Example: with dialTime 10_000 and a hang-up at 10_800 the gap is 800 ms, so
                    // the hang-up waits 1000 ms. At 11_200 the gap is 1200 ms and it is posted
                    // with no delay, still through the handler.
                    if(isDelayReject(dialTime, System.currentTimeMillis())){
                        delay = 1000;
                    }
                    
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hangup();
                        }
                    }, delay);
                }
                // Reset right away, before the delayed hang-up runs; hangup sets 0 again once the
                // TWUtil write succeeds.
                callState = 0;
            }

            @Override
            public void onDialing(String name, String number) {
                DFLog.d(TAG, "拨打电话:%s name:%s", number, name);
                callState = 1;
                try {
                    // The outgoing-call float window is hidden before the call activity starts.
                    FloatWindowView.getInstance().hideCallOutGoing();
                    // The raw number becomes a tel: URI and is sent with ACTION_CALL.
                    Uri uri = Uri.parse("tel:" + number);
                    jumpControl(Intent.ACTION_CALL, uri);
                    // Recorded only after startActivity returns, so a failed dial keeps the
                    // previous dialTime.
                    dialTime = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the state goes back to idle and the phone manager is told the
                    // call failed, with the same name and number.
                    callState = 0;
                    AiLitContext.getPhoneManager().callFailed(name, number);
                }
            }

            @Override
            public void onDialCancel() {
                callState = 0;
                AILog.d(TAG, "onDialCancel");
                // Cancelling a dial sends the same reject action as rejecting an incoming call.
                jumpControl("com.doufeng.reject", null);
            }

            @Override
            public String onBluetoothNameGet() {
                AILog.d(TAG, "onBluetoothNameGet");
                return "xxxxxxxx";
            }

            @Override
            public void onBluetoothSettingOpen() {
                AILog.d(TAG, "onBluetoothSettingOpen");
                openBluetooth();
            }

            @Override
            public boolean onBluetoothStateGet() {
                // Returns the cached flag that the broadcasts keep up to date; it does not query
                // the Bluetooth stack.
                return isConnect;
            }

        });
    }

    private void hangup(){
        DFLog.d(TAG, "hangup");
        // Runs off the caller's thread and opens a fresh TWUtil for each hang-up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DFLog.d(TAG, "hangup -> start");
                // Locking on the instance serializes concurrent hang-ups, so one thread cannot
                // replace or null the shared twUtil field while another is writing through it.
                synchronized (PhoneApiModular.this) {
                    twUtil = new TWUtil();
                    int ret = twUtil.open(null);
                    // The writes happen only when open returns 0. Otherwise nothing is sent, and
                    // callState keeps whatever onHangUp left.
                    if (ret == 0) {
                        DFLog.d(TAG, "hangup -> exec");
                        callState = 0;
                        // requestSource writes through the twUtil field, so it must run here,
                        // after open succeeds and before close and the null assignment.
                        requestSource(8);
                        twUtil.write(513,1,25);
                        twUtil.close();
                        twUtil = null;
                    }
                }
                DFLog.d(TAG, "hangup -> end");
            }
        }).start();
    }

    public void requestSource(int value){
        // Precondition: twUtil must be open, which holds only inside hangup's synchronized block.
        twUtil.write(0x301, 0xc0,value);
    }


    /**
     * 查询蓝牙连接状态
     * 5s 查询一次
     *
     * @param mHandler
     */
    private static void queryBtStatus(Handler mHandler) {
        //查询蓝牙状态
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A sticky broadcast stays with the system after it is sent, so a component that
                // registers for the request later still receives it.
                QuameDexApplication.getAppContext().sendStickyBroadcast(new Intent(AIOS_BT_STATUS_REQ));
                if (!getInstance().isConnect) {
                    // This runnable reposts itself 5000 ms after the current uptime, tagged with
                    // BT_STATUS_TOKEN. Example: a run at uptime 20_000 with no connection runs
                    // again at 25_000. The loop ends on the first run that sees isConnect true, or
                    // when the connected broadcast removes the tagged posts.
                    mHandler.postAtTime(this, BT_STATUS_TOKEN, SystemClock.uptimeMillis() + 5000);
                }
                DFLog.d(TAG, "adapter start query bt status.  Connect=" + getInstance().isConnect);
            }
        });
    }

    private void registerBtReceiver() {
        // The same receiver object is reused; each call to this method registers it again with a
        // new filter.
        if (btReceiver == null) {
            btReceiver = new BtPhoneReceiver();
        }
        // The receiver only gets the actions added here. The system call-state actions and the
        // sync-failed action checked in onReceive are not in this filter.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AIOS_INCOMING_RINGING);
        intentFilter.addAction(AIOS_INCOMING_OFFHOOK);
        intentFilter.addAction(AIOS_INCOMING_IDLE);
        intentFilter.addAction(AIOS_OUTGOING_RINGING);
        intentFilter.addAction(AIOS_OUTGOING_OFFHOOK);
        intentFilter.addAction(AIOS_OUTGOING_IDLE);
        intentFilter.addAction(AIOS_BTSTATE_CONNECTED);
        intentFilter.addAction(AIOS_BTSTATE_DISCONNECTED);
        intentFilter.addAction(AIOS_BT_CONTACTS_SYNC_SUCCESS);
        intentFilter.addAction("com.unisound.intent.action.DO_UNMUTE");
        intentFilter.addAction(YZS_SYNC_CONTACTS);
        intentFilter.addAction(ACTION_CONNECTION_STATE_CHANGED);

        // Registered on the application context, so the receiver's lifetime follows the process
        // rather than an activity.
        QuameDexApplication.getAppContext().registerReceiver(btReceiver, intentFilter);
    }

    /**
     * 来电响铃
     *
     * @param name
     * @param number
     */
    private void incommingCallRing(String name, String number) {
        // The literal "unknown" from the phone app is treated as blank. Example: name "unknown"
        // and number "" both end up empty, so the name becomes "未知号码" (unknown number) and the
        // number stays "".
        if (!TextUtils.isEmpty(name) && name.equals("unknown")) {
            name = "";
        }
        if (!TextUtils.isEmpty(number) && number.equals("unknown")) {
            number = "";
        }
        //未知号码时
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(number)) {
            name = "未知号码";
        }
        // The cleaned-up caller is kept in the contact field before the phone manager is told the
        // call is ringing.
        contact = new ContactCoordinateHelper(name, number);
        AiLitContext.getPhoneManager().incomingCallRing(name, number);
        DFLog.d(TAG, "name -->  %s number --> %s ", name, number);
    }


    //打开蓝牙音乐软件
    public void openBtMusic() {
        // Opens the Bluetooth music app by broadcast, then 500 ms later opens the Bluetooth
        // activity through mHandler, which needs init to have run.
        SendBroadCastUtil.getInstance().sendBroadCast("com.tw.bt_music", null, null);//打开蓝牙音乐软件
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openBluetooth();
            }
        }, 500);
    }

    /**
     * 打开蓝牙设置
     */
    public void openBluetooth() {
        (AppUtil.getInstance()).openApplication("com.tw.bt", "com.tw.bt.ATBluetoothActivity");
    }

    /**
     * 打开相应的应用
     *
     * @param action
     * @param data
     */
    private void jumpControl(String action, Uri data) {
        // The data URI is attached only when one is given. NEW_TASK is required because the
        // activity is started from the application context, not from an activity.
        Intent intent = new Intent(action);
        if (data != null) {
            intent = new Intent(action, data);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QuameDexApplication.getAppContext().startActivity(intent);
    }

    /**
     * 拨打后一秒内收到挂断的指令时需要延时挂断
     *
     * @return
     */
    private boolean isDelayReject(long dialTime, long currentTime) {
        // The bound is inclusive: a gap of exactly 1000 ms still delays. A negative gap (clock set
        // back) also counts, while the initial dialTime of 0 gives a huge gap, and so no delay.
        return currentTime - dialTime <= 1000;
    }


    @Override
    public String getModularName() {
        return "AiPhoneManager - 电话API";
    }

    /**
     * Non-static inner class, so it reads and writes the outer instance's fields and the static
     * callState directly.
     */
    public class BtPhoneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            DFLog.d(TAG, "Bt action %s", action);
            // Connected: set the flag, tell the manager, stop the status polling, then ask the
            // Bluetooth app by broadcast to download contacts.
            if (AIOS_BTSTATE_CONNECTED.equals(action)) {
                isConnect = true;
                aiPhoneManager.setBluetoothState(true);
                //蓝牙连接时移除查询蓝牙状态
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(BT_STATUS_TOKEN);
                    DFLog.d(TAG, "adapter stop query bt status.");
                }

                SendBroadCastUtil.getInstance().sendBroadCast("com.bt.download.contact", null, null);
            } else if (AIOS_BTSTATE_DISCONNECTED.equals(action)) {
                // A disconnect puts the call state at -1, so a later onHangUp sends no hang-up
                // command.
                callState = -1;
                isConnect = false;
                aiPhoneManager.setBluetoothState(false);
            } else if (AIOS_INCOMING_RINGING.equals(action)) {
                DFLog.d("-------AIOS_INCOMING_RINGING 11111122");
                //来电
                callState = 1;
                if (null != intent.getExtras()) {
                    isOutGoing = false;
                    isInComing = true;
                    String name = intent.getExtras().getString("name");
                    String number = intent.getExtras().getString("number");
                    DFLog.d(TAG, "-------AIOS_INCOMING_RINGING 2222 name : %s number %s ",name,number);
                    // Non-empty values are trimmed before the "unknown" check in
                    // incommingCallRing, so " unknown " is also cleared.
                    if(!TextUtils.isEmpty(name)){
                        name = name.trim();
                    }
                    if(!TextUtils.isEmpty(number)){
                        number = number.trim();
                    }
                    incommingCallRing(name, number);
                }


            } else if (AIOS_INCOMING_OFFHOOK.equals(action)) {
                //开始接听
                isInComing = false;
                callState = 2;
            } else if (AIOS_INCOMING_IDLE.equals(action)) {
                //待机
                isInComing = false;
                callState = 0;
            } else if (AIOS_OUTGOING_RINGING.equals(action)) {
                //去电
                FloatWindowView.getInstance().hideCallOutGoing();
                isOutGoing = true;
                callState = 1;
            } else if (AIOS_OUTGOING_OFFHOOK.equals(action)) {
                //去电，通话开始
                AiLitContext.getPhoneManager().callOffHook();
                callState = 2;
            } else if (AIOS_OUTGOING_IDLE.equals(action)) {
                //去电,通话结束
                DFLog.d(TAG, "-------AIOS_OUTGOING_IDLE");
                AiLitContext.getPhoneManager().callEnd();
                callState = 0;
            } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
                //去电过程
                AiLitContext.getPhoneManager().callOffHook();
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                //来电
            } else if (AIOS_BT_CONTACTS_SYNC_SUCCESS.equals(action)) {
                //同步联系人成功
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Two payloads are accepted: a compressed JSON string under
                        // ContactsZipSyncSuccess, or, when that extra is absent, a parcelable list
                        // under ContactsSyncSuccess. The work runs on a new thread, off the
                        // receiver's thread.
                        String contactStr = intent.getStringExtra("ContactsZipSyncSuccess");
                        Log.i(TAG, "联系人 " + contactStr);
                        if(contactStr != null){
                            try {
                                // Expects a JSON array of objects with name and number. Entries
                                // that are not objects are skipped, and optString gives "" for a
                                // missing key. An empty array is logged as a failure and nothing
                                // is synced.
                                String jsonArrayString = ZipUtil.uncompress(contactStr);
                                JSONArray jsonArray = new JSONArray(jsonArrayString);
                                int length = jsonArray.length();
                                if (length > 0) {
                                    ArrayList<ContactsInfo> contactsInfoList = new ArrayList<>(length);
                                    for (int i = 0; i < length; i++) {
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        if (object != null) {
                                            ContactsInfo contactsInfo = new ContactsInfo(object.optString("name"), object.optString("number"));
                                            contactsInfoList.add(contactsInfo);
                                        }
                                    }
                                    AiLitContext.getPhoneManager().syncContacts(contactsInfoList);
                                    DFLog.d("同步联系人成功");
                                } else {
                                    DFLog.e("同步联系人失败");
                                }
                            } catch (IOException | JSONException e) {
                                // A decompression or parse error is only printed; no sync happens
                                // and no failure is logged.
                                e.printStackTrace();
                            }
                        }else {
                            ArrayList<ContactCoordinateHelper> contactCoordinateHelpers = intent.getParcelableArrayListExtra("ContactsSyncSuccess");
                            // A null or empty list is logged as a failure; otherwise each helper's
                            // mName and mNumber become one ContactsInfo.
                            if (contactCoordinateHelpers != null && contactCoordinateHelpers.size() > 0) {
                                ArrayList<ContactsInfo> contactsInfoList = new ArrayList<>(contactCoordinateHelpers.size());
                                for (ContactCoordinateHelper contactCoordinate : contactCoordinateHelpers) {
                                    ContactsInfo contactsInfo = new ContactsInfo(contactCoordinate.mName, contactCoordinate.mNumber);
                                    contactsInfoList.add(contactsInfo);
                                }
                                AiLitContext.getPhoneManager().syncContacts(contactsInfoList);
                                DFLog.d("同步联系人成功");
                                DFLog.d("contactsSyncSuccess : %d", contactCoordinateHelpers.size());
                            } else {
                                DFLog.e("同步联系人失败");
                            }
                        }
                    }
                }).start();

            } else if (ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                //通过系统广播判断蓝牙是否连接
                DFLog.d("接受到系统蓝牙广播");
                // A missing extra reads as 0. Only 2 (BluetoothProfile.STATE_CONNECTED) counts as
                // connected, so connecting or disconnecting states report false. This branch does
                // not touch the status polling.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                isConnect = (state == 2);
                aiPhoneManager.setBluetoothState(isConnect);
            } else if ("com.unisound.intent.action.DO_UNMUTE".equals(action)) {
                DFLog.d(TAG, "-------BORADCAST_DO_UNMUTE");
                DFLog.d(TAG, "-------BORADCAST_DO_UNMUTE call=" + intent.getIntExtra("call", -1) + ", callState=" + callState);
                // Ends the call only while connected and with a known state. Setting -1 first
                // means repeated unmute broadcasts call callEnd just once.
                if (isConnect && callState >= 0) {
                    callState = -1;
                    AiLitContext.getPhoneManager().callEnd();
                }
            } else if (YZS_SYNC_CONTACTS.equals(action)) {
                // The mac is read on the receiver thread; the manager call that uses it runs on a
                // new thread.
                final String mac = intent.getStringExtra("mac");
                DFLog.d(TAG, "mac = " + mac);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        aiPhoneManager.setBluetoothState(mac, true);
                    }
                }).start();
            }
        }
    }

}
