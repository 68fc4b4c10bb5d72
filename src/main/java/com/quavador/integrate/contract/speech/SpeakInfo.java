/*
 * Carries one text to speak across Binder. Building one stamps it with a fresh random UUID id.
 * Only the id and the text are written to a Parcel, so a copy rebuilt in another process has the
 * same id and text but a null listener. The id is the value that the TTS callbacks in
 * SpeechCallbackInterface carry.
 */
package com.quavador.integrate.contract.speech;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;

import java.util.UUID;

/**
 * One text for the daemon to speak, with its own id. The play listener stays in this process and
 * is not parcelled.
 */
public class SpeakInfo implements Parcelable {

    /**
     * Resource name that asks the daemon for a random speaker.
     */
    public static final String SPEAKER_RANDOM_CHANGE = "random";

    private final String id;
    private final String text;
    /**
     * Not final, because the Parcel constructor never assigns it and Java requires a final field
     * to be set by every constructor.
     */
    private OnTtsPlayListener listener;

    private SpeakInfo(Builder builder) {
        id = UUID.randomUUID().toString();
        text = builder.text;
        listener = builder.listener;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, id then text; changing one
     * order without the other would swap the two values.
     */
    protected SpeakInfo(Parcel in) {
        id = in.readString();
        text = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public OnTtsPlayListener getListener() {
        return listener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
    }

    public static final Creator<SpeakInfo> CREATOR = new Creator<SpeakInfo>() {
        @Override
        public SpeakInfo createFromParcel(Parcel in) {
            return new SpeakInfo(in);
        }

        @Override
        public SpeakInfo[] newArray(int size) {
            return new SpeakInfo[size];
        }
    };

    @Override
    public String toString() {
        return "SpeakInfo{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", listener=" + listener +
                '}';
    }

    public static class Builder {
        private final String text;
        private OnTtsPlayListener listener;

        public Builder(String text) {
            this.text = text;
        }

        public Builder setListener(OnTtsPlayListener listener) {
            this.listener = listener;
            return this;
        }

        public SpeakInfo build() {
            return new SpeakInfo(this);
        }
    }
}
