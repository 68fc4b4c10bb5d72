/*
 * Chooses which MediaProxy implementation handles music commands. Each implementation is built
 * lazily on its first request and then reused, so every request for the same type gets the same
 * instance. mCurrentMediaProxy records the last proxy handed out. createMusicProxy picks a proxy
 * by an explicit type, while getMusicProxy picks one from the configured music package.
 */
package com.quamedex.bridge.media

import com.quamedex.bridge.model.ConfigCenter

private const val TAG = "MediaFactory"

class MediaFactory {
    companion object {
        /**
         * Overwritten by both public methods. Here it is read only for their own return values.
         */
        private var mCurrentMediaProxy: MediaProxy? = null

        /**
         * Kotlin's default lazy is synchronized, so concurrent first requests still construct a
         * single instance.
         */
        private val mKuWoMusicProxy: KuWoMediaProxy by lazy {
            KuWoMediaProxy()
        }

        private val mSiWeiMusicProxy: SiWeiMediaProxy by lazy {
            SiWeiMediaProxy()
        }

        private val mKuGouMusicProxy: KuGouMediaProxy by lazy {
            KuGouMediaProxy()
        }

        private val mNetEaseMediaProxy: NetEaseMediaProxy by lazy {
            NetEaseMediaProxy()
        }

        /**
         * Despite their names, these helpers return the cached lazy instance rather than a new
         * one.
         */
        private fun createKuWoProxy(): KuWoMediaProxy {
            return mKuWoMusicProxy
        }

        private fun crateKuGouProxy(): KuGouMediaProxy {
            return mKuGouMusicProxy
        }

        private fun createSiWeiProxy(): SiWeiMediaProxy {
            return mSiWeiMusicProxy
        }

        private fun createNetEaseProxy(): NetEaseMediaProxy {
            return mNetEaseMediaProxy
        }

        @JvmStatic
        fun createMusicProxy(type: MusicSoftwareType): MediaProxy {
            // The when covers all four MusicSoftwareType constants, and every branch yields a
            // non-null proxy, so the !! below cannot fail. A new constant must be given a branch
            // here before the code compiles.
            mCurrentMediaProxy = when (type) {
                MusicSoftwareType.KU_GOU_MUSIC -> {
                    crateKuGouProxy()
                }
                MusicSoftwareType.SI_WEI_MUSIC -> {
                    createSiWeiProxy()
                }
                MusicSoftwareType.KU_WO_MUSIC -> {
                    createKuWoProxy()
                }
                MusicSoftwareType.NET_EASE_MUSIC->{
                    createNetEaseProxy()
                }
            }
            return mCurrentMediaProxy!!
        }

        @JvmStatic
        fun getMusicProxy():MediaProxy {
            // Reads the configured package on every call, so a config change takes effect on the
            // next call. Only cn.mellator.kugou selects KuGou; any other value falls back to KuWo.
            mCurrentMediaProxy =
                if (ConfigCenter.getInstance().voiceConfig.musicSoftware == "cn.mellator.kugou") {
                    // SI_WEI_MUSIC and NET_EASE_MUSIC are never chosen on this path. They are
                    // reachable only through createMusicProxy.
                    createMusicProxy(MusicSoftwareType.KU_GOU_MUSIC)
                } else {
                    createMusicProxy(MusicSoftwareType.KU_WO_MUSIC)
                }
            return mCurrentMediaProxy!!
        }
    }
}
