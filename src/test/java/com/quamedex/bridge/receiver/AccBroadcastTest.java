/*
 * Sends ACC_OFF and then ACC_ON, and checks that the daemon's system channel follows each one. It
 * also checks that setAccState reached the daemon exactly once per broadcast, in that order.
 */
package com.quamedex.bridge.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.lyra.daemon.VoiceDaemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** One test only, for the same reason as CarSettingBroadcastTest. */
@RunWith(RobolectricTestRunner.class)
public class AccBroadcastTest {

    @Test
    public void accOffThenOnTurnsWakeUpOffAndOnOnceEach() {
        Application app = RuntimeEnvironment.getApplication();
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        // Drains work queued at boot first, so any calls it makes land before the clear and are
        // not counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the received log, so the list compared at the end holds only this test's two
        // calls.
        daemon.received.clear();

        app.sendBroadcast(new Intent("com.unisound.intent.action.ACC_OFF"));
        // sendBroadcast only queues delivery on the main looper; idling runs the receiver before
        // the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(daemon.system.isAccOn());
        app.sendBroadcast(new Intent("com.unisound.intent.action.ACC_ON"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(daemon.system.isAccOn());

        assertEquals(List.of("setAccState(false)", "setAccState(true)"), HostApplication.received("setAccState"));
    }
}
