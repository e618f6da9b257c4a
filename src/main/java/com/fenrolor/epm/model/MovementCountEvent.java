/*
 * Concrete movement-count event built on MovementSleep1Event, plus a Gson adapter for
 * MovementCountEvent2 values. The adapter writes an object with movementCount then ts, and it
 * reads those keys in any order. Every non-null object read comes back as a MovementCountEvent,
 * whatever concrete type was written.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Movement count event. */
final class MovementCountEvent extends MovementSleep1Event {

  MovementCountEvent(int movementCount, long timestamp) {
    super(movementCount, timestamp);
  }

  public static final class MovementCountEventTypeAdapter
      extends TypeAdapter<MovementCountEvent2> {

    private final TypeAdapter<Integer> movementCountAdapter;
    private final TypeAdapter<Long> timestampAdapter;

    /**
     * Both field adapters come from the given Gson, so any Integer or Long handling registered
     * there is used.
     */
    public MovementCountEventTypeAdapter(Gson gson) {
      this.movementCountAdapter = gson.getAdapter(Integer.class);
      this.timestampAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, MovementCountEvent2 movementCountEvent) throws IOException {
      // A null event is written as JSON null, which read turns back into null.
      if (movementCountEvent == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("movementCount");
      movementCountAdapter.write(jsonWriter, movementCountEvent.getMovementCount());
      jsonWriter.name("ts");
      timestampAdapter.write(jsonWriter, movementCountEvent.getTimestamp());
      jsonWriter.endObject();
    }

    @Override
    public MovementCountEvent2 read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Keys missing from the object leave these at 0; a key seen twice keeps its last value.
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
            // Unknown keys are skipped, so extra fields do not break parsing.
            jsonReader.skipValue();
            break;
        }
      }
      jsonReader.endObject();
      return new MovementCountEvent(movementCount, timestamp);
    }
  }
}
