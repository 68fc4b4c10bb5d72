/*
 * Checks the default KuWo music path on a TopWay unit: a play request opens KuWo's search
 * activity, play and pause become MCU writes, and a play mode goes to KuWo as a media button
 * broadcast. The setup fetches the media callback after speech readiness and clears recorded MCU
 * writes, so each test's write list starts empty.
 */
package com.quamedex.bridge.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.tw.john.TWUtil;

import cn.zenrevik.autosdk.api.PlayMode;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.integrate.contract.business.media.MediaCallbackInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Music by voice on KuWo (the default app): the daemon's media requests reach MediaSpeechCallBack,
 * which SystemMediaModular registered at onSpeechReady.
 */
@RunWith(RobolectricTestRunner.class)
public class KuWoMusicTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MediaCallbackInterface media;

    @Before
    public void speechReady() {
        media = HostApplication.awaitSpeechReady().media.callbacks.last("media");
        TWUtil.clearWrites();
    }

    @Test
    public void searchAndPlayStartsKuWoSearchWithTheWords() throws Exception {
        assertEquals("好的", media.onMusicPlay("{\"singerName\":\"周杰伦\",\"songName\":\"稻香\"}").getText());

        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC", search.getAction());
        // The search name is the song name followed directly by the singer name, with no separator
        // between them.
        assertEquals("稻香周杰伦", search.getStringExtra("name"));
        assertEquals("auto", search.getStringExtra("kuwo_key"));
    }

    /** On TopWay play and pause are the MCU's media key; the play mode goes to KuWo. */
    @Test
    public void playPauseGoToTheMcuAndModeToKuWo() throws Exception {
        media.onPlay();
        media.onPause();
        media.onPlayModeSet("single");

        // Play and pause produce the same MCU write, so two identical entries are expected, and
        // the play mode request adds none.
        assertEquals("[write(0x201, 1, 20), write(0x201, 1, 20)]", TWUtil.writes().toString());
        List<Integer> buttons = new ArrayList<>();
        // Only KuWo media button broadcasts are collected; each must be addressed to the KuWo car
        // package, and its EXTRA holds the mode code, with -1 when absent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON".equals(sent.getAction())) {
                assertEquals("cn.zenrevik.kwmusiccar", sent.getPackage());
                buttons.add(sent.getIntExtra("EXTRA", -1));
            }
        }
        // Exactly one button is expected: single becomes the single circle mode, and play and
        // pause send no button broadcast.
        assertEquals(List.of(PlayMode.MODE_SINGLE_CIRCLE.getPlayMode()), buttons);
    }
}
