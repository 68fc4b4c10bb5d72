/*
 * Callback reporting a PlayStatus together with the related Music record.
 */
package cn.mellator.kugou.kugou_remote.api;

import cn.mellator.kugou.bean.Music;

public interface OnPlayStatusListener {
    void onPlayStatus(PlayStatus playStatus, Music music);
}
