/*
 * Checks that hiding and then showing the voice mic through the DO_HIDE and DO_SHOW broadcasts
 * writes two rows into the view app's content provider, disable first and enable second.
 */
package com.quamedex.bridge.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quamedex.bridge.app.HostApplication;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** One test only, for the same reason as receiver.CarSettingBroadcastTest. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowViewTest {

    /** HiCar hides the mic, then shows it: the Lyra view app's provider gets disable, then enable. */
    @Test
    public void hidingAndShowingTheMicWritesTheViewAppsRows() {
        Application app = RuntimeEnvironment.getApplication();
        HostApplication.awaitSpeechReady();
        // Draining the looper after speech readiness lets inserts made during startup finish, so
        // the count taken next already includes them.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Inserts recorded up to here are skipped below, so only rows caused by the two broadcasts
        // are compared.
        int before = resolver.getInsertStatements().size();

        app.sendBroadcast(new Intent("com.unisound.intent.action.DO_HIDE"));
        app.sendBroadcast(new Intent("com.unisound.intent.action.DO_SHOW"));
        // Both broadcasts are delivered in this one idle in the order they were sent, so the rows
        // must come out in that same order.
        shadowOf(Looper.getMainLooper()).idle();

        // Each new insert becomes the URI, a space, then key=val, the same shape as the expected
        // strings built from the provider prefix below.
        List<String> rows = resolver.getInsertStatements().subList(before, resolver.getInsertStatements().size()).stream()
                .map(s -> s.getUri() + " " + s.getContentValues().getAsString("key") + "=" + s.getContentValues().getAsString("val"))
                .collect(Collectors.toList());
        String provider = "content://com.quavador.lyraview.provider.ViewProvider ";
        assertEquals(List.of(provider + "lt_mini_window_ui_enable=disable", provider + "lt_mini_window_ui_enable=enable"), rows);
    }
}
