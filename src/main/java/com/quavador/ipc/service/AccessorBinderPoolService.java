/*
 * Runs a bound service that hands out named binders, which static addAccessor and removeAccessor
 * put in the shared map, and relays speech-ready and speech-rebooted events from DuiHawk to
 * clients. onCreate swaps in a pool that keeps client callbacks in a RemoteCallbackList and asks
 * DuiHawk whether the dialog is ready. It also points the static current listener at this
 * instance. A single static forwarder, added to DuiHawk once per process, calls whichever listener
 * is current, and onDestroy clears it. Ready events go out as an ACCESS_READY broadcast and to
 * every callback; rebooted events go only to callbacks.
 */
package com.quavador.ipc.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.quavador.ipc.RemoteReadyInterface;
import com.quavador.ipc.internal.hawk.impl.DuiHawk;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;

import java.util.HashMap;

/**
 * 管理Accessor的服务端
 *
 */

public class AccessorBinderPoolService extends BinderPoolService {

    private static final String TAG = "AccessorBinderPoolService";
    public final static String ACCESS_DEATH = "com.quavador.lyra.action.ACCESS_DEATH";
    public final static String ACCESS_READY = "com.quavador.lyra.action.ACCESS_READY";

    /**
     * Created in onCreate, and also lazily on registration; each entry stores the client's package
     * name as its cookie, which the broadcast loops log.
     */
    private RemoteCallbackList<RemoteReadyInterface> speechReadyCallbacks;

    // Added to DuiHawk once per process; it forwards only to the listener of the live service.
    private static volatile OnSpeechReadyListener currentSpeechReadyListener;
    /**
     * A plain static flag, read and set only in onCreate, which Android runs on the main thread;
     * it keeps a later instance in the same process from adding the forwarder to DuiHawk a second
     * time.
     */
    private static boolean speechReadyForwarderAdded;
    private static final OnSpeechReadyListener SPEECH_READY_FORWARDER = new OnSpeechReadyListener() {
        @Override
        public void onSpeechReady() {
            // Reads the volatile field once into a local, so the null check and the call use the
            // same listener even if onDestroy clears the field in between.
            OnSpeechReadyListener l = currentSpeechReadyListener;
            if (l != null) {
                l.onSpeechReady();
            }
        }

        @Override
        public void onSpeechRebooted() {
            OnSpeechReadyListener l = currentSpeechReadyListener;
            if (l != null) {
                l.onSpeechRebooted();
            }
        }
    };

    /**
     * Creates the map if it is null, then stores or replaces the binder under name. Returns true
     * only when a binder already held that name; adding the same name twice returns false, then
     * true.
     */
    public static boolean addAccessor(String name, IBinder binder) {
        AILog.i(TAG, "addAccessor with: name = " + name + ", binder = " + binder);
        if (binders == null) {
            binders = new HashMap<>();
        }
        return binders.put(name, binder) != null;
    }

    /**
     * Returns true only when the map exists and held a binder for name; the null check comes
     * first, so a null map gives false instead of throwing.
     */
    public static boolean removeAccessor(String name) {
        AILog.i(TAG, "removeAccessor with: name = " + name);
        return binders != null && binders.remove(name) != null;
    }

    public AccessorBinderPoolService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        speechReadyCallbacks = new RemoteCallbackList<>();
        // Replaces the base class's default pool before any client can bind, so onBind hands out
        // the pool that records callbacks and asks DuiHawk for readiness.
        binderPool = new BinderPoolCareReady();
        // Each new instance overwrites the static field, so the shared forwarder always reaches
        // the most recently created service.
        currentSpeechReadyListener = new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "onSpeechReady");
                Intent intent = new Intent(ACCESS_READY);
                // Without FLAG_INCLUDE_STOPPED_PACKAGES, apps in the stopped state would not
                // receive the broadcast.
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                sendBroadcast(intent);
                // beginBroadcast returns the callback count and must be paired with
                // finishBroadcast. A RemoteException from one client is printed, and the loop goes
                // on to the rest.
                final int n = speechReadyCallbacks.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        speechReadyCallbacks.getBroadcastItem(i).onSpeechReady();
                        AILog.d(TAG,"callback[%s] is invoked", speechReadyCallbacks.getBroadcastCookie(i));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                speechReadyCallbacks.finishBroadcast();
            }

            @Override
            public void onSpeechRebooted() {
                AILog.d(TAG, "onSpeechRebooted");
                final int n = speechReadyCallbacks.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        speechReadyCallbacks.getBroadcastItem(i).onSpeechRebooted();
                        AILog.d(TAG, "callback[%s] is invoked", speechReadyCallbacks.getBroadcastCookie(i));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                speechReadyCallbacks.finishBroadcast();
            }
        };
        if (!speechReadyForwarderAdded) {
            speechReadyForwarderAdded = true;
            DuiHawk.getInstance().addOnSpeechReadyListener(SPEECH_READY_FORWARDER);
        }
    }

    @Override
    public void onDestroy() {
        // With the listener cleared, the forwarder drops later events instead of broadcasting
        // through a destroyed service and its callback list.
        currentSpeechReadyListener = null;
        super.onDestroy();
    }

    @Override
    protected void wakeupDeathApplication(String packageName) {
        AILog.d(TAG, "wakeupDeathApplication with: packageName = " + packageName);
        Intent intent = new Intent(ACCESS_DEATH);
        // Receivers get the package under the key "package.name", one name per broadcast (see
        // onUnbind).
        intent.putExtra("package.name", packageName);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
    }

    private class BinderPoolCareReady extends BinderPool {

        private BinderPoolCareReady() {
            super();
        }

        @Override
        public void registerRemoteReadyCallback(String packageName, RemoteReadyInterface cb) throws RemoteException {
            AILog.d(TAG, "registerRemoteReadyCallback with: packageName = " + packageName + ", cb = " + cb);
            if (speechReadyCallbacks == null) {
                speechReadyCallbacks = new RemoteCallbackList<>();
            }
            // Keyed by the callback's binder; the package name is kept only as the cookie.
            speechReadyCallbacks.register(cb, packageName);
        }

        @Override
        public void unregisterRemoteReadyCallback(String packageName, RemoteReadyInterface cb) throws RemoteException {
            AILog.d(TAG, "unregisterRemoteReadyCallback with: packageName = " + packageName + ", cb = " + cb);
            if (speechReadyCallbacks != null) {
                // Matching is by callback only; packageName is used just for logging.
                speechReadyCallbacks.unregister(cb);
            }
        }

        @Override
        public boolean isRemoteReady() throws RemoteException {
            AILog.d(TAG, "isRemoteReady");
            // Unlike the base pool, which always answers true, readiness here follows DuiHawk's
            // dialog state.
            return DuiHawk.getInstance().isDialogReady();
        }
    }
}
