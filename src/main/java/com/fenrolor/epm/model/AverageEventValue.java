/*
 * Concrete event holding a timestamp and a double average, plus a Gson adapter that writes any
 * AverageSample as a two-key JSON object and reads one back as a new AverageEventValue. The
 * adapter fetches its number adapters from the Gson instance once, at construction, and reuses
 * them on every call. Writing always emits "ts" then "avg", while reading accepts the keys in any
 * order.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AverageEventValue extends CardiacCoherenceEvent {
  AverageEventValue(long timestamp, double average) {
    super(timestamp, average);
  }

  public static final class AverageEventValueAdapter extends TypeAdapter<AverageSample> {

    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<Double> doubleAdapter;

    /**
     * The delegate adapters come from the Gson passed in, so any Long or Double adapter registered
     * on that instance is used here too.
     */
    public AverageEventValueAdapter(Gson gson) {
      this.longAdapter = gson.getAdapter(Long.class);
      this.doubleAdapter = gson.getAdapter(Double.class);
    }

    @Override
    public void write(JsonWriter out, AverageSample value) throws IOException {
      // A null event becomes a JSON null, and read turns that token back into null, so the two
      // stay symmetric.
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("ts");
      longAdapter.write(out, value.getTimestamp());
      out.name("avg");
      doubleAdapter.write(out, value.getAverage());
      out.endObject();
    }

    @Override
    public AverageSample read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Defaults stand when a key is absent, so {"avg":2.5} reads as timestamp 0 and average 2.5;
      // if a key repeats, the last value wins.
      long ts = 0L;
      double avg = 0.0;
      while (in.hasNext()) {
        switch (in.nextName()) {
          case "ts":
            ts = longAdapter.read(in);
            break;
          case "avg":
            avg = doubleAdapter.read(in);
            break;
          // Unknown keys are consumed with skipValue so the reader is positioned on the next name;
          // without it the next nextName call would hit an unread value.
          default:
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new AverageEventValue(ts, avg);
    }
  }
}
