package com.quamedex.bridge.media

import com.quavador.integrate.contract.business.media.MusicSearchKey
import com.quavador.integrate.contract.business.media.RadioSearchKey

/**
 * Commands shared by all music app proxies. Each returns a Boolean; the KuGou proxy returns false
 * for the commands it does not act on.
 */
interface MediaProxy {
    /**打开应用 */
    fun openApp():Boolean
    /**退出应用 */
    fun exitApp():Boolean
    /**播放 */
    fun play(): Boolean

    /**暂停 */
    fun pause(): Boolean

    /**上一首 */
    fun previous(): Boolean

    /**下一首 */
    fun next(): Boolean

    /**收藏 */
    fun collect(): Boolean

    /**取消收藏 */
    fun unCollect(): Boolean

    /**随机播放 包括随机Fm 或者随机音乐 */
    fun randomPlay(): Boolean

    /**随机播放模式 */
    fun randomPlayMode():Boolean

    /**单曲循环 */
    fun setSinglePlayMode():Boolean

    /**随机播放模式 */
    fun setRandomPlayMode():Boolean

    /**列表循环 */
    fun setCirclePlayMode():Boolean

    /**顺序播放 */
    fun setOrderPlayMode():Boolean
    /**搜索音乐 */
    fun searchMusicAndPlay(key: MusicSearchKey):Boolean
    /**播放收音机*/
   fun searchNetFmAndPlay(key: RadioSearchKey):Boolean
}
