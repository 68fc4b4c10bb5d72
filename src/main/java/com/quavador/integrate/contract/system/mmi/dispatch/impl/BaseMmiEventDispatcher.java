/*
 * Routes input events through registered filters and then to key listeners or an injector.
 * dispatchInputEvent asks each filter in order, and the first one that rejects stops the event. A
 * surviving MmiKeyEvent goes to dispatchKeyEvent, which checks the key code and offers the event
 * to listeners in registration order until one returns true. A MotionEvent goes straight to
 * InputEventInjector, and any other type is logged and dropped. Subclasses override
 * dispatchKeyEvent to act on its false result.
 */
package com.quavador.integrate.contract.system.mmi.dispatch.impl;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.integrate.contract.system.mmi.dispatch.IMmiEventDispatcher;
import com.quavador.integrate.contract.system.mmi.dispatch.IMmiEventFilter;
import com.quavador.integrate.contract.system.mmi.dispatch.inject.InputEventInjector;
import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;
import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 说明：mmi分发事件管理类基础实现
 * </p>
 */
public class BaseMmiEventDispatcher implements IMmiEventDispatcher {

    protected static final String TAG = BaseMmiEventDispatcher.class
            .getSimpleName();

    /**
     * Filters and listeners are consulted in the order they were added; duplicates are kept, so
     * one added twice is asked twice.
     */
    protected List<IMmiEventFilter> eventFilterList = new ArrayList<>();
    protected List<OnKeyEventListener> keyEventListenerList = new ArrayList<>();


    @Override
    public void addEventFilter(IMmiEventFilter eventFilter) {
        eventFilterList.add(eventFilter);
    }

    @Override
    public void delEventFilter(IMmiEventFilter eventFilter) {
        // List.remove(Object) removes only the first matching entry; a filter added twice needs
        // two calls.
        eventFilterList.remove(eventFilter);
    }

    @Override
    public void removeEventFilter() {
        eventFilterList.clear();
    }

    @Override
    public boolean addOnKeyEventListener(OnKeyEventListener l) {
        // ArrayList.add returns true, including for a listener that is already registered.
        return keyEventListenerList.add(l);
    }

    @Override
    public boolean delOnKeyEventListener(OnKeyEventListener l) {
        // Returns false when the listener is not registered; only the first of any duplicates is
        // removed.
        return keyEventListenerList.remove(l);
    }

    @Override
    public boolean dispatchInputEvent(InputEvent event) {
        AILog.d(TAG, "dispatchInputEvent with: inputEvent = " + event);

        // A null event is only logged, and the method still returns true.
        if (event != null) {
            boolean isReject = false;
            //检测是否需要过滤该事件,
            for (IMmiEventFilter eventFilter : eventFilterList) {
                // The first rejecting filter wins, and later filters are not asked about this
                // event.
                if (eventFilter.isReject(event)) {

                    AILog.i(TAG, "filter[%s] reject event[%s]", eventFilter, event);

                    isReject = true;
                    break;
                }
            }

            //分发事件
            if (!isReject) {
                // A KeyEvent that is not an MmiKeyEvent matches neither branch and is dropped with
                // a warning.
                if (event instanceof MmiKeyEvent) {
                    dispatchKeyEvent((MmiKeyEvent) event);
                } else if (event instanceof MotionEvent) {
                    InputEventInjector.getInstance().injectMotionEvent((MotionEvent) event);
                } else {
                    AILog.w(TAG, "INVALID input event[%s], throw it!", event);
                }
            }
        } else {
            AILog.d(TAG, "poll null input event");
        }
        // Returns true whether the event was rejected, dispatched or dropped, so the result says
        // nothing about handling.
        return true;
    }


    protected boolean dispatchKeyEvent(MmiKeyEvent event) {
        boolean isHandle = false;
        AILog.d(TAG, "dispatchKeyEvent with: event = " + event);
        // Same test as MmiKeyEvent.isLegalKeyCode; a code such as -5 fails both ranges, no
        // listener is called and false is returned.
        if (!MmiKeyEvent.isLegalNativeKeyCode(event.getKeyCode())
                && !MmiKeyEvent
                .isLegalCustomizeKeyCode(event.getKeyCode())) {
            AILog.w(TAG, "INVALID key event[%s]", event);
        } else {
            // The long-press test runs before the action switch, so an event flagged as a long
            // press goes only to onKeyLongPress and never to onKeyDown.
            if (event.isLongPress()) {
                for (OnKeyEventListener l : keyEventListenerList) {
                    isHandle = l.onKeyLongPress(event.getKeyCode(), event);
                    if (isHandle) {
                        break;
                    }
                }
            } else {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        for (OnKeyEventListener l : keyEventListenerList) {
                            isHandle = l.onKeyDown(event.getKeyCode(), event);
                            if (isHandle) {
                                break;
                            }
                        }
                        break;
                    case KeyEvent.ACTION_UP:
                        for (OnKeyEventListener l : keyEventListenerList) {
                            isHandle = l.onKeyUp(event.getKeyCode(), event);
                            if (isHandle) {
                                AILog.d(TAG, "dispatchKeyEvent: listener[%s]", l);
                                break;
                            }
                        }
                        break;
                    // For ACTION_MULTIPLE the event's repeat count is passed as the count
                    // argument.
                    case KeyEvent.ACTION_MULTIPLE:
                        for (OnKeyEventListener l : keyEventListenerList) {
                            isHandle = l.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
                            if (isHandle) {
                                break;
                            }
                        }
                        break;
                    // Any other action leaves isHandle false, so no listener sees it.
                    default:
                        break;
                }
            }
        }
        // True only when some listener consumed the event; a false here lets a subclass fall back
        // to other handling.
        return isHandle;
    }

    @Override
    public OnKeyEventListener getReceiver() {
        // The base class provides no receiver and returns null.
        return null;
    }
}
