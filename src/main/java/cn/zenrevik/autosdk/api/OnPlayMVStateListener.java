/*
 * Receives an MV state as a raw int along with its Music.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

public interface OnPlayMVStateListener {
    void OnPlayMVState(int state, Music music);
}
