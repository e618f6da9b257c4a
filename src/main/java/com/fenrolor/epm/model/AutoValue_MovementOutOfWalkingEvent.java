/*
 * Stores a movement count, the steps taken before walking began and a timestamp, with a Gson
 * TypeAdapter that maps them to the JSON keys movementCount, stepsInPreWalk and ts. The
 * constructor hands all three to MovementOutOfWalkingEventValue. Write always emits the three keys
 * in that order, or a JSON null for a null sample. Read fills the values from whichever of the
 * three keys it meets, in any order, skips all other keys and leaves an absent one at 0.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_MovementOutOfWalkingEvent extends MovementOutOfWalkingEventValue {

  AutoValue_MovementOutOfWalkingEvent(
      int movementCount,
      int stepsInPreWalk,
      long timestamp) {
    super(movementCount, stepsInPreWalk, timestamp);
  }

  /**
   * Typed on PreWalkSample, so write accepts any implementation, but read always returns this
   * class.
   */
  public static final class MovementOutOfWalkingEventTypeAdapter extends TypeAdapter<PreWalkSample> {

    private final TypeAdapter<Integer> movementCountAdapter;
    private final TypeAdapter<Integer> stepsInPreWalkAdapter;
    private final TypeAdapter<Long> timestampAdapter;

    /**
     * The movement and pre-walk step adapters are both Gson's Integer adapter, looked up
     * separately from the same Gson.
     */
    public MovementOutOfWalkingEventTypeAdapter(Gson gson) {
      this.movementCountAdapter = gson.getAdapter(Integer.class);
      this.stepsInPreWalkAdapter = gson.getAdapter(Integer.class);
      this.timestampAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PreWalkSample object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("movementCount");
      movementCountAdapter.write(jsonWriter, object.movementCount());
      jsonWriter.name("stepsInPreWalk");
      stepsInPreWalkAdapter.write(jsonWriter, object.stepsInPreWalk());
      jsonWriter.name("ts");
      timestampAdapter.write(jsonWriter, object.getTimestamp());
      jsonWriter.endObject();
    }

    @Override
    public PreWalkSample read(JsonReader jsonReader) throws IOException {
      // Peeking first lets a JSON null map to a null sample before beginObject would throw on it.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      int movementCount = 0;
      int stepsInPreWalk = 0;
      // For input {"ts":50,"stepsInPreWalk":4} the loop fills timestamp 50 and stepsInPreWalk 4,
      // and movementCount stays at this default 0.
      long timestamp = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "movementCount": {
            movementCount = movementCountAdapter.read(jsonReader);
            break;
          }
          case "stepsInPreWalk": {
            stepsInPreWalk = stepsInPreWalkAdapter.read(jsonReader);
            break;
          }
          case "ts": {
            timestamp = timestampAdapter.read(jsonReader);
            break;
          }
          default: {
            // Skipping unrecognised values is what lets the loop accept objects that carry keys
            // beyond these three.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_MovementOutOfWalkingEvent(
          movementCount,
          stepsInPreWalk,
          timestamp);
    }
  }
}
