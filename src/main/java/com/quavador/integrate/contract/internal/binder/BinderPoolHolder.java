/*
 * Keeps one process-wide connection to the host's accessor service and uses it to hand out
 * per-module binders. bindService runs on a dedicated bind thread and retries every five seconds
 * until the pool binder is alive. On connection, BinderPoolServiceConnection links a death
 * recipient and registers RemoteReadyListener. When the host reports ready, the ready sequence
 * runs on a separate ready thread: it logs in with a keep-alive token, lets each registered binder
 * user acquire its binder, then notifies IntegrateContext's listeners in priority order.
 * callbackCountDownLatch marks a queued sequence, so executeImmediatelyIfReady does not call a new
 * listener while the sequence is pending.
 */
package com.quavador.integrate.contract.internal.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quavador.integrate.contract.internal.context.IntegrateContext;
import com.quavador.integrate.contract.internal.util.AssetsUtil;
import com.quavador.ipc.RemoteReadyInterface;
import com.quavador.ipc.binder.AbstractBinderPoolHolder;
import com.quavador.ipc.binder.AcquireResponse;
import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class BinderPoolHolder extends AbstractBinderPoolHolder {

    private static final String TAG = "BinderPoolHolder";
    private Object readyLock = new Object();
    private volatile Handler readyHandler;
    private volatile HandlerThread readyThread;
    /**
     * Delay in milliseconds (5 s) before a bind attempt checks again and rebinds if the pool
     * binder is still not alive.
     */
    final int BIND_SERVICE_RETRY_TIME = 5 * 1000;
    private BinderPoolInterface binderPool;
    /**
     * Local token given to the host; the same instance is passed to login and to logout, so
     * disabling refers to the token that enabled.
     */
    private IBinder keepAliveBinder = new Binder();
    /**
     * Replaced by a fresh latch of one each time the ready sequence is queued, and counted down
     * inside it. A count above zero therefore means the sequence is queued or running and has not
     * yet reached its listener step.
     */
    private volatile CountDownLatch callbackCountDownLatch;
    private RemoteReadyInterface remoteReadyListener = new RemoteReadyListener();
    private ServiceConnection serviceConnection = new BinderPoolServiceConnection();
    private BinderPoolDeathRecipient binderPoolDeathRecipient = new BinderPoolDeathRecipient();
    private HandlerThread bindThread;
    private Handler bindHandler;
    // 使用模块的管理
    private List<AbstractMaintainableManager> binderUsers;

    /**
     * Starts the "accessor_bind" thread once; every bind attempt and retry runs on its looper, so
     * they never run at the same time.
     */
    private BinderPoolHolder() {
        binderUsers = new CopyOnWriteArrayList<>();
        bindThread = new HandlerThread("accessor_bind");
        bindThread.start();
        bindHandler = new Handler(bindThread.getLooper());
    }

    private static class SingletonHolder {
        private static final BinderPoolHolder INSTANCE = new BinderPoolHolder();
    }

    /**
     * Holder idiom: INSTANCE is created on the first call, and JVM class initialization makes that
     * happen exactly once.
     */
    public static BinderPoolHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void bindService() {
        AILog.d(TAG, "bindService");
        // Nothing is done while the pool binder is alive, which is also what ends the retry chain
        // scheduled below.
        if (!isBinderAlive()) {
            // Fresh latch with a count of one, released in onServiceConnected when the host
            // connects.
            connectServiceLatch = new CountDownLatch(1);
            // 移除所有的回调启动bind
            quitReadyHandler();
            // Clearing pending work drops an earlier bind or retry, so at most one attempt chain
            // stays queued.
            bindHandler.removeCallbacksAndMessages(null);
            bindHandler.post(new Runnable() {
                @Override
                public void run() {
                    AILog.d(TAG, "bindService -> run");
                    Intent intent = new Intent("com.quavador.action.ACCESSOR_SERVICE");

                    // The host package comes from the "ro_host_package" asset property, with
                    // "com.quavador.lyra.daemon" as the fallback.
                    String hostPackage = AssetsUtil.readProp(IntegrateContext.getInstance().getContext(), "ro_host_package", "com.quavador.lyra.daemon");
                    intent.setPackage(hostPackage);
                    // With no context no bind is tried, but the retry below is still scheduled.
                    if (IntegrateContext.getInstance().getContext() != null) {
                        boolean ret = false;
                        try {
                            ret = IntegrateContext.getInstance().getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AILog.w(TAG, "bindService: bind service now. host package is " + hostPackage + ",ret:" + ret);
                    } else {
                        AILog.w(TAG, "bindService: context is null");
                    }

                    // 超时重连
                    bindHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "bindService ->  retry run:");
                            bindService();
                        }
                    }, BIND_SERVICE_RETRY_TIME);
                }
            });
        }
    }

    @Override
    public AcquireResponse acquireBinder(String moduleName) {
        AILog.d(TAG, "acquireBinder with: moduleName = " + moduleName);
        AcquireResponse acquireResponse = null;
        try {
            if (BinderDetector.isBinderAlive(binderPool)) {
                acquireResponse = binderPool.acquireBinder(moduleName);
            }
            AILog.d(TAG, "acquireResponse: %s", acquireResponse);
            return acquireResponse;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false only for a null user. If the remote side is already ready, the user acquires
     * its binder at once, before the duplicate check. Adding the same user twice while ready
     * therefore triggers two acquisitions but keeps one list entry. Later ready sequences reach
     * every listed user.
     */
    public boolean addBinderUser(AbstractMaintainableManager binderUser) {
        AILog.d(TAG, "addBinderUser with: binderUser = " + binderUser);
        if (binderUser == null) {
            return false;
        }
        if (binderUsers == null) {
            binderUsers = new CopyOnWriteArrayList<>();
        }
        // 处理就绪情况
        if (isRemoteReady()) {
            binderUser.acquireBinder();
        }

        // 避免重复添加
        if (binderUsers.contains(binderUser)) {
            AILog.d(TAG, "addBinderUser: already add. binderUser = " + binderUser);
            return true;
        }
        return binderUsers.add(binderUser);
    }

    @Override
    public boolean isBinderAlive() {
        AILog.d(TAG, "isBinderAlive");
        boolean result = BinderDetector.isBinderAlive(binderPool);
        return result;
    }

    /**
     * True only when the pool binder is alive and the host reports ready; a RemoteException yields
     * false.
     */
    public boolean isRemoteReady() {
        AILog.d(TAG, "isRemoteReady");
        boolean result = false;
        if (isBinderAlive()) try {
            result = binderPool.isRemoteReady();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AILog.i(TAG, "isRemoteReady: %s", result);
        return result;
    }

    /**
     * Enabling passes the package name and keepAliveBinder to login; disabling passes only the
     * binder to logout. When the pool binder is not alive this only logs.
     */
    public void setDaemonEnabled(boolean setEnable) {
        AILog.d(TAG, "setDaemonEnabled with: enable = " + setEnable);
        if (BinderDetector.isBinderAlive(binderPool)) try {
            if (setEnable) {
                binderPool.login(IntegrateContext.getInstance().getPackageName(), keepAliveBinder);
            } else {
                binderPool.logout(keepAliveBinder);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        else {
            AILog.w(TAG, "setDaemonEnabled: binder is null");
        }
    }

    /**
     * Called for each newly added listener. While the latch count is above zero the listener is
     * not called here. Otherwise it is called on the caller's thread if the remote side is ready,
     * and skipped if not.
     */
    public void executeImmediatelyIfReady(OnSpeechReadyListener onReadyListener) {
        AILog.d(TAG, "executeImmediatelyIfReady with: listener = " + onReadyListener);
        if (callbackCountDownLatch != null && callbackCountDownLatch.getCount() > 0) {
            AILog.i(TAG, "executeImmediatelyIfReady: executeRemoteReady is running in worker thread");
        } else if (isRemoteReady()) {
            onReadyListener.onSpeechReady();
        } else {
            AILog.i(TAG, "executeImmediatelyIfReady: remote not ready %s", onReadyListener);
        }
    }

    /**
     * Creates the "accessor_ready" thread lazily under readyLock, so concurrent callers share one
     * handler; after quitReadyHandler the next call starts a new thread.
     */
    private Handler getReadyHandler() {
        AILog.d(TAG, "getReadyHandler: ");
        synchronized (readyLock) {
            if (readyHandler == null) {
                readyThread = new HandlerThread("accessor_ready");
                readyThread.start();
                readyHandler = new Handler(readyThread.getLooper());
            }
            return readyHandler;
        }
    }

    /**
     * Drops queued ready runs and stops the thread before a rebind, so a sequence queued for the
     * old connection does not run. The fields are nulled so getReadyHandler builds new ones.
     */
    private void quitReadyHandler() {
        AILog.d(TAG, "quitReadyHandler: ");
        synchronized (readyLock) {
            AILog.v(TAG, "quitReadyHandler: " + " begin");
            if (readyHandler != null) {
                readyHandler.removeCallbacksAndMessages(null);
                readyThread.quit();
                readyHandler = null;
                readyThread = null;
            }
            AILog.v(TAG, "quitReadyHandler: " + " end");
        }
    }

    /**
     * Queued at the front of the ready thread's queue, ahead of anything already waiting there.
     * The steps run in order: keep-alive login, binder acquisition by every user, then listener
     * notification.
     */
    private void executeRemoteReady() {
        AILog.d(TAG, "executeRemoteReady");
        final CountDownLatch runLatch = new CountDownLatch(1);
        callbackCountDownLatch = runLatch;
        getReadyHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                AILog.d(TAG, "executeRemoteReady#run");
                setDaemonEnabled(true);

                /* 触发binder申请 */
                if (binderUsers != null) for (AbstractMaintainableManager user : binderUsers) {
                    user.acquireBinder();
                    AILog.d(TAG, "executeRemoteReady#run " + user);
                }

                // remote ready listener
                List<OnSpeechReadyListener> OnReadyListeners = IntegrateContext
                        .getInstance().getReadyListeners();

                // Released after the listener snapshot is taken and before any listener runs; from
                // here executeImmediatelyIfReady calls new listeners directly again.
                runLatch.countDown();
                if (OnReadyListeners != null) {
                    for (OnSpeechReadyListener listener : OnReadyListeners) {
                        if (listener != null) {
                            AILog.d(TAG, "executeRemoteReady: %s", listener);
                            listener.onSpeechReady();
                        }
                    }
                } else {
                    AILog.w(TAG, "AIOSReadyListeners is null!");
                }
            }
        });
    }

    private class BinderPoolServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            AILog.d(TAG, "onServiceConnected with: name = " + name
                    + ", service = " + service
                    + ", client = " + IntegrateContext.getInstance().getPackageName());
            binderPool = BinderPoolInterface.Stub.asInterface(service);

            AILog.i(TAG, "onServiceConnected: count down latch[%s], binderPool[%s]", connectServiceLatch.getCount(), binderPool);
            if (connectServiceLatch.getCount() > 0) {
                connectServiceLatch.countDown();
            }
            try {
                if (isBinderAlive()) {
                    // 挂上死亡监听
                    binderPool.asBinder().linkToDeath(binderPoolDeathRecipient, 0);
                    binderPool.registerRemoteReadyCallback(IntegrateContext.getInstance().getPackageName(), remoteReadyListener);
                    // 检测是否就绪
                    if (isRemoteReady()) {
                        executeRemoteReady();
                    }
                } else {
                    AILog.w(TAG, "onServiceConnected: binder pool is null");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AILog.d(TAG, "onServiceDisconnected with: name = " + name);
            // Restarts the bind and retry cycle; bindService does nothing while the pool binder
            // still reports alive.
            bindService();
        }
    }


    /**
     * Receives the host's callbacks. A reboot of the remote side is handled like a new ready
     * signal, rerunning login, binder acquisition and listener notification.
     */
    private class RemoteReadyListener extends RemoteReadyInterface.Stub {

        @Override
        public void onSpeechReady() throws RemoteException {
            AILog.d(TAG, "onSpeechReady");
            // The ready sequence starts only while the pool binder is alive; otherwise the signal
            // is only logged.
            if (isBinderAlive()) {
                executeRemoteReady();
            } else {
                AILog.d(TAG, "onSpeechReady: binder is not ready");
            }
        }

        @Override
        public void onSpeechRebooted() throws RemoteException {
            AILog.d(TAG, "onSpeechRebooted");
            onSpeechReady();
        }
    }
}
