/*
 * Fires words at the daemon's speech channel and checks where they land. A wake-up phrase must
 * write to the MCU through TWUtil. Two 360 command words must each send one ALLROUND_LOOKING_3D
 * broadcast, with their audioControl values in the order the words were said.
 */
package com.quamedex.bridge.speech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.tw.john.TWUtil;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.lyra.daemon.VoiceDaemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Words SpeechWakeUpModular registers on the DF channel (TwPublicWakeUpWord), said to the daemon. */
@RunWith(RobolectricTestRunner.class)
public class SpeechWakeUpModularTest {

    @Test
    public void volumeWakeUpWordReachesMcu() throws Exception {
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        // Empties TWUtil's log so that get(0) is the first write made for this phrase.
        TWUtil.clearWrites();
        daemon.speech.fireCommandWakeUp("zeng da yin liang");
        TWUtil.Write write = TWUtil.writes().get(0);
        // 513 is 0x201, the same what code that the hang-up test in PhoneApiModularTest waits for.
        assertEquals(513, write.what);
        assertEquals(1, write.arg2);
    }

    /** The 360 command words as registered match the handler's words. */
    @Test
    public void registered360WordsReachThe360App() throws Exception {
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        daemon.speech.fireCommandWord("打开3D");
        daemon.speech.fireCommandWord("打开限宽模式");
        // Drains the main looper so that broadcasts queued by both words are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> views = new ArrayList<>();
        // Scans every broadcast sent so far and keeps only the 360 action, so unrelated broadcasts
        // do not disturb the order.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.percherry.roundadas.ALLROUND_LOOKING_3D".equals(sent.getAction())) {
                views.add(sent.getStringExtra("audioControl"));
            }
        }
        assertEquals(List.of("allView", "narrowView"), views);
    }
}
