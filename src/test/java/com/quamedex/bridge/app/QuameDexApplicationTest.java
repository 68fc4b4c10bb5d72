/*
 * Checks the app's start-up in a single Robolectric test. It first waits until the speech-ready
 * setting reaches the daemon. It then drains the activities and services the start asked for and
 * builds MainService from its start intent to see its foreground notification. Last, it checks the
 * default location broadcast and a setting that is written later.
 */
package com.quamedex.bridge.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.quamedex.bridge.service.MainService;
import com.quavador.lyra.daemon.VoiceDaemon;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start as Android runs it. One test only: Robolectric keeps the activities and services that
 * onCreate started for the first test of a class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class QuameDexApplicationTest {

    @Test
    public void startStartsTheDaemonAndMainServiceInTheForegroundAndWritesTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        ShadowApplication shadow = shadowOf(app);

        List<String> activities = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so this loop takes every activity
        // started so far, in start order.
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            activities.add(i.getComponent().flattenToShortString());
        }
        assertTrue(activities.toString(), activities.contains("com.quavador.lyra.daemon/.DaemonActivity"));
        assertTrue(activities.toString(), activities.contains("com.quavador.lyra.view/com.quavador.lyraview.MainActivity"));

        Intent started = null;
        for (Intent i = shadow.getNextStartedService(); i != null; i = shadow.getNextStartedService()) {
            if (new ComponentName(app, MainService.class).equals(i.getComponent())) {
                started = i;
            }
        }
        assertNotNull("MainService not started", started);
        // Robolectric only records startService, so the service is built from the recorded intent
        // here; the foreground notification is checked after its onCreate has run.
        MainService service = Robolectric.buildService(MainService.class, started).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // The location broadcast is checked only after the main looper has run the work queued so
        // far.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("default location", shadow.getBroadcastIntents().stream().anyMatch(i -> "com.quavador.action.location".equals(i.getAction())
                && "22.541612".equals(i.getStringExtra("latitude")) && "深圳".equals(i.getStringExtra("city"))));

        // The audio channel setting goes to the daemon 3 s after ready, from the SDK's ready thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The setting comes from a thread other than the main looper, so idling the looper alone
        // is not enough; this waits up to 100 × 20 ms = 2 s of real time.
        for (int i = 0; i < 100 && daemon.setting.get("speech.is.reverse.audio.channel") == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("false", daemon.setting.get("speech.is.reverse.audio.channel"));
    }
}
