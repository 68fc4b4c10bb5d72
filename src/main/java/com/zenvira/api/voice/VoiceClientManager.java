/*
 * Connects the app to a remote voice service through a bound IVoiceInterface and relays system
 * commands in both directions. init must run first: it starts a private handler thread, creates
 * the listener list and binds to the service by a fixed action and package. On connect the binder
 * is wrapped as IVoiceInterface, iVoiceCmdListener is registered with the service and each
 * VoiceClientListener is told; death or disconnect clears the interface and is forwarded the same
 * way. Outgoing commands and listener registration are posted to the handler thread as MyRun
 * tasks, which skip the remote call while no interface is held.
 */
package com.zenvira.api.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.zenvira.serviceconnect.BindConnector;
import com.zenvira.serviceconnect.ServiceConnector;
import com.zenvira.serviceconnect.interfaces.ServiceConnectCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoiceClientManager{
    /**
     * Volatile so the unlocked first check in getInstance never sees a partly built instance.
     */
    static volatile VoiceClientManager mVoiceClientManager;
    private final String TAG = "VoiceClientManager";
    private final String SERVICE_ACTION = "com.zenvira.voice_service";
    private final String SERVICE_PKG = "com.zenvira.voiceservice";
    private BindConnector mBindConnector;
    private Context mContext;
    private Handler mHandler;
    private IVoiceInterface mIVoiceInterface;
    private ServiceConnector mServiceConnector;
    private HandlerThread mThread;
    private List<VoiceClientListener> mVoiceClientListener;

    /**
     * The second null check under the class lock stops two racing threads from each constructing
     * an instance.
     */
    public static VoiceClientManager getInstance() {
        if (mVoiceClientManager == null) {
            synchronized (VoiceClientManager.class) {
                if (mVoiceClientManager == null) {
                    mVoiceClientManager = new VoiceClientManager();
                }
            }
        }
        return mVoiceClientManager;
    }

    /**
     * Must run before sendCmdToSystem or registerServiceListener, because both post to mHandler
     * and it is only assigned here.
     */
    public void init(Context context) {
        mContext = context;
        Log.d(TAG, this.mContext.getPackageName() + "  init VoiceClientManager");
        this.mThread = new HandlerThread("VoiceClientManager");
        this.mThread.start();
        // Tasks posted here run on the new thread's looper, one at a time and in post order, away
        // from the caller's thread.
        this.mHandler = new Handler(this.mThread.getLooper());
        // Created before bind() so the connection callbacks have a list to iterate.
        mVoiceClientListener = new CopyOnWriteArrayList<VoiceClientListener>();
        bind();
    }
    /**
     * Connector and callback are created once and reused across binds. A bindService exception is
     * only printed, so a failed bind leaves mIVoiceInterface null and later tasks just log a
     * warning.
     */
    private void bind() {
        if (this.mServiceConnector == null) {
            this.mServiceConnector = new ServiceConnector(this.mContext);
        }
        if (this.mBindConnector == null) {
            this.mBindConnector = new BindConnector(this.mConnectCallback);
        }
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PKG);
        try {
            Log.d(TAG, "bindService action:" + SERVICE_ACTION + ",   pkg:" + SERVICE_PKG);
            this.mServiceConnector.bindService(intent, this.mBindConnector);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbinds only when bind() has created both objects; errors are printed, not rethrown.
     */
    private void unbind() {
        if (this.mBindConnector != null && this.mServiceConnector != null) {
            try {
                Log.d(TAG, "unbindService action:" + SERVICE_ACTION + ",pkg:" + SERVICE_PKG);
                this.mServiceConnector.unbindService(this.mBindConnector);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The null check covers calls made before init. A duplicate listener is ignored; each new one
     * posts another addSystemCmdListener call to the service.
     */
    public void registerVoiceClientListener(VoiceClientListener voiceClientListener) {
        Log.i(TAG, "registerVoiceClientListener... ");
        if (mVoiceClientListener == null) {
            mVoiceClientListener = new CopyOnWriteArrayList<VoiceClientListener>();
        }
        if (!mVoiceClientListener.contains(voiceClientListener)) {
            mVoiceClientListener.add(voiceClientListener);
            registerServiceListener();
        }
    }
    /**
     * Pending tasks are removed first, so quitSafely ends the thread without running them.
     */
    private void destroy() {
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
            try {
                this.mThread.quitSafely();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

     /**
      * Handed to BindConnector in bind() and notified of the service's lifecycle.
      */
     ServiceConnectCallback mConnectCallback = new ServiceConnectCallback() {
        public void onServiceConnected(IBinder iBinder, boolean z) {
            Log.i(TAG, "... voice_service   connected... mVoiceClientListener：" + mVoiceClientListener.size());
            // Stored before registerServiceListener posts its task, so that task finds a non-null
            // interface.
            VoiceClientManager.this.mIVoiceInterface = IVoiceInterface.Stub.asInterface(iBinder);
            VoiceClientManager.this.registerServiceListener();
            for (VoiceClientListener voiceClientListener : mVoiceClientListener) {
                voiceClientListener.onServiceConnected();
            }
        }

        public void onServiceDied() {
            Log.i(TAG, "... voice_service   onServiceDied... ");
            // Clearing the interface makes queued MyRun tasks log and skip instead of calling a
            // dead binder.
            VoiceClientManager.this.mIVoiceInterface = null;
            for (VoiceClientListener voiceClientListener : mVoiceClientListener) {
                voiceClientListener.onServiceDied();
            }
        }

        public void onServiceDisconnected() {
            Log.i(TAG, "... voice_service   onServiceDisconnected... ");
            VoiceClientManager.this.mIVoiceInterface = null;
            for (VoiceClientListener voiceClientListener : mVoiceClientListener) {
                voiceClientListener.onServiceDisconnected();
            }
        }
    };
    /**
     * Runs on connect and for each newly added listener.
     */
    void registerServiceListener() {
        this.mHandler.post(new MyRun() {
            public void doRun() throws Exception {
                Log.i(TAG, "registerServiceListener... ");
                VoiceClientManager.this.mIVoiceInterface.addSystemCmdListener(VoiceClientManager.this.iVoiceCmdListener);
            }
        });
    }

    /**
     * Binder stub the service calls back; keyType and bundle pass unchanged to every listener,
     * iterating a snapshot of the copy-on-write list.
     */
    ISystemCmdListener iVoiceCmdListener = new ISystemCmdListener.Stub() {
        public void onSystemCmdSend(int i, Bundle bundle) throws RemoteException {
            Log.i(TAG, "onSystemCmdSend ,keyType：" + i + ", bundle:" + bundle);
            for (VoiceClientListener voiceClientListener : mVoiceClientListener) {
                voiceClientListener.onSystemCmdCallback(i, bundle);
            }
        }
    };

    /**
     * A null bundle throws at bundle.toString() inside the task, which MyRun catches and prints,
     * so nothing is sent.
     */
    public void sendCmdToSystem(final int keyType, final Bundle bundle) {
        this.mHandler.post(new MyRun() {
            public void doRun() throws Exception {
                Log.i(TAG, "sendCmdToSystem ,keyType：" + keyType + ", bundle:" + bundle.toString());
                VoiceClientManager.this.mIVoiceInterface.onVoiceCmdSend(keyType, bundle);
            }
        });
    }

    /**
     * Packs action and data into a new Bundle under the keys "action" and "data" before sending.
     */
    void sendCmdToSystem(final int keyType, final String action, final String data) {
        this.mHandler.post(new MyRun() {
            public void doRun() throws Exception {
                Bundle bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("data", data);
                VoiceClientManager.this.mIVoiceInterface.onVoiceCmdSend(keyType, bundle);
            }
        });
    }

    /**
     * The interface is checked when the task runs, not when it is posted; a task that finds it
     * null is dropped, not retried. Any exception from doRun, including RemoteException, is
     * printed and swallowed.
     */
    private abstract class MyRun implements Runnable {
        public abstract void doRun() throws Exception;

        private MyRun() {
        }

        public void run() {
            try {
                if (VoiceClientManager.this.mIVoiceInterface != null) {
                    doRun();
                } else {
                    Log.w(TAG, "IVoiceInterface is null !!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
