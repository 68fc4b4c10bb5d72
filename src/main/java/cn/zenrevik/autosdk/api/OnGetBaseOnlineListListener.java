/*
 * Result of showClassifyList: a name with its list of sections on success, or an error message.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;

import java.util.List;

public interface OnGetBaseOnlineListListener {
    void onSuccess(String name, List<BaseOnlineSection> sections);

    void onError(String message);
}
