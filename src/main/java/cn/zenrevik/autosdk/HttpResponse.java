package cn.zenrevik.autosdk;

public final class HttpResponse {
    /**
     * True for an HTTP 200 reply; data then holds its body.
     */
    public boolean success;
    public int code;
    public byte[] data;
}
