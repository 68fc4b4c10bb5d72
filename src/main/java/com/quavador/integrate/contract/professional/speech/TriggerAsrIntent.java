/*
 * Holds the settings for one long recognition as an immutable value that only the nested Builder
 * can create, copying its id, save path, pause time and optional listener into final fields. The
 * Builder has two constructors: one takes an id chosen by the caller, and the other generates a
 * random UUID string, so every intent built through it gets a fresh id.
 */
package com.quavador.integrate.contract.professional.speech;

import com.quavador.integrate.contract.professional.speech.listener.OnAsrTriggerListener;

import java.util.UUID;

/**
 * A long recognition to start: its id, the folder its audio is saved in, and how long a pause
 * (ms) ends it.
 */
public class TriggerAsrIntent {

    private final String id;
    private final String path;
    private final long vadPauseTime;
    private final OnAsrTriggerListener listener;

    private TriggerAsrIntent(Builder builder) {
        id = builder.id;
        path = builder.path;
        vadPauseTime = builder.vadPauseTime;
        listener = builder.listener;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getVadPauseTime() {
        return vadPauseTime;
    }

    public static class Builder {
        private final String id;
        private final String path;
        private final long vadPauseTime;
        private OnAsrTriggerListener listener;

        /**
         * The pause time arrives as an int and is widened to the long field, so any int value,
         * including zero or a negative one, is stored unchanged.
         */
        public Builder(String id, String path, int vadPauseTime) {
            this.id = id;
            this.path = path;
            this.vadPauseTime = vadPauseTime;
        }

        public Builder(String path, long vadPauseTime) {
            this.id = UUID.randomUUID().toString();
            this.path = path;
            this.vadPauseTime = vadPauseTime;
        }

        public Builder setListener(OnAsrTriggerListener listener) {
            this.listener = listener;
            return this;
        }

        public TriggerAsrIntent build() {
            return new TriggerAsrIntent(this);
        }
    }
}
