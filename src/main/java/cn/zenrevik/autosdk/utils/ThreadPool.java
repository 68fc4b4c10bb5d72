/*
 * Runs each submitted Runnable on its own thread, keeping up to POOL_CAPACITY finished threads
 * parked in a stack so later tasks reuse them instead of creating new ones. execute takes a parked
 * thread or a new one, and dispatch either starts it or wakes it. After the task, run() pushes the
 * thread back onto the stack and waits, or lets it end when the stack is full. The stack array and
 * poolSize are shared across threads and are changed only while holding the pool lock.
 */
package cn.zenrevik.autosdk.utils;

import android.os.Process;

public final class ThreadPool {
    /**
     * Volatile so the unlocked first check in obtainThread sees pushes made by parking threads;
     * the value is checked again under the lock before popping.
     */
    private static volatile int poolSize = 0;
    private static final int POOL_CAPACITY = 5;
    private static PoolThread[] pool = new PoolThread[POOL_CAPACITY];

    public static void execute(Runnable task) {
        obtainThread().dispatch(task);
    }

    // Reuses an idle pooled thread when one is available, otherwise creates a new one
    private static PoolThread obtainThread() {
        if (poolSize == 0) {
            return new PoolThread();
        }
        synchronized (pool) {
            if (poolSize == 0) {
                return new PoolThread();
            }
            poolSize--;
            // Last in, first out: the most recently parked thread is reused first.
            PoolThread thread = pool[poolSize];
            pool[poolSize] = null;
            return thread;
        }
    }

    private static final class PoolThread extends Thread {
        private volatile Runnable task;
        /**
         * dispatch always resets this to 0, the Android default priority, so each task starts at
         * default priority even if an earlier task changed it.
         */
        private volatile int priority;
        private volatile boolean running = false;

        public final void dispatch(Runnable task) {
            this.task = task;
            priority = 0;
            // Set first: the new thread may park and be handed out again before start() returns.
            if (!running) {
                running = true;
                start();
            } else {
                // A popped thread pushed itself and then waits while holding its own monitor, so
                // this block cannot enter until wait() has released it; the notify therefore
                // cannot arrive before the thread is waiting.
                synchronized (this) {
                    notify();
                }
            }
        }

        @Override
        public final void run() {
            while (true) {
                Process.setThreadPriority(priority);
                task.run();
                // Unlocked early exit when the pool is full; the same check is repeated under the
                // pool lock before pushing.
                if (poolSize >= POOL_CAPACITY) {
                    running = false;
                    return;
                }
                // Park this thread in the pool until the next task is dispatched
                synchronized (this) {
                    synchronized (pool) {
                        if (poolSize >= POOL_CAPACITY) {
                            running = false;
                            return;
                        }
                        pool[poolSize] = this;
                        poolSize++;
                    }
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        running = false;
                        return;
                    }
                }
            }
        }
    }

    public static final class ThreadPriority {
        public static final int NORMAL = 1;
        public static final int NET = 2;
        public static final int IMMEDIATELY = 3;

        protected ThreadPriority() {
        }
    }
}
