/*
 * Holds one radio entry from an online XML radio element. The parser sets its numeric radio id
 * directly and passes the listen count as text.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

public final class RadioItem extends BaseQukuItem {
    private int radioId = 0;
    private int rank = -1;
    private String digest = null;
    private int listenCount = 0;

    public RadioItem() {
        super("radio");
    }

    public final int getRadioId() {
        return radioId;
    }

    public final void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public final String getDigest() {
        return digest;
    }

    public final void setDigest(String digest) {
        this.digest = digest;
    }

    public final void setListenCount(String listenCount) {
        // Reset to 0 first, so empty or unparseable text gives 0: "350" gives 350, while "n/a"
        // gives 0.
        this.listenCount = 0;
        if (TextUtils.isEmpty(listenCount)) {
            return;
        }

        try {
            this.listenCount = Integer.valueOf(listenCount);
        } catch (Exception e) {

        }
    }
}
