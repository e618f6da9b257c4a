/*
 * Concrete movement-summary sample on MovementSleep2Event, with a Gson adapter for
 * MovementCountSampleEvent. The JSON shape is an object with movementCount and ts. Reading ignores
 * other keys and returns a new MovementSummaryEvent, or null for a JSON null.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Movement summary sample event. */
final class MovementSummaryEvent extends MovementSleep2Event {

  MovementSummaryEvent(int movementCount, long timestamp) {
    super(movementCount, timestamp);
  }

  public static final class MovementSummaryEventTypeAdapter
      extends TypeAdapter<MovementCountSampleEvent> {

    private final TypeAdapter<Integer> movementCountAdapter;
    private final TypeAdapter<Long> timestampAdapter;

    /**
     * The field adapters come from the passed Gson, so its Integer and Long handling governs both
     * directions.
     */
    public MovementSummaryEventTypeAdapter(Gson gson) {
      this.movementCountAdapter = gson.getAdapter(Integer.class);
      this.timestampAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, MovementCountSampleEvent movementCountEvent) throws IOException {
      if (movementCountEvent == null) {
        jsonWriter.nullValue();
        return;
      }
      // Keys are written in a fixed order, movementCount then ts, though read does not depend on
      // that order.
      jsonWriter.beginObject();
      jsonWriter.name("movementCount");
      movementCountAdapter.write(jsonWriter, movementCountEvent.getMovementCount());
      jsonWriter.name("ts");
      timestampAdapter.write(jsonWriter, movementCountEvent.getTimestamp());
      jsonWriter.endObject();
    }

    @Override
    public MovementCountSampleEvent read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // An object lacking a key yields 0 for it; for example, an empty object reads as count 0 at
      // timestamp 0.
      int movementCount = 0;
      long timestamp = 0;
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        switch (name) {
          case "movementCount":
            movementCount = movementCountAdapter.read(jsonReader);
            break;
          case "ts":
            timestamp = timestampAdapter.read(jsonReader);
            break;
          default:
            jsonReader.skipValue();
            break;
        }
      }
      // endObject must follow the loop so that the reader leaves the object fully consumed for the
      // caller.
      jsonReader.endObject();
      return new MovementSummaryEvent(movementCount, timestamp);
    }
  }
}
