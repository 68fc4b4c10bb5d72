/*
 * Receives a PlayerStatus together with the Music it concerns.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

public interface OnPlayerStatusListener {
    void onPlayerStatus(PlayerStatus status, Music music);
}
