package com.quamedex.bridge.app;

import org.robolectric.shadows.ShadowLog;

/**
 * What the voice SDK logged in this test: the daemon stand-in's speech module logs each call it
 * does not keep (tag AILog-UnpreparedSpeechServer), the SDK client each call it makes
 * (e.g. AILog-AiSystemControlManager).
 */
public final class SdkLog {

    private SdkLog() {
    }

    /** Lines logged under a tag that contains tagPart, with a message that starts with text. */
    public static long count(String tagPart, String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.tag.contains(tagPart) && l.msg.startsWith(text)).count();
    }
}
