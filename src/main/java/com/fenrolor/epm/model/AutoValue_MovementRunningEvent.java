/*
 * Holds a running sample made of a movement count, a step count and a timestamp, and reads and
 * writes it as JSON through a Gson TypeAdapter. Unlike its sibling event classes it extends
 * MovementRunningEvent directly, passing the three values to that constructor. Write produces the
 * keys movementCount, stepCount and ts in that order. Read takes them in any order, skips unknown
 * keys, and uses 0 for any that is missing.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_MovementRunningEvent extends MovementRunningEvent {

  AutoValue_MovementRunningEvent(
      int movementCount,
      int stepCount,
      long timestamp) {
    super(movementCount, stepCount, timestamp);
  }

  /**
   * The adapter handles MovementStepSample: write uses only the sample's three accessors, and read
   * always creates this class.
   */
  public static final class MovementRunningEventTypeAdapter extends TypeAdapter<MovementStepSample> {

    private final TypeAdapter<Integer> movementCountAdapter;
    private final TypeAdapter<Integer> stepCountAdapter;
    private final TypeAdapter<Long> timestampAdapter;

    public MovementRunningEventTypeAdapter(Gson gson) {
      this.movementCountAdapter = gson.getAdapter(Integer.class);
      this.stepCountAdapter = gson.getAdapter(Integer.class);
      this.timestampAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, MovementStepSample object) throws IOException {
      // Writing a JSON null keeps a null sample representable and matches read, which returns null
      // for a JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("movementCount");
      movementCountAdapter.write(jsonWriter, object.movementCount());
      jsonWriter.name("stepCount");
      stepCountAdapter.write(jsonWriter, object.stepCount());
      jsonWriter.name("ts");
      timestampAdapter.write(jsonWriter, object.getTimestamp());
      jsonWriter.endObject();
    }

    @Override
    public MovementStepSample read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Defaults of 0 stand for absent keys, so {} reads as a sample with zero movements, zero
      // steps and timestamp 0.
      int movementCount = 0;
      int stepCount = 0;
      long timestamp = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "movementCount": {
            movementCount = movementCountAdapter.read(jsonReader);
            break;
          }
          case "stepCount": {
            stepCount = stepCountAdapter.read(jsonReader);
            break;
          }
          case "ts": {
            // With Gson's default Long adapter a JSON null under ts returns null, and unboxing
            // that into timestamp throws NullPointerException.
            timestamp = timestampAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_MovementRunningEvent(
          movementCount,
          stepCount,
          timestamp);
    }
  }
}
