package com.quamedex.bridge.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.tw.john.TWUtil;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.SpeechCallbackInterface;
import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;
import com.quavador.integrate.contract.system.SystemCallbackInterface;
import com.quavador.lyra.daemon.VoiceDaemon;
import com.tw.service.xt.TWCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The TopWay path as SystemControllerFactory joins it: the daemon's system channel, command words
 * and speech state in, MCU writes and TWCommand calls out, MCU reports back through
 * TWSystemControl's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class TopWayControlTest {

    private VoiceDaemon daemon;
    private SystemCallbackInterface volume;

    @Before
    public void boot() {
        daemon = HostApplication.awaitSpeechReady();
        volume = daemon.system.callbacks.last("system.volume");
        TWUtil.clearWrites();
        TWCommand.getInstance().clearCalls();
    }

    /** Plays the MCU: sends the report and runs the handlers that TWSystemControl added. */
    private static void mcu(int what, int arg1, int arg2) {
        TWUtil.deliver(what, arg1, arg2);
        for (Handler h : TWUtil.handlers()) {
            shadowOf(h.getLooper()).idle();
        }
    }

    @Test
    public void volumeRaiseOnSystemChannelWritesTheMcuStep() throws Exception {
        volume.onVolumeSet("raise", 2);
        assertEquals("[write(0x201, 0, 1), write(0x201, 0, 1)]", TWUtil.writes().toString());
    }

    /** Raise and lower are fixed MCU steps; the reported maximum bounds only set and max. */
    @Test
    public void mcuVolumeReportBoundsTheNextSetAndMax() throws Exception {
        mcu(515, 10, 20);
        volume.onVolumeSet("set", 25);
        volume.onVolumeSet("max", 0);
        mcu(515, 10, 30);
        volume.onVolumeSet("set", 25);
        assertEquals("[write(0x203, 1, 20), write(0x203, 1, 20), write(0x203, 1, 25)]",
                TWUtil.writes().toString());
    }

    @Test
    public void mcuAccReportTurnsVoiceOffAndOn() {
        mcu(514, 1, 0);
        assertFalse(daemon.system.isAccOn());
        mcu(514, 9, 0);
        assertTrue(daemon.system.isAccOn());
    }

    /** The air conditioner word falls back to the MCU while TWCommand's service is not connected. */
    @Test
    public void airConditionerWordGoesToTheMcuWithoutTwCommand() throws Exception {
        TWCommand.getInstance().setConnected(false);
        try {
            daemon.speech.fireCommandWord("关闭空调");
        } finally {
            TWCommand.getInstance().setConnected(true);
        }
        assertEquals(0, TWCommand.getInstance().airConditioningCalls().size());
        assertEquals("[write(0x511, 24, 2, [0, 0]), write(0x8511, 24, 2, [0, 0])]", TWUtil.writes().toString());
    }

    /** SpeechStateModular relays the daemon's TTS and interaction state to TopWay's voice control. */
    @Test
    public void speechStateReachesTwCommand() throws Exception {
        SpeechCallbackInterface state = daemon.speech.callbacks.last("speech.state");
        state.onTtsBeginning("2");
        state.onTtsEnd("2", 0);
        state.onInteractionEnd("done");
        List<String> sent = new ArrayList<>();
        for (Bundle call : TWCommand.getInstance().extendedCalls()) {
            sent.add(call.getString("action") + "=" + call.getString("data"));
        }
        assertEquals(List.of("tts.play.status=start", "tts.play.status=end", "wake.up.status=end"), sent);
    }

    /** A speak with its own listener leaves the TTS state registration in place when it ends. */
    @Test
    public void ttsStateOutlivesASpeakWithItsOwnListener() throws Exception {
        SpeakInfo speak = new SpeakInfo.Builder("好的").setListener(new OnTtsPlayListener() {
            @Override
            public void onPlayBeginning(String id) {
            }

            @Override
            public void onPlayEnd(String id, int reason) {
            }

            @Override
            public void onPlayError(String id, String errorInfo) {
            }
        }).build();
        AiLitContext.getSpeechManager().speak(speak);
        daemon.speech.callbacks.last("speech.speak").onTtsEnd(speak.getId(), 0);
        TWCommand.getInstance().clearCalls();
        daemon.speech.callbacks.last("speech.speak").onTtsBeginning("3");
        assertEquals("start", TWCommand.getInstance().extendedCalls().get(0).getString("data"));
    }
}
