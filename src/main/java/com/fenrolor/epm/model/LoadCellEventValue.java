/*
 * Water-weight event carrying a load cell reading, a poured-out flag, a sequence number and a
 * timestamp, plus a Gson adapter for WaterWeightEvent2. The adapter writes the four values under
 * "loadCellValue", "pouredOut", "sequenceNumber" and "ts" in that order and builds a new
 * LoadCellEventValue when reading. Reading tolerates reordered, missing and extra keys. A JSON
 * null in place of the object reads as null, and a null event writes as JSON null.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class LoadCellEventValue extends WaterWeightEvent {
  /**
   * Parameter order is reading, flag, sequence number, timestamp, and the adapter's read passes
   * its locals in exactly this order.
   */
  LoadCellEventValue(
      int loadCellValue,
      boolean pouredOut,
      int sequenceNumber,
      long timestamp) {
    super(loadCellValue, pouredOut, sequenceNumber, timestamp);
  }

  public static final class LoadCellEventValueAdapter extends TypeAdapter<WaterWeightEvent2> {

    /**
     * There is one adapter per JSON key; both Integer adapters are obtained with
     * getAdapter(Integer.class).
     */
    private final TypeAdapter<Integer> loadCellValueAdapter;
    private final TypeAdapter<Boolean> pouredOutAdapter;
    private final TypeAdapter<Integer> sequenceNumberAdapter;
    private final TypeAdapter<Long> tsAdapter;

    public LoadCellEventValueAdapter(Gson gson) {
      this.loadCellValueAdapter = gson.getAdapter(Integer.class);
      this.pouredOutAdapter = gson.getAdapter(Boolean.class);
      this.sequenceNumberAdapter = gson.getAdapter(Integer.class);
      this.tsAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter out, WaterWeightEvent2 value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("loadCellValue");
      loadCellValueAdapter.write(out, value.getLoadCellValue());
      out.name("pouredOut");
      // The flag is taken from isPouredOut rather than a get-prefixed method.
      pouredOutAdapter.write(out, value.isPouredOut());
      out.name("sequenceNumber");
      sequenceNumberAdapter.write(out, value.getSequenceNumber());
      out.name("ts");
      tsAdapter.write(out, value.getTimestamp());
      out.endObject();
    }

    @Override
    public WaterWeightEvent2 read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Missing keys keep these defaults, so {"loadCellValue":120} reads as reading 120, pouredOut
      // false, sequence 0 and timestamp 0.
      int loadCellValue = 0;
      boolean pouredOut = false;
      int sequenceNumber = 0;
      long ts = 0L;
      while (in.hasNext()) {
        switch (in.nextName()) {
          case "loadCellValue":
            loadCellValue = loadCellValueAdapter.read(in);
            break;
          case "pouredOut":
            pouredOut = pouredOutAdapter.read(in);
            break;
          case "sequenceNumber":
            sequenceNumber = sequenceNumberAdapter.read(in);
            break;
          case "ts":
            ts = tsAdapter.read(in);
            break;
          // skipValue consumes a whole value, including a nested object or array, so an unexpected
          // key does not derail the loop.
          default:
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new LoadCellEventValue(loadCellValue, pouredOut, sequenceNumber, ts);
    }
  }
}
