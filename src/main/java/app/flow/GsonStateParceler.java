/*
 * Converts Flow history keys to and from Parcelables by storing them as JSON text. wrap writes a
 * key as a one-field object named after its class and packs the string into a SavedState parcel.
 * unwrap reads the class name back, loads that class and has Gson rebuild the key. I/O and
 * class-loading failures surface as RuntimeException.
 */
package app.flow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import flow.StateParceler;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

public class GsonStateParceler implements StateParceler {
    /**
     * Parcelable holding only the JSON string; CREATOR rebuilds it by reading that one string
     * back.
     */
    private static class SavedState implements Parcelable {
        final String json;

        SavedState(final String json) {
            this.json = json;
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel in) {
                final String json = in.readString();
                return new SavedState(json);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(json);
        }
    }

    /**
     * Has to both write and read every key type placed in the history.
     */
    private final Gson gson;

    public GsonStateParceler(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public Parcelable wrap(final Object state) {
        try {
            final String json = serialize(state);
            return new SavedState(json);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object unwrap(final Parcelable parcelable) {
        // Only parcels produced by wrap() are accepted; any other Parcelable fails this cast.
        final SavedState savedState = (SavedState) parcelable;
        try {
            return deserialize(savedState.json);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // Writes the state as an object whose single key is the state's class name
    private String serialize(final Object state) throws IOException {
        final StringWriter stringWriter = new StringWriter();
        final JsonWriter jsonWriter = new JsonWriter(stringWriter);
        try {
            // getClass() takes the runtime class, so a subclass keeps its own fields; a key of
            // class a.B becomes {"a.B":{...}}.
            final Class<?> clazz = state.getClass();
            jsonWriter.beginObject();
            jsonWriter.name(clazz.getName());
            gson.toJson(state, clazz, jsonWriter);
            jsonWriter.endObject();
            return stringWriter.toString();
        } finally {
            // Closing in finally runs even when Gson throws.
            jsonWriter.close();
        }
    }

    private Object deserialize(final String json) throws IOException {
        final JsonReader jsonReader = new JsonReader(new StringReader(json));
        try {
            jsonReader.beginObject();
            // The first name is the class to rebuild; renaming or moving a key class makes earlier
            // saved state fail here with a wrapped ClassNotFoundException.
            final Class<?> clazz = Class.forName(jsonReader.nextName());
            return gson.fromJson(jsonReader, clazz);
        } catch (final ClassNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            jsonReader.close();
        }
    }
}
