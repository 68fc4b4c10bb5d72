/*
 * Starts the mock backend once for the class, sets the daemon's LLM_ERROR_ID setting to 60012, and
 * checks that YtPayTipView pops with two package titles and a message text.
 */
package com.quamedex.bridge.ui;

import static com.quamedex.bridge.ui.PayPopupTest.await;
import static com.quamedex.bridge.ui.PayPopupTest.findText;
import static com.quamedex.bridge.ui.PayPopupTest.windows;
import static org.junit.Assert.assertNotNull;

import com.quamedex.backend.BackendServer;
import com.quamedex.bridge.app.HostApplication;
import com.quavador.lyra.daemon.VoiceDaemon;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The YiTu paywall: the daemon's LLM error 60012 pops the YiTu package list from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class YtPayPopupTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void llmError60012PopsYtPackages() throws Exception {
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        // Only the setting change drives the popup here; the test sends no broadcast.
        daemon.setting.change("LLM_ERROR_ID", "60012");

        // await drains the looper until the first title appears; the other two texts are then
        // checked without waiting.
        assertNotNull(await(() -> findText(windows(YtPayTipView.class), "大模型月卡")));
        assertNotNull(findText(windows(YtPayTipView.class), "大模型年卡"));
        assertNotNull(findText(windows(YtPayTipView.class), "大模型对话次数已用完，开通会员继续使用"));
    }
}
