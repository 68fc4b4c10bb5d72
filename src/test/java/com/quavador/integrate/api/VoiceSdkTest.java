package com.quavador.integrate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.integrate.api.business.AiLitBusiness;
import com.quavador.integrate.api.business.media.EmptyMediaCallback;
import com.quavador.integrate.api.business.setting.AiSettingManager;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.lyra.daemon.VoiceDaemon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The voice SDK client against the daemon stand-in, as the app's start binds it: ready, and the
 * speech, setting, system and media channels.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSdkTest {

    private VoiceDaemon daemon;

    @Before
    public void speechReady() {
        daemon = HostApplication.awaitSpeechReady();
    }

    @Test
    public void initializeBindsTheDaemonUntilSpeechIsReady() {
        assertTrue(AiLitContext.isSpeechReady());
    }

    @Test
    public void commandWordReachesItsListenerAndItsReplyTheDaemon() throws Exception {
        final List<String> heard = new ArrayList<>();
        final ControlResponse reply = ControlResponse.response(true, "好的");
        List<CommandWord> words = CommandWord.newCommands("com.quamedex.action.kt", "打开空调");
        AiLitContext.getSpeechManager().addCommandWord(words, (action, word) -> {
            heard.add(action + " " + word.getWord());
            return reply;
        });

        assertSame(reply, daemon.speech.fireCommandWord("打开空调"));
        assertEquals(Arrays.asList("com.quamedex.action.kt 打开空调"), heard);
    }

    @Test
    public void removedCommandWordNoLongerReachesItsListener() throws Exception {
        List<CommandWord> words = CommandWord.newCommands("com.quamedex.action.gbkt", "关闭空调");
        AiLitContext.getSpeechManager().addCommandWord(words, (action, word) -> ControlResponse.response("好的"));
        String token = words.get(0).getToken();

        AiLitContext.getSpeechManager().removeCommandWord(words);

        assertSame(ControlResponse.UNTREATED, daemon.speech.callbacks.last("speech.command")
                .onCommandTriggered(token, "com.quamedex.action.gbkt", words.get(0)));
    }

    @Test
    public void settingReadsBackAndSubscribedChangeReachesItsListener() throws Exception {
        AiSettingManager settings = AiLitBusiness.getSettingManager();
        settings.setString("speech.mic.type", "2");
        assertEquals("2", settings.getString("speech.mic.type", "0"));

        final List<String> changes = new ArrayList<>();
        settings.subscribeKeyChange((key, oldValue, newValue) -> changes.add(key + "=" + newValue), "media.netfm.app.default");
        daemon.setting.change("media.netfm.app.default", "com.edog.car");

        assertEquals(Arrays.asList("media.netfm.app.default=com.edog.car"), changes);
    }

    @Test
    public void accStateReadsBackFromTheDaemon() throws Exception {
        AiLitContext.getSystemControlManager().setAccState(true);
        assertTrue(AiLitContext.getSystemControlManager().isAccOn());
        AiLitContext.getSystemControlManager().setAccState(false);
        assertFalse(AiLitContext.getSystemControlManager().isAccOn());
    }

    @Test
    public void mediaControlIsGivenBackWithNull() {
        AiLitBusiness.getMediaManager().gainControl(new EmptyMediaCallback());
        assertTrue(daemon.media.isControlHeld());

        AiLitBusiness.getMediaManager().gainControl(null);
        assertFalse(daemon.media.isControlHeld());
    }
}
