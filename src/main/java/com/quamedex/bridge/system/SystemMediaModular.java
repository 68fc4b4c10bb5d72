/*
 * Hands the media manager a MediaSpeechCallBack that wraps the current music proxy, so voice media
 * commands reach the player. subscribeMedia creates the callback once and afterwards only swaps
 * its proxy before granting it control, while unsubscribeMedia passes null to gainControl instead.
 */
package com.quamedex.bridge.system;

import android.view.View;

import com.quavador.integrate.api.business.AiLitBusiness;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.contract.AbsBizModular;
import com.quamedex.bridge.media.MediaFactory;
import com.quamedex.bridge.media.MediaSpeechCallBack;

public class SystemMediaModular extends AbsBizModular {
    private static final String TAG = "SystemMediaModular";
    /**
     * Kept across subscribe calls so the same callback object is reused; stays null until the
     * first subscribeMedia call.
     */
    private MediaSpeechCallBack mediaSpeechCallBack;

    public static SystemMediaModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static SystemMediaModular INSTANCE = new SystemMediaModular();
    }

    public void unsubscribeMedia() {
        DFLog.d(TAG, "unsubscribeMedia");
        // Skipped when nothing has ever been subscribed.
        if (null != mediaSpeechCallBack) {
            AiLitBusiness.getMediaManager().gainControl(null);
        }
    }

    public void subscribeMedia() {
        DFLog.d(TAG, "subscribeMedia");
        if (null == mediaSpeechCallBack) {
            mediaSpeechCallBack = new MediaSpeechCallBack(MediaFactory.getMusicProxy());
        } else {
            // Re-reads the music proxy from MediaFactory on every subscribe, so a proxy change
            // since the last call is picked up.
            mediaSpeechCallBack.changeMediaProxy(MediaFactory.getMusicProxy());
        }
        AiLitBusiness.getMediaManager().gainControl(mediaSpeechCallBack);
    }

    @Override
    public String getModularName() {
        return "AiSystemControlManager - 多媒体对接";
    }

    @Override
    public void onClick(View view) {

    }
}
