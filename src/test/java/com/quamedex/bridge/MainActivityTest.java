package com.quamedex.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.quamedex.bridge.app.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A launcher tap once speech is ready: the daemon starts an interaction, the screen closes. */
    @Test
    public void launcherStartsAnInteractionWhenSpeechIsReady() {
        HostApplication.awaitSpeechReady().received.clear();

        Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        assertEquals(List.of("startInteraction()"), HostApplication.received("startInteraction"));
        assertTrue(activity.isFinishing());
    }

    /** TestActivity puts a #3-6# tag into its text; a backspace into the tag cuts the whole tag. */
    @Test
    public void testActivityCutsTheTagAsOneUnit() {
        EditText edit = Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(R.id.main_edit);
        assertEquals("还有人没#3-6#付款", edit.getText().toString());

        edit.setSelection(9);
        edit.getText().delete(8, 9);

        assertEquals("还有人没付款", edit.getText().toString());
    }
}
