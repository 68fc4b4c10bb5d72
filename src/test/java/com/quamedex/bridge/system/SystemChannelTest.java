/*
 * Calls the daemon's system.app callback directly and checks the broadcasts and TWUtil writes that
 * follow. Before each test the callback is fetched and both logs are cleared, so every assertion
 * sees only that test's output. broadcasts() drains the main looper first, so queued sends are
 * counted.
 */
package com.quamedex.bridge.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.tw.john.TWUtil;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.integrate.contract.system.SystemCallbackInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules behind the daemon's system channel on the TopWay path: the radio source released when the
 * radio app closes, and the music mute that follows the voice's audio focus.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemChannelTest {

    private Application app;
    private SystemCallbackInterface system;

    @Before
    public void boot() {
        // The callback held under system.app, which the tests call as the daemon would.
        system = HostApplication.awaitSpeechReady().system.callbacks.last("system.app");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearBroadcastIntents();
        TWUtil.clearWrites();
    }

    private List<String> broadcasts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void closingTheRadioAppReleasesTheMcuAudioSource() throws Exception {
        system.onAppClose("收音机", "com.tw.radio");
        // Read without idling, so the close broadcast must already be recorded when onAppClose
        // returns.
        Intent close = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.unisound.unicar.app.action.close", close.getAction());
        assertEquals("com.tw.radio", close.getStringExtra("packageName"));
        // The write log must hold exactly this one write; the list's toString gives the bracketed
        // form.
        assertEquals("[write(0x301, 192, 0)]", TWUtil.writes().toString());
    }

    @Test
    public void audioFocusMutesMusicAndAbandonUnmutesItAfterADelay() throws Exception {
        system.onAudioFocusRequest(null, 3, 2);
        assertTrue(broadcasts().contains("com.unisound.unicar.action.mute"));
        // Drops the mute broadcast so the counts below see only what abandon sends.
        shadowOf(app).clearBroadcastIntents();

        system.onAudioFocusAbandon(null);
        // Right after abandon nothing is sent, even with the looper drained, because the unmute is
        // delayed.
        assertEquals(0, broadcasts().size());
        // Moves the looper clock 1.5 s so the delayed unmute runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(broadcasts().contains("com.unisound.unicar.action.unmute"));
    }
}
