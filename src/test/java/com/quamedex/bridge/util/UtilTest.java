package com.quamedex.bridge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.quamedex.bridge.bean.VoiceControlBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /** ConfigCenter reads the car's voice config back from the cache after a restart. */
    @Test
    public void cachedVoiceConfigOutlivesItsCache() {
        Context context = RuntimeEnvironment.getApplication();
        VoiceControlBean bean = new VoiceControlBean();
        bean.setMusicSoftware("kugou");
        ACache.get(context).put("VoiceControlConfig", bean);

        assertEquals("kugou", ((VoiceControlBean) ACache.get(context).getAsObject("VoiceControlConfig")).getMusicSoftware());
        assertNull(ACache.get(context).getAsObject("nothing"));
    }

    /** The Bluetooth app's ContactsZipSyncSuccess extra: Base64 of the GZIP of a JSON array. */
    @Test
    public void contactsFromTheBluetoothAppUnpack() throws IOException {
        String contacts = "[{\"name\":\"张三\",\"number\":\"13800000000\"}]";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(contacts.getBytes(StandardCharsets.UTF_8));
        }

        assertEquals(contacts, ZipUtil.uncompress(Base64.encodeToString(zipped.toByteArray(), Base64.DEFAULT)));
        assertThrows(IOException.class, () -> ZipUtil.uncompress(contacts));
    }

    /** Level command words carry the level after the last '/', which must be a whole number. */
    @Test
    public void levelIsTakenFromTheCommandsTail() {
        assertEquals("10", StringUtil.getLastStringBySign("/customize/Volume/level/10", "/"));
        assertTrue(StringUtil.isNumeric(StringUtil.getLastStringBySign("/customize/aircondition/wind/level/3", "/")));
        assertFalse(StringUtil.isNumeric(StringUtil.getLastStringBySign("/customize/aircondition/temperature/all/22.5", "/")));
        assertFalse(StringUtil.isNumeric(StringUtil.getLastStringBySign("/customize/Volume/level/", "/")));
        assertFalse(StringUtil.isNumeric(null));
    }
}
