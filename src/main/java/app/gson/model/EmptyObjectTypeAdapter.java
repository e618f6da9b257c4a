package app.gson.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Adapter of the models that carry no fields of their own: written as {}, read by skipping the
 * value and making a new instance.
 */
public final class EmptyObjectTypeAdapter<T> extends TypeAdapter<T> {
    private final Callable<T> factory;

    public EmptyObjectTypeAdapter(Callable<T> factory) {
        this.factory = factory;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.endObject();
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.skipValue();
        try {
            return factory.call();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
