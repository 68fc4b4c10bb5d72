/*
 * Callback contract for receiving voice service connection events and system commands.
 */
package com.zenvira.api.voice;

import android.os.Bundle;

public interface VoiceClientListener {

    void onSystemCmdCallback(int keyType, Bundle bundle);

    void onServiceConnected();

    void onServiceDisconnected();

    void onServiceDied();

}
