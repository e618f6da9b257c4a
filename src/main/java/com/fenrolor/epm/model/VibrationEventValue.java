/*
 * Vibration request event holding a timestamp and a vibration pattern number, together with a Gson
 * adapter for VibrationEvent. Serialization writes {"ts":..,"vibrationPatternNumber":..}, and a
 * null value becomes JSON null. Deserialization returns a fresh VibrationEventValue, or null for a
 * JSON null.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class VibrationEventValue extends VibrateRequestEvent {
  VibrationEventValue(long timestamp, int vibrationPatternNumber) {
    super(timestamp, vibrationPatternNumber);
  }

  public static final class VibrationEventValueAdapter extends TypeAdapter<VibrationEvent> {

    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<Integer> integerAdapter;

    /**
     * Both delegate adapters are resolved once, when this adapter is built, rather than on each
     * call.
     */
    public VibrationEventValueAdapter(Gson gson) {
      this.longAdapter = gson.getAdapter(Long.class);
      this.integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, VibrationEvent value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("ts");
      longAdapter.write(out, value.getTimestamp());
      out.name("vibrationPatternNumber");
      integerAdapter.write(out, value.getVibrationPatternNumber());
      out.endObject();
    }

    @Override
    public VibrationEvent read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // These are the defaults for keys the input lacks, so {"ts":42} reads as timestamp 42 with
      // pattern number 0.
      long ts = 0L;
      int vibrationPatternNumber = 0;
      while (in.hasNext()) {
        switch (in.nextName()) {
          case "ts":
            ts = longAdapter.read(in);
            break;
          case "vibrationPatternNumber":
            vibrationPatternNumber = integerAdapter.read(in);
            break;
          // Extra keys are skipped, so objects that carry added fields still parse.
          default:
            in.skipValue();
            break;
        }
      }
      // endObject after the loop consumes the closing brace; without it the reader would be left
      // inside the object for the caller.
      in.endObject();
      return new VibrationEventValue(ts, vibrationPatternNumber);
    }
  }
}
