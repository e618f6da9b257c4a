/*
 * A concrete password-changed event holding a password string and a timestamp, with a Gson adapter
 * for it. The adapter reads a JSON object with password and ts into a PasswordChangedEvent. It
 * writes any PasswordEvent with password first and ts second.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class PasswordChangedEvent extends AutoValue_PasswordChangedEvent {
    PasswordChangedEvent(String password, long timestamp) {
        super(password, timestamp);
    }

    /**
     * write takes the wider PasswordEvent type, while read returns this concrete class.
     */
    public static final class PasswordChangedEventAdapter extends TypeAdapter<PasswordEvent> {
        private final TypeAdapter<String> passwordAdapter;
        private final TypeAdapter<Long> tsAdapter;

        public PasswordChangedEventAdapter(Gson gson) {
            this.passwordAdapter = gson.getAdapter(String.class);
            this.tsAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public PasswordEvent read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // A missing password key leaves null, and a missing ts leaves 0. Unlike the timestamp,
            // a JSON null password is accepted and kept as null.
            String password = null;
            long timestamp = 0;
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "ts":
                        timestamp = this.tsAdapter.read(in).longValue();
                        break;
                    case "password":
                        password = this.passwordAdapter.read(in);
                        break;
                    default:
                        // Other keys are skipped, together with their values.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return new PasswordChangedEvent(password, timestamp);
        }

        @Override
        public void write(JsonWriter out, PasswordEvent value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("password");
            // A null password goes to the String delegate unchanged.
            this.passwordAdapter.write(out, value.getPassword());
            out.name("ts");
            this.tsAdapter.write(out, Long.valueOf(value.getTimestamp()));
            out.endObject();
        }
    }
}
