/*
 * Event pairing a date value with a timestamp, both longs, and a Gson adapter mapping any
 * DateChangedEvent2 to and from {"date":..,"ts":..}. Writing emits date before ts. Reading accepts
 * either order, ignores extra keys and maps a JSON null to null.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class DateEventValue extends DateChangedEvent {
  DateEventValue(long date, long timestamp) {
    super(date, timestamp);
  }

  public static final class DateEventValueAdapter extends TypeAdapter<DateChangedEvent2> {

    /**
     * Both fields are requested for Long.class from the same Gson; one serves the "date" key and
     * the other the "ts" key.
     */
    private final TypeAdapter<Long> dateAdapter;
    private final TypeAdapter<Long> tsAdapter;

    public DateEventValueAdapter(Gson gson) {
      this.dateAdapter = gson.getAdapter(Long.class);
      this.tsAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter out, DateChangedEvent2 value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("date");
      dateAdapter.write(out, value.getDate());
      out.name("ts");
      tsAdapter.write(out, value.getTimestamp());
      out.endObject();
    }

    @Override
    public DateChangedEvent2 read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // With a key missing its value stays 0, so {"ts":5} yields date 0 and timestamp 5.
      long date = 0L;
      long ts = 0L;
      while (in.hasNext()) {
        switch (in.nextName()) {
          case "date":
            date = dateAdapter.read(in);
            break;
          case "ts":
            ts = tsAdapter.read(in);
            break;
          default:
            in.skipValue();
            break;
        }
      }
      in.endObject();
      // The constructor takes the date first, then the timestamp.
      return new DateEventValue(date, ts);
    }
  }
}
