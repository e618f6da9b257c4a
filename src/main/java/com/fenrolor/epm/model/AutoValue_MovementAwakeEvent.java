/*
 * Represents an event that carries only a timestamp, and provides a Gson TypeAdapter that writes
 * it as {"ts":...} and reads it back into this class. Write emits a JSON null for a null event.
 * Read takes a JSON null as a null event, ignores any key other than ts, and uses 0 when ts is
 * absent.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_MovementAwakeEvent extends MovementAwakeEventValue {

  AutoValue_MovementAwakeEvent(
      long timestamp) {
    super(timestamp);
  }

  /**
   * Typed over TimestampEvent, so write serialises any TimestampEvent by its timestamp alone,
   * while read always builds this class.
   */
  public static final class MovementAwakeEventTypeAdapter extends TypeAdapter<TimestampEvent> {

    private final TypeAdapter<Long> timestampAdapter;

    public MovementAwakeEventTypeAdapter(Gson gson) {
      this.timestampAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, TimestampEvent object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("ts");
      timestampAdapter.write(jsonWriter, object.getTimestamp());
      jsonWriter.endObject();
    }

    @Override
    public TimestampEvent read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Starts at 0 so that an object with no ts key, such as {}, still produces an event with
      // timestamp 0.
      long timestamp = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "ts": {
            timestamp = timestampAdapter.read(jsonReader);
            break;
          }
          default: {
            // Any other key's value is skipped whole, so nested objects or arrays under unknown
            // keys don't break the loop.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_MovementAwakeEvent(
          timestamp);
    }
  }
}
