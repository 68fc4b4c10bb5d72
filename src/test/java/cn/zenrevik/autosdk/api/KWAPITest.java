package cn.zenrevik.autosdk.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Music by voice on KuWo (the default app): KWAPI's calls become KuWo's intents. The calls are the
 * ones KuWoMediaProxy makes.
 */
@RunWith(RobolectricTestRunner.class)
public class KWAPITest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void searchAndPlayStartsKuWoSearchWithTheWords() {
        KWAPI.createKWAPI(app, "auto");

        KWAPI.getKWAPI().playClientMusics(app, "周杰伦稻香", null, null);

        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC", search.getAction());
        assertEquals("周杰伦稻香", search.getStringExtra("name"));
        assertEquals("auto", search.getStringExtra("kuwo_key"));
    }

    @Test
    public void playPauseAndModeGoToKuWoAsMediaButtons() {
        KWAPI kwapi = KWAPI.createKWAPI(app, "auto");

        kwapi.setPlayState(PlayState.STATE_PLAY);
        kwapi.setPlayState(PlayState.STATE_PAUSE);
        kwapi.setPlayMode(PlayMode.MODE_SINGLE_CIRCLE);

        List<Integer> buttons = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertEquals("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON", sent.getAction());
            assertEquals("cn.zenrevik.kwmusiccar", sent.getPackage());
            buttons.add(sent.getIntExtra("EXTRA", -1));
        }
        assertEquals(List.of(PlayState.STATE_PLAY.getPlayState(), PlayState.STATE_PAUSE.getPlayState(),
                PlayMode.MODE_SINGLE_CIRCLE.getPlayMode()), buttons);
    }
}
