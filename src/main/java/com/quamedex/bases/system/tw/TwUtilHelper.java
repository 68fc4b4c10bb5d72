/*
 * Wraps a TWUtilWrapper connection as a shared, reference-counted instance. open() creates the
 * instance once, either through a configured creator or directly, and only the call that moves the
 * counter from zero really opens the connection, using an id list built by doOpen. close() stops
 * and closes the connection when the count returns to zero. Incoming messages reach a main-looper
 * Handler, which is registered with the wrapper after a successful open and passes each message,
 * keyed by msg.what, to the listeners held in a concurrent map. Subclasses can replace or extend
 * the id list through openIds and extraOpenIds, and callers must pair each open with a close and
 * each registration with an unregistration.
 */
package com.quamedex.bases.system.tw;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quamedex.bases.BasicComponentInitializer;
import com.quamedex.bases.TwUtilHelperCreator;
import com.quamedex.bases.system.tw.cmd.Command;
import com.quamedex.bases.utils.DFLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一般用来操作车机底层厂商的字节码帮助类，
 * <p>
 * 监听命令请使用{@link #registerCmdHandler(TwCmdHandler, int...)},不用使用后必须使用{@link #unregisterCmdHandler(TwCmdHandler)}移除
 */
public class TwUtilHelper {
    /**
     * Shared instance, volatile so that the double-checked creation in open() publishes a fully
     * built object to other threads.
     */
    private static volatile TwUtilHelper mHelper;
    protected final TWUtilWrapper mTwUtil = new TWUtilWrapper();
    /**
     * Number of open() calls not yet matched by close(); the connection is opened on the step from
     * 0 to 1 and closed on the step from 1 to 0.
     */
    private final AtomicInteger mCounter = new AtomicInteger();
    /**
     * Maps a received command id to its listeners; the lists are copy-on-write so dispatch can
     * iterate while other threads add or remove listeners.
     */
    private final ConcurrentHashMap<Integer, List<TwCmdHandler>> mTwCmdHandlers = new ConcurrentHashMap<>();
    private final Handler mTwCmdHandler;

    public TwUtilHelper() {
        SystemEventOpt mSystemEventOpt = BasicComponentInitializer.get().initConfig.mSystemEventOpt;
        // Read once here, so a later change to the config does not switch command logging on or
        // off for this instance; a missing option means no logging.
        final boolean logReceiveCmd = mSystemEventOpt != null && mSystemEventOpt.logReceiveCmd;
        // Bound to the main looper, so every listener callback and every runnable given to post or
        // postDelayed runs on the main thread, in queue order.
        mTwCmdHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                List<TwCmdHandler> cmdHandlers = mTwCmdHandlers.get(msg.what);
                if (logReceiveCmd) {
                    DFLog.d("TwUtilHelper", "tw cmd Handler receive:0x" + Integer.toHexString(msg.what));
                }
                // Commands with no entry, or whose list was emptied by unregistering, are dropped
                // after the optional log line.
                if (cmdHandlers != null && cmdHandlers.size() > 0) {
                    for (TwCmdHandler cmdHandler :
                            cmdHandlers) {
                        cmdHandler.onCommandReceive(msg);
                    }
                }
            }
        };
    }

    public void post(Runnable r) {
        mTwCmdHandler.post(r);
    }

    public void postDelayed(long delay, Runnable r) {
        mTwCmdHandler.postDelayed(r, delay);
    }

    public interface TwCmdHandler {
        void onCommandReceive(Message message);
    }

    public int write(int what) {
        return mTwUtil.write(what);
    }

    public int write(int what, int arg1) {
        return mTwUtil.write(what, arg1);
    }

    public int write(int what, int arg1, int arg2) {
        return mTwUtil.write(what, arg1, arg2);
    }

    public int write(int what, int arg1, int arg2, Object obj) {
        return mTwUtil.write(what, arg1, arg2, obj);
    }

    public int write(int what, int arg1, int arg2, Object obj, Object remain) {
        return mTwUtil.write(what, arg1, arg2, obj, remain);
    }

    public void close() {
        // A close with the counter already at zero does nothing.
        if (mCounter.get() > 0) {
            // Only the close that brings the count to zero shuts the wrapper down, calling stop
            // before close.
            if (mCounter.decrementAndGet() == 0) {
                mTwUtil.stop();
                mTwUtil.close();
            }
        }
    }

    private void openInternal() {
        int res = doOpen();
        if (res == 0) {
            // Any handler already registered under this tag is removed first, then this instance's
            // main-looper handler is added under it.
            synchronized (TwUtilHelper.class) {
                //绑定消息接收监听
                mTwUtil.removeHandler("TwUtilHelper");
                mTwUtil.addHandler("TwUtilHelper", mTwCmdHandler);
            }
        } else {
            // A failed open gives back the count taken in open(), so the next open() again finds
            // zero and retries; the caller still receives the instance.
            mCounter.decrementAndGet();
        }
    }

    /**
     * Uses openIds(), or the TwCmd defaults when that is null, followed by any extraOpenIds(); for
     * example, base {1, 2} and extras {3} give {1, 2, 3}. openInternal treats a returned 0 as
     * success.
     */
    public int doOpen() {
        short[] openIds = openIds();
        if (openIds == null) {
            openIds = innerOpenIds();
        }
        short[] exIds = extraOpenIds();
        if (exIds != null) {
            int preSize = openIds.length;
            int exSize = exIds.length;
            short[] allIds = new short[preSize + exSize];
            for (int i = 0; i < allIds.length; i++) {
                if (i < preSize) {
                    allIds[i] = openIds[i];
                } else {
                    allIds[i] = exIds[i - preSize];
                }
            }
            openIds = allIds;
        }
        DFLog.e("TwUtilHelper", "open ids:" + Arrays.toString(openIds));
        return mTwUtil.open(openIds);
    }


    /**
     * One open id per TwCmd constant, in declaration order.
     */
    private short[] innerOpenIds() {
        short[] twCmds = new short[TwCmd.values().length];
        int i = 0;
        for (TwCmd twCmd : TwCmd.values()) {
            twCmds[i++] = twCmd.openId;
        }
        return twCmds;
    }

    /**
     * A configured creator may supply a subclass, and a null creator or null result falls back to
     * the base class. Every call takes one reference that the caller must release with close().
     */
    public static TwUtilHelper open() {
        if (mHelper == null) {
            synchronized (TwUtilHelper.class) {
                if (mHelper == null) {
                    TwUtilHelperCreator creator = BasicComponentInitializer.get().initConfig.mTwUtilHelperCreator;
                    TwUtilHelper helper = null;
                    if (creator != null) {
                        helper = creator.create();
                    }
                    DFLog.d("TwUtilHelper", "outer create TwUtilHelper:" + helper);
                    mHelper = helper == null ? new TwUtilHelper() : helper;
                }
            }
        }
        TwUtilHelper helper = mHelper;
        // getAndIncrement returns the old count, so only the caller that finds zero performs the
        // real open.
        if (helper.mCounter.getAndIncrement() == 0) {
            helper.openInternal();
        }
        return helper;
    }

    /**
     * Translates each Command to its receive id and registers the listener under those ids.
     */
    public void registerCmdHandler(TwCmdHandler cmdHandler, Command... cmds) {
        int[] receiveIds = new int[cmds.length];
        for (int i = 0; i < cmds.length; i++) {
            receiveIds[i] = cmds[i].receiveId();
        }
        registerCmdHandler(cmdHandler, receiveIds);
    }

    /**
     * Creates the list for an id on first use and skips a listener already present for that id; an
     * empty id list registers nothing, and a null listener throws IllegalArgumentException.
     */
    public void registerCmdHandler(TwCmdHandler cmdHandler, int... cmds) {
        if (cmdHandler == null) {
            throw new IllegalArgumentException("cmd handler can not be null.");
        }
        // The lock makes the get, create and put sequence atomic, so two threads registering the
        // same new id cannot each install a list and lose one listener.
        synchronized (mTwCmdHandlers) {
            for (int cmd :
                    cmds) {
                List<TwCmdHandler> cmdHandlers = mTwCmdHandlers.get(cmd);
                if (cmdHandlers == null) {
                    cmdHandlers = new CopyOnWriteArrayList<>();
                    cmdHandlers.add(cmdHandler);
                    mTwCmdHandlers.put(cmd, cmdHandlers);
                } else {
                    if (!cmdHandlers.contains(cmdHandler)) {
                        cmdHandlers.add(cmdHandler);
                    }
                }
            }
        }
    }

    /**
     * Removes the listener from this one id only, matching by equals; the list stays in the map
     * even when it becomes empty.
     */
    public void unregisterCmdHandler(int cmd, TwCmdHandler cmdHandler) {
        List<TwCmdHandler> cmdHandlers = mTwCmdHandlers.get(cmd);
        if (cmdHandlers != null) {
            cmdHandlers.remove(cmdHandler);
        }
    }

    /**
     * Removes the listener from every id, matching by reference; removing inside the loop is
     * allowed because copy-on-write iteration walks a snapshot.
     */
    public void unregisterCmdHandler(TwCmdHandler cmdHandler) {
        for (List<TwCmdHandler> cmdHandlers :
                mTwCmdHandlers.values()) {
            for (TwCmdHandler handler :
                    cmdHandlers) {
                if (handler == cmdHandler) {
                    cmdHandlers.remove(handler);
                }
            }
        }
    }

    public void requestSource(int sourceType) {
        mTwUtil.requestSource(sourceType);
    }

    public void requestSource(Source source) {
        mTwUtil.requestSource(source.value);
    }

    /**
     * The base version returns null; the constructor reads the option from the initializer's
     * config rather than calling this.
     */
    public SystemEventOpt getSystemEventOpt() {
        return null;
    }

    /**
     * Override to replace the default TwCmd id list; returning null keeps the defaults.
     */
    public short[] openIds() {
        return null;
    }

    /**
     * Override to append ids after the base list; returning null appends nothing.
     */
    public short[] extraOpenIds() {
        return null;
    }
}
