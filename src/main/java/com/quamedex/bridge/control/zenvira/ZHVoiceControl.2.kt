package com.quamedex.bridge.control.zenvira

import com.quamedex.bridge.control.ISystemControl

private const val TAG = "ZHVoiceControl"

class ZHVoiceControl : ISystemControl.IVoiceControl {
    override fun onVoice(enable: Boolean) {
    }

    /**
     * Always reports 0, and onVoice ignores enable, so this state never changes.
     */
    override fun getVoiceState(): Int {
        return 0
    }


}
