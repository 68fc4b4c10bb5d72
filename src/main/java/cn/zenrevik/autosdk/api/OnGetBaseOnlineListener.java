/*
 * Result of one-section list calls: the section, or an error message.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;

public interface OnGetBaseOnlineListener {
    void onSuccess(BaseOnlineSection section);

    void onError(String message);
}
