/*
 * Concrete WalkingFactors plus a Gson adapter that maps it to and from a JSON object with one
 * "kcalPerKmPerKg" number. The number itself is delegated to Gson's Double adapter.
 */
package app.calories;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

final class WalkingFactorsValue extends WalkingFactorsBase {
  WalkingFactorsValue(double kcalPerKmPerKg) {
    super(kcalPerKmPerKg);
  }

  public static final class WalkingFactorsTypeAdapter extends TypeAdapter<CalorieFactors.WalkingFactors> {
    private final TypeAdapter<Double> kcalAdapter;

    public WalkingFactorsTypeAdapter(Gson gson) {
      this.kcalAdapter = gson.getAdapter(Double.class);
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter jsonWriter, CalorieFactors.WalkingFactors object) throws IOException {
      // A null object becomes JSON null, and read turns a JSON null back into null, so null
      // survives the round trip.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("kcalPerKmPerKg");
      this.kcalAdapter.write(jsonWriter, object.getKcalPerKmPerKg());
      jsonWriter.endObject();
    }

    @Override
    public CalorieFactors.WalkingFactors read(com.google.gson.stream.JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // A missing key leaves the coefficient at 0.0, so an empty object {} reads as kcalPerKmPerKg
      // 0.0.
      double kcalPerKmPerKg = 0.0d;
      // Unknown keys are skipped, and if the key repeats, the last value wins.
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        switch (name) {
          case "kcalPerKmPerKg": {
            kcalPerKmPerKg = this.kcalAdapter.read(jsonReader).doubleValue();
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Closing the object here leaves an enclosing reader positioned at its next key.
      jsonReader.endObject();
      return new WalkingFactorsValue(kcalPerKmPerKg);
    }
  }
}
