/*
 * Holds a timestamped sample of three integer axis readings and converts it to and from a JSON
 * object with the keys ts, x, y and z through a Gson TypeAdapter. The constructor only forwards
 * its four values to LeafPositionEventValue. The adapter is built once per Gson instance and takes
 * its number adapters from that Gson. Reading is tolerant: keys may come in any order, unknown
 * keys are skipped, and an absent key leaves its field at 0, so {"x":5} reads as timestamp 0, x 5,
 * y 0, z 0.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_LeafPositionEvent extends LeafPositionEventValue {

  AutoValue_LeafPositionEvent(
      long timestamp,
      int xAxis,
      int yAxis,
      int zAxis) {
    super(timestamp, xAxis, yAxis, zAxis);
  }

  /**
   * Declared over AccelerometerSample, so write accepts any such sample and uses only its
   * timestamp and axis accessors, while read always returns an instance of this class.
   */
  public static final class LeafPositionEventTypeAdapter extends TypeAdapter<AccelerometerSample> {

    private final TypeAdapter<Long> timestampAdapter;
    private final TypeAdapter<Integer> xAdapter;
    private final TypeAdapter<Integer> yAdapter;
    private final TypeAdapter<Integer> zAdapter;

    /**
     * The three Integer adapters come from the same Gson lookup, so any Integer adapter registered
     * on that Gson governs all three axes.
     */
    public LeafPositionEventTypeAdapter(Gson gson) {
      this.timestampAdapter = gson.getAdapter(Long.class);
      this.xAdapter = gson.getAdapter(Integer.class);
      this.yAdapter = gson.getAdapter(Integer.class);
      this.zAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, AccelerometerSample object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("ts");
      timestampAdapter.write(jsonWriter, object.getTimestamp());
      jsonWriter.name("x");
      xAdapter.write(jsonWriter, object.xAxis());
      jsonWriter.name("y");
      yAdapter.write(jsonWriter, object.yAxis());
      jsonWriter.name("z");
      zAdapter.write(jsonWriter, object.zAxis());
      jsonWriter.endObject();
    }

    @Override
    public AccelerometerSample read(JsonReader jsonReader) throws IOException {
      // A JSON null yields a null sample, and nextNull consumes the token so the caller's reader
      // moves past it.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      long timestamp = 0;
      int xAxis = 0;
      int yAxis = 0;
      int zAxis = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "ts": {
            // With Gson's default Long adapter a JSON null here comes back as null, and unboxing
            // it into the long throws NullPointerException.
            timestamp = timestampAdapter.read(jsonReader);
            break;
          }
          case "x": {
            xAxis = xAdapter.read(jsonReader);
            break;
          }
          case "y": {
            yAxis = yAdapter.read(jsonReader);
            break;
          }
          case "z": {
            zAxis = zAdapter.read(jsonReader);
            break;
          }
          default: {
            // Skipping the whole value of an unrecognised key keeps the reader aligned on the next
            // name, so objects with extra keys still parse.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_LeafPositionEvent(
          timestamp,
          xAxis,
          yAxis,
          zAxis);
    }
  }
}
