package app.flow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.d;

import flow.e_2;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import zc.a_2;
import zc.b_2;

/**
 * Saves Flow state as JSON inside a Parcelable. The concrete class name is stored with the state
 * so any key type can be rebuilt.
 */
public class GsonStateParceler implements e_2 {
    /**
     * Only the JSON string crosses the parcel boundary.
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

    private final d gson;

    public GsonStateParceler(final d gson) {
        this.gson = gson;
    }

    @Override
    public Parcelable a(final Object state) {
        try {
            final String json = serialize(state);
            return new SavedState(json);
        } catch (IOException e) {
            // The writer is in-memory, and this method declares no checked exceptions, so
            // IOException is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object b(final Parcelable parcelable) {
        // Only parcels produced by a() are accepted; any other Parcelable fails this cast.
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
        final b_2 jsonWriter = new b_2(stringWriter);
        try {
            // The runtime class is used, not a declared type, so deserialize can recreate the
            // exact type. A null state throws here.
            final Class<?> clazz = state.getClass();
            jsonWriter.g();
            jsonWriter.z(clazz.getName());
            gson.x(state, clazz, jsonWriter);
            jsonWriter.q();
            return stringWriter.toString();
        } finally {
            jsonWriter.close();
        }
    }

    private Object deserialize(final String json) throws IOException {
        final a_2 jsonReader = new a_2(new StringReader(json));
        try {
            jsonReader.e();
            // The first name in the wrapping object is the class name written by serialize. A
            // renamed or removed state class fails here, so saved state depends on class names
            // staying stable.
            final Class<?> clazz = Class.forName(jsonReader.R());
            return gson.k(jsonReader, clazz);
        } catch (final ClassNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            jsonReader.close();
        }
    }
}
