/*
 * Three play modes passed through KGAPI.setPlayMode: cycle, single, random.
 */
package cn.mellator.kugou.kugou_remote.api;

public enum PlayMode {
    /**播放模式循环*/
    PLAY_MODE_CYCLE,
    /**播放模式单曲*/
    PLAY_MODE_SINGLE,
    /**播放模式随机*/
    PLAY_MODE_RANDOM;
}
