/*
 * Fires two command words at the daemon's speech channel and checks their effects. The first must
 * answer with success and its reply text, and must reach TWCommand's air-conditioning call. The
 * second must start the launcher activity of a package that the test adds to the shadow package
 * manager.
 */
package com.quamedex.bridge.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.lyra.daemon.VoiceDaemon;
import com.tw.service.xt.TWCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Command words (custom_cmd.xml and the base table) said to the daemon. Alone in its class:
 * AppUtil keeps the context of the app that the class's first test started.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandWordTest {

    @Test
    public void commandWordsReachTopWayAndOpenApps() throws Exception {
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        // Clears TWCommand's recorded calls so that index 0 below is the call made for this word.
        TWCommand.getInstance().clearCalls();
        ControlResponse reply = daemon.speech.fireCommandWord("打开空调");
        assertTrue(reply.isSuccess());
        assertEquals("好的", reply.getText());
        // The first argument of the first air-conditioning call must be 23.
        assertEquals(23, TWCommand.getInstance().airConditioningCalls().get(0)[0]);

        Application app = RuntimeEnvironment.getApplication();
        ComponentName radio = new ComponentName("com.edog.car", "com.edog.car.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers the activity with a MAIN/LAUNCHER filter, so a launcher query for the package
        // can resolve to it before the word is fired.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(radio);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(radio, filter);
        daemon.speech.fireCommandWord("打开电台");
        // Boot starts the Lyra view's activity too: look past it.
        Intent started;
        // Each call pops one started intent. The loop stops at the radio component, or at null
        // once none is left, which then fails the assertion.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (started != null && !radio.equals(started.getComponent()));
        assertNotNull(started);
    }
}
