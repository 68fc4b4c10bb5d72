/*
 * Gzips a two-entry contacts JSON array, Base64-encodes it into the contacts-sync broadcast, and
 * checks that the daemon's phone channel ends up holding both contacts. The main looper is drained
 * so the app's receiver runs. The test then polls the daemon, because the contacts need not be set
 * by the time the looper is idle.
 */
package com.quamedex.bridge.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.lyra.daemon.VoiceDaemon;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * The Bluetooth app's contacts-sync broadcast, zipped form. Alone in its class: PhoneApiModular's
 * receiver is registered at boot, during the class's first test, and does not reach a second one.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsSyncTest {

    @Test
    public void zippedContactsReachSyncContacts() throws Exception {
        // Waits until the app's boot has bound the daemon, whose phone channel is read back below.
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        String json = "[{\"name\":\"张三\",\"number\":\"10086\"},{\"name\":\"李四\",\"number\":\"10010\"}]";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Try-with-resources closes the gzip stream before toByteArray is called, so the gzip
        // trailer is written and the payload is complete.
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.quavador.action.CONTACTS_SYNC_SUCCESS")
                .putExtra("ContactsZipSyncSuccess", Base64.encodeToString(zipped.toByteArray(), Base64.DEFAULT)));
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 250 times at 20 ms, about 5 s in all, and stops as soon as the contacts JSON
        // appears.
        for (int i = 0; i < 250 && daemon.phone.getContactsJson() == null; i++) {
            Thread.sleep(20);
        }
        JSONArray synced = new JSONArray(daemon.phone.getContactsJson());
        assertEquals(2, synced.length());
        // Index 1 checks that order is kept: it must be the second entry sent, with its name under
        // originalName and its number under topNumber.
        JSONObject second = synced.getJSONObject(1);
        assertEquals("李四", second.getString("originalName"));
        assertEquals("10010", second.getString("topNumber"));
    }
}
