/*
 * Process-wide holder for the app context, package name, configuration and ready listeners grouped
 * by priority. initialize stores these, registers the optional listener at priority 0 and starts
 * BinderPoolHolder's binding. Listeners sit in a SparseArray keyed by priority. getReadyListeners
 * flattens them from priority 0 upward, so lower numbers are notified first and duplicates appear
 * once. Adding a listener also lets BinderPoolHolder call it right away when the remote side is
 * already ready.
 */
package com.quavador.integrate.contract.internal.context;

import android.content.Context;
import android.util.SparseArray;

import com.quavador.integrate.contract.internal.binder.BinderPoolHolder;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.ipc.strategy.BlockFirstUnpreparedInvokeStrategy;
import com.quavador.lyra.ailog.AILog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IntegrateContext {

    private static final String TAG = "IntegrateContext";
    private Context context;
    private String packageName;

    private static class SingletonHolder {
        private static final IntegrateContext sInstance = new IntegrateContext();
    }

    public static IntegrateContext getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Priorities order ready notification, lowest number first; 0 is used for the listener passed
     * to initialize.
     */
    protected static final int PRIORITY_INTERNAL = 0;
    public static final int PRIORITY_EMERGENCY = 1;
    public static final int PRIORITY_HIGH = 2;
    public static final int PRIORITY_NORMAL = 3;

    /**
     * Upper bound of the scan in getReadyListeners, equal to PRIORITY_NORMAL. Listeners stored
     * under a priority above it, or below 0, are kept but never returned.
     */
    protected static final int PRIORITY_LOWEST = 3;


    private LitConfiguration litConfiguration;
    private SparseArray<List<OnSpeechReadyListener>> readySparseArray
            = new SparseArray<>();

    private IntegrateContext() {
    }

    /**
     * The fields are set before bindService, whose bind thread reads the context through
     * getContext; a null listener is simply not registered.
     */
    public void initialize(Context context, String packageName,
                           LitConfiguration configuration, OnSpeechReadyListener readyListener) {
        this.context = context;
        this.packageName = packageName;
        this.litConfiguration = configuration;
        if (readyListener != null) {
            addOnReadyListener(PRIORITY_INTERNAL, readyListener);
        }

        BinderPoolHolder.getInstance().bindService();
    }

    /**
     * Lazily builds a default with BlockFirstUnpreparedInvokeStrategy when initialize received
     * null or was never called.
     */
    public LitConfiguration getConfiguration() {
        if (litConfiguration == null) {
            litConfiguration = new LitConfiguration.Builder()
                    .setUnpreparedInvokeStrategy(new BlockFirstUnpreparedInvokeStrategy())
                    .build();
        }
        return litConfiguration;
    }

    public String getPackageName() {
        return packageName;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Creates the priority's list on first use and appends the listener; duplicates are allowed
     * within one list. It then asks BinderPoolHolder to call the listener immediately if the
     * remote side is ready.
     */
    public void addOnReadyListener(int priority, OnSpeechReadyListener onReadyListener) {
        AILog.d(TAG, "addOnReadyListener with: priority = " + priority + ", onReadyListener = " + onReadyListener);
        if (readySparseArray == null) {
            readySparseArray = new SparseArray<>();
        }
        List<OnSpeechReadyListener> onReadyListeners = readySparseArray.get(priority);
        if (onReadyListeners == null) {
            // remote ready listener
            AILog.i(TAG, "addOnReadyListener: listeners[%s] is null, create it", priority);
            onReadyListeners = new CopyOnWriteArrayList<>();
            readySparseArray.append(priority, onReadyListeners);
        }
        onReadyListeners.add(onReadyListener);
        BinderPoolHolder.getInstance().executeImmediatelyIfReady(onReadyListener);
    }

    /**
     * Removes only from the given priority's list; an unknown priority or listener leaves
     * everything unchanged.
     */
    public void removeOnReadyListener(int priority, OnSpeechReadyListener onReadyListener) {
        AILog.d(TAG, "removeOnReadyListener with: priority = " + priority + ", onReadyListener = " + onReadyListener);
        if (readySparseArray == null) return;

        List<OnSpeechReadyListener> onReadyListeners = readySparseArray.get(priority);
        AILog.i(TAG, "removeOnReadyListener: %s", onReadyListeners);
        if (onReadyListeners == null) {
            AILog.i(TAG, "removeOnReadyListener: %s priority has not listener");
            return;
        }
        onReadyListeners.remove(onReadyListener);
    }

    /**
     * Builds a new list on each call by walking priorities 0 to 3. addAllAbsent skips listeners
     * already taken: one registered at priorities 0 and 2 appears once, at its priority-0
     * position, and the log reports one lost element for priority 2.
     */
    public List<OnSpeechReadyListener> getReadyListeners() {
        AILog.d(TAG, "getReadyListeners:%s", readySparseArray);
        // 按照优先级排序
        CopyOnWriteArrayList<OnSpeechReadyListener> result = new CopyOnWriteArrayList<>();

        if (readySparseArray == null) readySparseArray = new SparseArray<>();

        for (int start = 0; start <= IntegrateContext.PRIORITY_LOWEST; start++) {
            List<OnSpeechReadyListener> listeners = readySparseArray.get(start);
            if (listeners != null && listeners.size() > 0) {
                int insertSize = result.addAllAbsent(listeners);
                if (insertSize != listeners.size()) {
                    AILog.w(TAG, "getReadyListeners[%s]: lost [%d] elements", start, listeners.size() - insertSize);
                } else {
                    AILog.d(TAG, "getReadyListeners[%s]: %s", start, listeners);
                }
            } else {
                AILog.w(TAG, "getReadyListeners[%s]: listeners is null", start);
            }
        }
        AILog.w(TAG, "getReadyListeners: %s", result);
        return result;
    }
}
