package com.quavador.integrate.contract.system.mmi.dispatch.inject;

import android.app.Instrumentation;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quavador.lyra.ailog.AILog;

/**
 * 事件注入者，在单独的线程上同步注入事件
 */
public class InputEventInjector {

    private static final String TAG = "InputEventInjector";
    private Instrumentation instrumentation;
    private Handler injectHandler;

    private static class SingletonHolder {
        private static final InputEventInjector sInstance = new InputEventInjector();
    }

    /**
     * The thread is started here and never quit, so it lives as long as the process.
     */
    private InputEventInjector() {
        HandlerThread injectThread = new HandlerThread("event-dispatcher");
        injectThread.start();
        injectHandler = new Handler(injectThread.getLooper());
        instrumentation = new Instrumentation();
    }

    public static InputEventInjector getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * The sync Instrumentation calls block until the event is processed, which is why they run on
     * the injector thread. Any exception is printed and dropped, so one failed event does not stop
     * later ones.
     */
    public void injectKeyEvent(final KeyEvent event) {
        AILog.d(TAG, "injectKeyEvent with: event = " + event);
        injectHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    instrumentation.sendKeySync(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void injectKeyDownUpEvent(final int keyCode) {
        injectHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    instrumentation.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void injectMotionEvent(final MotionEvent event) {
        injectHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    instrumentation.sendPointerSync(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void injectStringText(final String text) {
        injectHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    instrumentation.sendStringSync(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
