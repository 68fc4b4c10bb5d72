/*
 * Adapts the MediaProxy commands onto the KuGou remote API held in kgApi, passing the application
 * context to the calls that need one. Most commands forward a single call and return true without
 * learning whether KuGou acted. Collecting and uncollecting report their asynchronous outcome only
 * to the log. randomPlay and searchNetFmAndPlay return false and never touch KuGou. A music search
 * flattens the MusicSearchKey fields into one keyword string through getMusicKeyWord before
 * handing it to KuGou.
 */
package com.quamedex.bridge.media

import cn.mellator.kugou.kugou_remote.api.KGAPI
import cn.mellator.kugou.kugou_remote.api.OnCollectMusicListener
import cn.mellator.kugou.kugou_remote.api.PlayMode

import com.quavador.integrate.contract.business.media.MusicSearchKey
import com.quavador.integrate.contract.business.media.RadioSearchKey
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication

private const val TAG = "KuGouMediaProxy"

class KuGouMediaProxy : MediaProxy {
    private val kgApi: KGAPI = KGAPI.getKGAPI()
    private val mContext: QuameDexApplication = QuameDexApplication.getAppContext()

    override fun openApp(): Boolean {
        kgApi.startApp(mContext)
        return true
    }

    override fun exitApp(): Boolean {
        kgApi.exitApp()
        return true
    }

    override fun play(): Boolean {
        kgApi.play()
        return true
    }

    override fun pause(): Boolean {
        kgApi.pause()
        return true
    }

    override fun previous(): Boolean {
        kgApi.previous()
        return true
    }

    override fun next(): Boolean {
        kgApi.next()
        return true
    }

    override fun collect(): Boolean {
        DFLog.d(TAG, "collect")
        // The result arrives later through the listener, so the true returned below does not mean
        // the song was collected. A failure is only logged and never reaches the caller.
        kgApi.collectMusic(true, object : OnCollectMusicListener {
            override fun success() {
                DFLog.d(TAG, "collect success")
            }

            override fun onFailure(message: String?) {
                DFLog.d(TAG, "collect onFailure %s", message)
            }
        })
        return true
    }

    override fun unCollect(): Boolean {
        DFLog.d(TAG, "unCollect")
        // Same call as collect but with false. Its result is likewise only logged, and the method
        // returns true regardless.
        kgApi.collectMusic(false, object : OnCollectMusicListener {
            override fun success() {
                DFLog.d(TAG, "unCollect success")
            }

            override fun onFailure(message: String?) {
                DFLog.d(TAG, "unCollect onFailure %s", message)
            }
        })
        return true
    }

    override fun randomPlay(): Boolean {
        return false
    }

    override fun randomPlayMode(): Boolean {
        // currentTimeMillis is positive, so the remainder is always 0, 1 or 2, and exactly one
        // branch runs. For example, a time ending in 1001 gives 1001 % 3 = 2, which selects
        // PLAY_MODE_CYCLE.
        val mode = System.currentTimeMillis() % 3
        if(mode == 0L){
            kgApi.setPlayMode(PlayMode.PLAY_MODE_SINGLE)
        }
        else if(mode == 1L){
            kgApi.setPlayMode(PlayMode.PLAY_MODE_RANDOM)
        }
        else if(mode == 2L){
            kgApi.setPlayMode(PlayMode.PLAY_MODE_CYCLE)
        }
        return true
    }

    override fun setSinglePlayMode(): Boolean {
        kgApi.setPlayMode(PlayMode.PLAY_MODE_SINGLE)
        return true
    }

    override fun setRandomPlayMode(): Boolean {
        kgApi.setPlayMode(PlayMode.PLAY_MODE_RANDOM)
        return true
    }

    override fun setCirclePlayMode(): Boolean {
        kgApi.setPlayMode(PlayMode.PLAY_MODE_CYCLE)
        return true
    }

    override fun setOrderPlayMode(): Boolean {
        // Order play uses the same PLAY_MODE_CYCLE as setCirclePlayMode, so the two methods have
        // the same effect on KuGou.
        kgApi.setPlayMode(PlayMode.PLAY_MODE_CYCLE)
        return true
    }

    override fun searchMusicAndPlay(key: MusicSearchKey): Boolean {
        kgApi.searchAndPlayMusic(mContext,getMusicKeyWord(key))
        return true
    }
    /**
     * Returns an empty keyword for a null key. searchMusicAndPlay passes a non-null key, so that
     * branch is not reached from there.
     */
    private fun getMusicKeyWord(searchKey: MusicSearchKey?): String {
        if (null == searchKey) {
            return ""
        }
        val builder = StringBuilder()
        // Appends the language and adds "歌" unless the language already contains it. For example,
        // "粤语" becomes "粤语歌", while "粤语歌曲" is kept as is.
        if (!android.text.TextUtils.isEmpty(searchKey.language)) {
            if (searchKey.language.contains("歌")) {
                builder.append(searchKey.language)
            } else {
                builder.append(searchKey.language).append("歌")
            }
        }
        if (!android.text.TextUtils.isEmpty(searchKey.singerSex)) {
            // Only the exact values "男生" and "女生" are rewritten as singer terms. Any other
            // non-empty value is appended unchanged.
            if (android.text.TextUtils.equals("男生", searchKey.singerSex)) {
                builder.append("男歌手")
            } else if (android.text.TextUtils.equals("女生", searchKey.singerSex)) {
                builder.append("女歌手")
            } else {
                builder.append(searchKey.singerSex)
            }
        }
        // The remaining fields follow in this fixed order with no separator between them. For
        // example, language "粤语", singerSex "女生" and singerName "X", with the rest empty, give
        // "粤语歌女歌手X". trim only strips whitespace at the two ends.
        val key: String =
            builder.append(searchKey.musicStyle).append(searchKey.songName).append(searchKey.singerName)
                .append(searchKey.instrument).append(searchKey.years).append(searchKey.board).append(searchKey.age)
                .append(searchKey.crowd).append(searchKey.musicScene).append(searchKey.musicType)
                .append(searchKey.musicSource)
                .append(searchKey.theme).append(searchKey.themeSongType)
                .append(searchKey.album).toString().trim()

        DFLog.d(TAG, "getMusicKeyWord:$key")
        return key
    }

    override fun searchNetFmAndPlay(key: RadioSearchKey): Boolean {
        return false
    }


}
