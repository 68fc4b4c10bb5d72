/*
 * Checks the location broadcasts sent after speech readiness, with the fix read from system
 * properties. When the fix has a city, its coordinates go out under that city; when the city is
 * empty, a broadcast to AutoNavi asks for it, and the city in the reply is expected on a later
 * location broadcast. Each test sets the properties before awaiting readiness, and the @After
 * removes them so one test's fix does not carry into the next.
 */
package com.quamedex.bridge.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quamedex.bridge.app.HostApplication;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car's position, as Baidu (the stand-in, set through system properties) reports it. */
@RunWith(RobolectricTestRunner.class)
public class NaviAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearFix() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.city");
    }

    @Test
    public void locationBroadcastCarriesTheBaiduFix() {
        // The fix is set before startup is awaited and the looper drained, so it is already
        // readable when the location broadcast is sent.
        setFix("31.230416", "121.473701", "上海市");
        HostApplication.awaitSpeechReady();
        shadowOf(Looper.getMainLooper()).idle();

        // Only location broadcasts with this city are kept; the first must carry the latitude and
        // longitude strings exactly as set.
        Intent fix = locations("上海市").get(0);
        assertEquals("31.230416", fix.getStringExtra("latitude"));
        assertEquals("121.473701", fix.getStringExtra("longitude"));
    }

    /** Without a city from Baidu, AutoNavi is asked, and its city goes with the next fix. */
    @Test
    public void fixWithoutCityTakesTheCityAutoNaviAnswers() {
        setFix("30.274085", "120.155070", "");
        HostApplication.awaitSpeechReady();
        shadowOf(Looper.getMainLooper()).idle();

        // get() throws if no AUTONAVI_STANDARD_BROADCAST_RECV broadcast was recorded, which fails
        // the test before any extra is checked.
        Intent ask = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "AUTONAVI_STANDARD_BROADCAST_RECV".equals(i.getAction())).findFirst().get();
        assertEquals("com.autonavi.amapauto", ask.getPackage());
        // The request must carry KEY_TYPE 10029, and the reply sent next uses KEY_TYPE 10030 with
        // province and city names.
        assertEquals(10029, ask.getIntExtra("KEY_TYPE", 0));
        app.sendBroadcast(new Intent("AUTONAVI_STANDARD_BROADCAST_SEND").putExtra("KEY_TYPE", 10030)
                .putExtra("PROVINCE_NAME", "浙江省").putExtra("CITY_NAME", "杭州市"));
        // Advancing the looper clock by five seconds, not just idling, lets tasks posted with a
        // delay up to that long run, so a later fix can go out with the reply's city.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("30.274085", locations("杭州市").get(0).getStringExtra("latitude"));
    }

    private static void setFix(String lat, String lng, String city) {
        System.setProperty("baidu.location.lat", lat);
        System.setProperty("baidu.location.lng", lng);
        System.setProperty("baidu.location.city", city);
    }

    /**
     * Returns every recorded location broadcast whose city extra equals the given city, in send
     * order; calling equals on the argument avoids a failure when the extra is missing.
     */
    private List<Intent> locations(String city) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.quavador.action.location".equals(i.getAction()) && city.equals(i.getStringExtra("city")))
                .collect(Collectors.toList());
    }
}
