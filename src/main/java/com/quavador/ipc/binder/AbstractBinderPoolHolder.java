package com.quavador.ipc.binder;

import android.os.IBinder;

import com.quavador.lyra.ailog.AILog;

import java.util.concurrent.CountDownLatch;

public abstract class AbstractBinderPoolHolder {

    private static final String TAG = "AbstractBinderPoolHolder";
    /**
     * Starts at count 1. await blocks on it until it is counted down.
     */
    protected CountDownLatch connectServiceLatch;

    protected AbstractBinderPoolHolder() {
        connectServiceLatch = new CountDownLatch(1);
    }

    /**
     * 连接服务端
     */
    public abstract void bindService();

    /**
     * Shares the lock with await, so a rebind waits while another thread is blocked in await on
     * this holder. Binds only when the current connection is not alive.
     */
    public synchronized void bindServiceInternal() {
        AILog.d(TAG, "bindService");
        if (!isBinderAlive()) {
            bindService();
        }
    }

    /**
     * 服务端binder连接是否存活
     */
    public abstract boolean isBinderAlive();

    /**
     * 获取binder连接
     *
     * @param module 获取对象
     */
    public abstract AcquireResponse acquireBinder(String module);

    /**
     * 等待服务端连接成功
     *
     * @return true：等待结束，false：等待被中断
     */
    public synchronized boolean await() {
        AILog.d(TAG, "await[%d]", connectServiceLatch.getCount());
        try {
            // A latch that was already released is replaced. Each call therefore waits for a new
            // countDown instead of returning at once.
            if (connectServiceLatch.getCount() <= 0) {
                connectServiceLatch = new CountDownLatch(1);
            }
            AILog.i(TAG, "await begin[%s]", connectServiceLatch.getCount());
            connectServiceLatch.await();
            AILog.i(TAG, "await after[%s], release latch", connectServiceLatch.getCount());
            return true;
        } catch (InterruptedException e) {
            // Returns false on interrupt. The exception is only printed, and the interrupt flag
            // stays cleared.
            e.printStackTrace();
        }
        return false;
    }




    /**
     * 监听binder pool连接的存亡
     */
    public class BinderPoolDeathRecipient implements IBinder.DeathRecipient {

        @Override
        public void binderDied() {
            AILog.w(TAG, "BinderPoolDeathRecipient#binderDied");
            bindServiceInternal();
        }
    }
}
