/*
 * Wear-state event of a timestamp and a wasWorn flag, with a Gson adapter that writes any
 * WornNotWornEvent2 as {"ts":..,"wasWorn":..} and reads such objects into a new WasWornEventValue.
 * Reading accepts the keys in either order, skips any others and keeps the last value of a
 * repeated key.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class WasWornEventValue extends WornNotWornEvent {
  WasWornEventValue(long timestamp, boolean wasWorn) {
    super(timestamp, wasWorn);
  }

  public static final class WasWornEventValueAdapter extends TypeAdapter<WornNotWornEvent2> {

    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;

    public WasWornEventValueAdapter(Gson gson) {
      this.longAdapter = gson.getAdapter(Long.class);
      this.booleanAdapter = gson.getAdapter(Boolean.class);
    }

    @Override
    public void write(JsonWriter out, WornNotWornEvent2 value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("ts");
      longAdapter.write(out, value.getTimestamp());
      out.name("wasWorn");
      // The flag comes from isWasWorn and is boxed for the Boolean adapter.
      booleanAdapter.write(out, value.isWasWorn());
      out.endObject();
    }

    @Override
    public WornNotWornEvent2 read(JsonReader in) throws IOException {
      // A JSON null token is consumed with nextNull before returning, leaving the reader past it.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      long ts = 0L;
      // Without a "wasWorn" key the event reads as not worn, and without "ts" its timestamp is 0.
      boolean wasWorn = false;
      while (in.hasNext()) {
        switch (in.nextName()) {
          case "ts":
            ts = longAdapter.read(in);
            break;
          case "wasWorn":
            wasWorn = booleanAdapter.read(in);
            break;
          default:
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new WasWornEventValue(ts, wasWorn);
    }
  }
}
