package cn.zenrevik.autosdk;

/**
 * Outcome of an online list request: 1 data, 2 empty reply, 3 server error, 4 no network.
 */
public interface ResultCallback {
    void onResult(int resultType, String data);
}
