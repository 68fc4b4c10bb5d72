package com.quavador.ipc.binder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.quavador.integrate.contract.internal.binder.BinderPoolHolder;
import com.quavador.ipc.callable.BooleanDelayCallable;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.ipc.strategy.BlockFirstUnpreparedInvokeStrategy;
import com.quavador.ipc.strategy.UnpreparedInvokeStrategy;
import com.quavador.lyra.ailog.AILog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 可维护的binder模型
 */
public abstract class AbstractMaintainableBinderUser {

    protected String tag = "AbstractMaintainableManager";

    private UnpreparedInvokeStrategy strategy;
    protected CopyOnWriteArrayList<DelayCallable<?>> callableCopyOnWriteArrayList;
    private HandlerThread acquireLoop;
    private Handler acquireThread;
    protected IBinder serviceBinder;
    protected AcquireResponse acquireResponse;

    public AbstractMaintainableBinderUser(UnpreparedInvokeStrategy strategy, String tag) {
        this.tag = tag;
        // acquireBinder runs before strategy and the queue are assigned, and before subclass
        // fields are initialized. onServerBinder must not depend on them when it fires from here.
        acquireBinder();
        this.strategy = strategy;
        callableCopyOnWriteArrayList = new CopyOnWriteArrayList<>();
        // 设置服务连接回调
        setServiceConnectedCallback();
    }

    protected abstract String getBindProtocolName();

    /**
     * Created lazily. quitAcquireHandler drops it, and the next retry creates a new thread.
     */
    private synchronized Handler getAcquireHandler() {
        AILog.d(tag, "getReadyHandler: ");
        if (acquireThread == null) {
            acquireLoop = new HandlerThread("accessor_ready");
            acquireLoop.start();
            acquireThread = new Handler(acquireLoop.getLooper());
        }
        return acquireThread;
    }

    private synchronized void quitAcquireHandler() {
        AILog.d(tag, "quitReadyHandler: ");
        if (acquireThread != null) {
            // Pending retries are removed before the looper quits.
            acquireThread.removeCallbacksAndMessages(null);
            acquireLoop.quit();
            acquireLoop = null;
            acquireThread = null;
        }
    }


    protected abstract void onServerBinder();

    protected void acquireBinder() {
        AILog.d(tag, "acquireBinder: ");
        acquireResponse = BinderPoolHolder.getInstance().acquireBinder(getBindProtocolName());
        AILog.d(tag, "[acquireBinder] -> acquireResponse = " + (acquireResponse != null));
        // A null response is retried every 500 ms on the accessor_ready thread until one arrives.
        // Clearing earlier callbacks keeps at most one retry pending. onServerBinder may therefore
        // run on the caller's thread or on that thread.
        if (acquireResponse == null) {
            getAcquireHandler().removeCallbacksAndMessages(null);
            getAcquireHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    acquireBinder();
                }
            }, 500);
        } else {
            onServerBinder();
        }
    }

    /**
     * 设置服务端binder连接回调
     */
    protected abstract void setServiceConnectedCallback();

    protected abstract boolean bindService();

    protected abstract boolean isBinderPoolAlive();

    protected abstract boolean lockBinderPool();

    protected abstract IInterface getIInterface();

    protected void serverDied() {
        AILog.d(tag, "serverDied: ");
        quitAcquireHandler();
    }

    /**
     * 是否可以远程调用方法
     */
    protected boolean canInvokeRemoteCall() {
        // Needs both an interface and a live serviceBinder. The liveness check pings the binder.
        boolean canInvoke = getIInterface() != null && BinderDetector.isBinderAlive(serviceBinder);
        if (!canInvoke) {
            AILog.w(tag, "canInvokeRemoteCall: false");
        }
        return canInvoke;
    }

    /**
     * 维护断开的binder，当前binder断开时需要重连
     * 如果binder池存活就从binder池重新获取binder，如果binder仍然断开，则重连服务端
     *
     * @return 始终为true
     */
    protected boolean maintainDeadBinder() {
        AILog.w(tag, "maintainDeadBinder");
        if (isBinderPoolAlive()) {
            AILog.w(tag, "maintainDeadBinder: binder pool alive, reacquire from binder pool");
            acquireBinder();
        }

        // Checked after the reacquire attempt, so bindService runs only when the pool is dead or
        // reacquiring did not revive serviceBinder.
        if (BinderDetector.isBinderDied(serviceBinder)) {
            AILog.w(tag, "maintainDeadBinder: binder pool died or reacquire failed.  begin binds service");
            bindService();
        } else {
            AILog.i(tag, "maintainDeadBinder: maintain mission complete.");
        }
        return true;
    }

    protected boolean dealWithUnpreparedCase() {
        AILog.d(tag, "dealWithUnpreparedCase");
        // The callable returns true, so the result shows whether the remote became usable: true
        // when it is ready or after blocking. Otherwise the result is the callable's empty or
        // failure value, with null mapped to false. skipDirectReturn forces the queue or block
        // path.
        Boolean result = dealWithUnpreparedCase(new BooleanDelayCallable() {
            @Override
            public Boolean call() throws Exception {
                return true;
            }
        }, true, false);
        if (result != null) {
            return result;
        }
        return false;
    }


    /**
     * 处理远程调用还没准备好时的异常情况
     */
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> callable) {
        AILog.d(tag, "dealWithUnpreparedCase with: callable = " + callable);
        return dealWithUnpreparedCase(callable, false, false);
    }

    protected <T> T dealWithUnpreparedCase(DelayCallable<T> callable, boolean isSynchronousApi) {
        AILog.d(tag, "dealWithUnpreparedCase with: isSynchronousApi = " + isSynchronousApi + ", runnable = " + callable);
        return dealWithUnpreparedCase(callable, isSynchronousApi, false);
    }

    /**
     * 处理远程调用还没准备好时的异常情况
     */
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> callable, boolean isSynchronousApi, boolean skipDirectReturn) {
        AILog.d(tag, "dealWithUnpreparedCase with: isSynchronousApi = " + isSynchronousApi + ", callable = " + callable);
        if (callable == null) {
            AILog.e(tag, "dealWithUnpreparedCase: callable is null");
            return null;
        }
        // A direct call needs both a live binder and the pool's remote-ready flag. An exception
        // from the call falls through to the failure value.
        if (BinderDetector.isBinderAlive(serviceBinder) && BinderPoolHolder.getInstance().isRemoteReady()) {
            try {
                AILog.i(tag, "maintainDeadBinder: callable can invoke immediately.");
                return callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // If maintenance revives the binder, or the binder is alive but the remote is not
            // ready, no strategy applies and the failure value is returned without calling.
            maintainDeadBinder();
            AILog.i(tag, "dealWithUnpreparedCase: %s", getStrategy());
            if (BinderDetector.isBinderDied(serviceBinder)) {

                // Strategies are tried in this order: direct return, queue, block. A queued
                // callable returns its empty value now.
                boolean isMainThread = isMainThread();
                // 判断是否需要提前返回
                if (!skipDirectReturn && getStrategy().isDirectReturn(isMainThread, isSynchronousApi)) {
                    return callable.getFailureValue();
                }
                if (getStrategy().isQueueCache(isMainThread)) {
                    enqueue(callable);
                    AILog.i(tag, "dealWithUnpreparedCase: %s", callable);
                    return callable.getEmptyValue();
                }
                if (getStrategy().isBlock(isMainThread)) {
                    try {
                        // The result of lockBinderPool is ignored. The callable runs once it
                        // returns, whatever state the binder is in.
                        lockBinderPool();
                        AILog.i(tag, "maintainDeadBinder: CountDownLatch release, %s", serviceBinder);
                        return callable.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 阻塞或者加入队列都不行，直接返回FailureValue
        return callable.getFailureValue();
    }

    private boolean enqueue(DelayCallable<?> callable) {
        AILog.d(tag, "enqueue with: callable = " + callable);
        boolean needCache = false;
        if (callable != null) {
            if (callableCopyOnWriteArrayList == null) {
                callableCopyOnWriteArrayList = new CopyOnWriteArrayList<>();
            }
            AILog.d(tag, "enqueue: callable[%s]", callable);
            needCache = callableCopyOnWriteArrayList.add(callable);
        }
        return needCache;
    }

    /**
     * 监听binder自身的死亡回调
     */
    public class MaintainDeathRecipient implements IBinder.DeathRecipient {
        private String moduleName;

        public MaintainDeathRecipient(String moduleName) {
            this.moduleName = moduleName;
        }

        @Override
        public void binderDied() {
            // serverDied runs after maintenance and quits the acquire thread. This discards any
            // 500 ms retry that acquireBinder has just posted.
            AILog.d(tag, "%s#binderDied", moduleName);
            // binder死亡，去维护尝试复活它
            maintainDeadBinder();
            // 服务端异常死亡，一系列后续处理
            serverDied();
        }
    }


    /**
     * Threads without a looper count as not main.
     */
    private boolean isMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * The default strategy is created lazily on first use.
     */
    private UnpreparedInvokeStrategy getStrategy() {
        // 如果未设置策略，采用阻塞优先策略
        if (strategy == null) {
            strategy = new BlockFirstUnpreparedInvokeStrategy();
        }
        return strategy;
    }

}
