/*
 * Concrete event with a movement count, a step count and a timestamp on top of
 * MovementWalkingEvent, with a Gson adapter typed for StepCountEvent2. Writing emits
 * movementCount, stepCount and ts. Reading accepts those keys in any order and builds a
 * MovementStepCountEvent for every non-null object, so the concrete type of a written event is not
 * kept.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Movement step count event. */
final class MovementStepCountEvent extends MovementWalkingEvent {

  MovementStepCountEvent(int movementCount, int stepCount, long timestamp) {
    super(movementCount, stepCount, timestamp);
  }

  public static final class MovementStepCountEventTypeAdapter
      extends TypeAdapter<StepCountEvent2> {

    private final TypeAdapter<Integer> movementCountAdapter;
    private final TypeAdapter<Integer> stepCountAdapter;
    private final TypeAdapter<Long> timestampAdapter;

    /**
     * Each adapter comes from the given Gson, so its registered Integer and Long handling applies
     * to both write and read.
     */
    public MovementStepCountEventTypeAdapter(Gson gson) {
      this.movementCountAdapter = gson.getAdapter(Integer.class);
      this.stepCountAdapter = gson.getAdapter(Integer.class);
      this.timestampAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, StepCountEvent2 stepCountEvent) throws IOException {
      // JSON null round-trips: a null event writes null, and read returns null on a null token.
      if (stepCountEvent == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("movementCount");
      movementCountAdapter.write(jsonWriter, stepCountEvent.getMovementCount());
      jsonWriter.name("stepCount");
      stepCountAdapter.write(jsonWriter, stepCountEvent.getStepCount());
      jsonWriter.name("ts");
      timestampAdapter.write(jsonWriter, stepCountEvent.getTimestamp());
      jsonWriter.endObject();
    }

    @Override
    public StepCountEvent2 read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Absent keys keep these defaults; for example, an object holding only ts 5 reads as
      // movementCount 0, stepCount 0 and timestamp 5.
      int movementCount = 0;
      int stepCount = 0;
      long timestamp = 0;
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        switch (name) {
          case "movementCount":
            movementCount = movementCountAdapter.read(jsonReader);
            break;
          case "stepCount":
            stepCount = stepCountAdapter.read(jsonReader);
            break;
          case "ts":
            timestamp = timestampAdapter.read(jsonReader);
            break;
          default:
            // Any other key's value is consumed and dropped, which keeps the reader aligned on the
            // next name.
            jsonReader.skipValue();
            break;
        }
      }
      jsonReader.endObject();
      return new MovementStepCountEvent(movementCount, stepCount, timestamp);
    }
  }
}
