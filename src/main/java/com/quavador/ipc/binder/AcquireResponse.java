package com.quavador.ipc.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are written and read in the same order: code, binder, module. Any change must update both
 * sides.
 */
public class AcquireResponse implements Parcelable {

    public static final int ACQUIRE_SUCCEED = 200;

    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    private IBinder binder;

    public IBinder getBinder() {
        return binder;
    }

    private String module;

    public String getModule() {
        return module;
    }

    /**
     * responseCode is stored as given and is not checked against ACQUIRE_SUCCEED here.
     */
    public AcquireResponse(IBinder binder, String module, int acquireResult) {
        this.responseCode = acquireResult;
        this.binder = binder;
        this.module = module;
    }

    protected AcquireResponse(Parcel in) {
        responseCode = in.readInt();
        binder = in.readStrongBinder();
        module = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(responseCode);
        // Written as a strong binder so the receiver gets a usable reference, which is a proxy
        // across processes.
        dest.writeStrongBinder(binder);
        dest.writeString(module);
    }

    /**
     * Parcelable requires a static field with this exact name.
     */
    public static final Parcelable.Creator<AcquireResponse> CREATOR = new Parcelable.Creator<AcquireResponse>() {
        @Override
        public AcquireResponse createFromParcel(Parcel in) {
            return new AcquireResponse(in);
        }

        @Override
        public AcquireResponse[] newArray(int size) {
            return new AcquireResponse[size];
        }
    };

    @Override
    public String toString() {
        return "AcquireResponse{" +
                "responseCode=" + responseCode +
                ", binder=" + binder +
                ", module='" + module + '\'' +
                '}';
    }
}
