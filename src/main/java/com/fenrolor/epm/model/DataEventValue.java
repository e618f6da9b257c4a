/*
 * Event holding a string payload, an int marker and a timestamp, with a Gson adapter that
 * serializes any DataMarkerEvent as an object with keys "data", "marker" and "ts" and deserializes
 * such objects into a new DataEventValue. Write always emits all three keys in that order. Read
 * takes them in any order, skips unrecognized keys and turns a JSON null into a null result.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class DataEventValue extends UnknownEvent {
  DataEventValue(String data, int marker, long timestamp) {
    super(data, marker, timestamp);
  }

  public static final class DataEventValueAdapter extends TypeAdapter<DataMarkerEvent> {

    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<Long> longAdapter;

    /**
     * Adapters are looked up once on the given Gson and reused for every read and write.
     */
    public DataEventValueAdapter(Gson gson) {
      this.stringAdapter = gson.getAdapter(String.class);
      this.integerAdapter = gson.getAdapter(Integer.class);
      this.longAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter out, DataMarkerEvent value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      stringAdapter.write(out, value.getData());
      out.name("marker");
      integerAdapter.write(out, value.getMarker());
      out.name("ts");
      longAdapter.write(out, value.getTimestamp());
      out.endObject();
    }

    @Override
    public DataMarkerEvent read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // An absent "data" key leaves the payload null, while the numeric fields fall back to 0, so
      // {"marker":3} reads as data null, marker 3, timestamp 0.
      String data = null;
      int marker = 0;
      long ts = 0L;
      while (in.hasNext()) {
        // Keys seen more than once keep their last value, since each case simply overwrites its
        // local.
        switch (in.nextName()) {
          case "data":
            data = stringAdapter.read(in);
            break;
          case "marker":
            marker = integerAdapter.read(in);
            break;
          case "ts":
            ts = longAdapter.read(in);
            break;
          default:
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new DataEventValue(data, marker, ts);
    }
  }
}
