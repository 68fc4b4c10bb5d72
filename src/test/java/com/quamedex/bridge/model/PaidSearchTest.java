/*
 * Checks that search requests broadcast by the voice daemon get a search result broadcast listing
 * matching places, once the backend reports a membership. The backend server starts once for the
 * class with a Backend subclass that adds isHaveMembership true to its availability answer. Each
 * test sends one request through the shared helper and compares the place names it returns, in
 * order.
 */
package com.quamedex.bridge.model;

import static com.quamedex.bridge.ui.PayPopupTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quamedex.backend.Backend;
import com.quamedex.backend.BackendServer;
import com.quamedex.bridge.app.HostApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With a membership (set here, the backend stand-in has none), the daemon's search requests are
 * answered with the places that match.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidSearchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start(new Backend() {
            @Override
            protected JSONObject available(JSONObject device) throws JSONException {
                // The parent's answer is kept and only the membership flag is added or
                // overwritten, so every other field stays as the base backend gives it.
                return super.available(device).put("isHaveMembership", true);
            }
        });
    }

    @Test
    public void poiSearchAnswersPlacesOfKeywordAndCity() throws Exception {
        // Protocol 1002 carries keyword, city and the current coordinates as doubles; exactly one
        // place is expected.
        assertEquals("[\"中石化朝阳加油站\"]", search(new Intent().putExtra("protocolId", "1002").putExtra("keyword", "加油站")
                .putExtra("city", "北京").putExtra("curLocLat", 39.9).putExtra("curLocLon", 116.4)));
    }

    @Test
    public void keywordSearchWithoutCitySearchesTheLocationCity() throws Exception {
        // Protocol 1001 carries only a keyword; two places are expected, in this order.
        assertEquals("[\"中石化福田加油站\",\"中石油南山加油站\"]", search(new Intent().putExtra("protocolId", "1001").putExtra("keyword", "加油站")));
    }

    /** Sends the daemon's request and gives the names of the places in its answer. */
    private static String search(Intent request) throws Exception {
        HostApplication.awaitSpeechReady();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(request.setAction("com.quavador.action.search"));
        // await gets a supplier that yields the first recorded search result broadcast, or null
        // while none has arrived; the exact action match keeps the request broadcast itself out.
        Intent result = await(() -> shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.quavador.action.search.result".equals(intent.getAction())).findFirst().orElse(null));
        // The result must echo the request's protocolId, tying the answer to this request.
        assertEquals(request.getStringExtra("protocolId"), result.getStringExtra("protocolId"));
        // The pois extra is a JSON array string; only each entry's poiName is kept, and the names
        // are returned as a JSON array string, so tests compare quoted names in their order.
        JSONArray pois = new JSONArray(result.getStringExtra("pois"));
        JSONArray names = new JSONArray();
        for (int i = 0; i < pois.length(); i++) {
            names.put(pois.getJSONObject(i).getString("poiName"));
        }
        return names.toString();
    }
}
