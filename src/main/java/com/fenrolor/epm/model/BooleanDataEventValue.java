/*
 * Event storing a timestamp with a boolean data flag, and a Gson adapter converting any
 * FlatSurfaceEvent2 to {"ts":..,"data":..} and back into a new BooleanDataEventValue. Each call
 * reuses the Long and Boolean adapters captured from the Gson at construction. Reading accepts
 * either key order and ignores keys it does not know.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class BooleanDataEventValue extends FlatSurfaceEvent {
  BooleanDataEventValue(long timestamp, boolean data) {
    super(timestamp, data);
  }

  public static final class BooleanDataEventValueAdapter extends TypeAdapter<FlatSurfaceEvent2> {

    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;

    public BooleanDataEventValueAdapter(Gson gson) {
      this.longAdapter = gson.getAdapter(Long.class);
      this.booleanAdapter = gson.getAdapter(Boolean.class);
    }

    @Override
    public void write(JsonWriter out, FlatSurfaceEvent2 value) throws IOException {
      // A null event is written as a JSON null so the output stays valid where a value was
      // expected.
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("ts");
      longAdapter.write(out, value.getTimestamp());
      out.name("data");
      booleanAdapter.write(out, value.getData());
      out.endObject();
    }

    @Override
    public FlatSurfaceEvent2 read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      long ts = 0L;
      // Missing keys fall back to these values: {"data":true} reads as timestamp 0 with data true,
      // and {} reads as timestamp 0 with data false.
      boolean data = false;
      while (in.hasNext()) {
        // nextName is read before each value; the switch dispatches on it and the chosen adapter
        // consumes exactly that one value.
        switch (in.nextName()) {
          case "ts":
            ts = longAdapter.read(in);
            break;
          case "data":
            data = booleanAdapter.read(in);
            break;
          default:
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new BooleanDataEventValue(ts, data);
    }
  }
}
