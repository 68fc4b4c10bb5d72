package com.quavador.integrate.contract.system;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's answer to a command from the daemon: whether it was carried out, and the text the
 * daemon may speak. NONSUPPORT tells the daemon the app cannot do it; UNTREATED tells it the app
 * left the command alone.
 */
public class ControlResponse implements Parcelable {

    public static final String NONSUPPORT_TEXT = "暂不支持此功能";

    private static final int CODE_SUCCEED = 0;
    private static final int CODE_FAILED = 1;
    private static final int CODE_NONSUPPORT = 2;
    private static final int CODE_UNTREATED = 3;

    public static final ControlResponse NONSUPPORT = new ControlResponse(CODE_NONSUPPORT, NONSUPPORT_TEXT);
    public static final ControlResponse UNTREATED = new ControlResponse(CODE_UNTREATED, "");

    private final int code;
    private final String text;

    private ControlResponse(int code, String text) {
        this.code = code;
        this.text = text;
    }

    protected ControlResponse(Parcel in) {
        code = in.readInt();
        text = in.readString();
    }

    public static ControlResponse response(boolean success) {
        return response(success, "");
    }

    /**
     * The command was carried out, and this is what to say about it.
     */
    public static ControlResponse response(String text) {
        return response(true, text);
    }

    public static ControlResponse response(boolean success, String text) {
        return new ControlResponse(success ? CODE_SUCCEED : CODE_FAILED, text);
    }

    public boolean isSuccess() {
        return code == CODE_SUCCEED;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(text);
    }

    public static final Creator<ControlResponse> CREATOR = new Creator<ControlResponse>() {
        @Override
        public ControlResponse createFromParcel(Parcel in) {
            return new ControlResponse(in);
        }

        @Override
        public ControlResponse[] newArray(int size) {
            return new ControlResponse[size];
        }
    };

    @Override
    public String toString() {
        return "ControlResponse{" +
                "code=" + code +
                ", text='" + text + '\'' +
                '}';
    }
}
