/*
 * Concrete RestingFactors plus a Gson adapter that writes and reads the four coefficients as a
 * flat JSON object of numbers. Each coefficient goes through a Double adapter obtained from Gson.
 * Read collects all four values and only builds a new RestingFactorsValue after the whole object
 * has been consumed.
 */
package app.calories;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

final class RestingFactorsValue extends RestingFactorsBase {
  RestingFactorsValue(double ageYCoefficient, double baseKcal, double heightCmCoefficient, double weightKgCoefficient) {
    super(ageYCoefficient, baseKcal, heightCmCoefficient, weightKgCoefficient);
  }

  public static final class RestingFactorsTypeAdapter extends TypeAdapter<CalorieFactors.RestingFactors> {
    private final TypeAdapter<Double> ageYAdapter;
    private final TypeAdapter<Double> baseKcalAdapter;
    private final TypeAdapter<Double> heightCmAdapter;
    private final TypeAdapter<Double> weightKgAdapter;

    public RestingFactorsTypeAdapter(Gson gson) {
      // All four fields ask Gson for the adapter of the same Double type. Each coefficient keeps
      // its own field, one per JSON key.
      this.ageYAdapter = gson.getAdapter(Double.class);
      this.baseKcalAdapter = gson.getAdapter(Double.class);
      this.heightCmAdapter = gson.getAdapter(Double.class);
      this.weightKgAdapter = gson.getAdapter(Double.class);
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter jsonWriter, CalorieFactors.RestingFactors object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("ageYCoefficient");
      // The primitive getter result is boxed to Double for the adapter, so the value handed over
      // is never null.
      this.ageYAdapter.write(jsonWriter, object.getAgeYCoefficient());
      jsonWriter.name("baseKcal");
      this.baseKcalAdapter.write(jsonWriter, object.getBaseKcal());
      jsonWriter.name("heightCmCoefficient");
      this.heightCmAdapter.write(jsonWriter, object.getHeightCmCoefficient());
      jsonWriter.name("weightKgCoefficient");
      this.weightKgAdapter.write(jsonWriter, object.getWeightKgCoefficient());
      jsonWriter.endObject();
    }

    @Override
    public CalorieFactors.RestingFactors read(com.google.gson.stream.JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each coefficient starts at 0.0, so a key missing from the input yields 0.0 rather than an
      // error. For example, {"baseKcal": 5} reads as ageY 0.0, baseKcal 5.0, height 0.0 and weight
      // 0.0.
      double ageYCoefficient = 0.0d;
      double baseKcal = 0.0d;
      double heightCmCoefficient = 0.0d;
      double weightKgCoefficient = 0.0d;
      // Keys are matched in any order, unrecognised keys are skipped, and a repeated key keeps its
      // last value.
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        switch (name) {
          case "ageYCoefficient": {
            ageYCoefficient = this.ageYAdapter.read(jsonReader).doubleValue();
            break;
          }
          case "baseKcal": {
            baseKcal = this.baseKcalAdapter.read(jsonReader).doubleValue();
            break;
          }
          case "heightCmCoefficient": {
            heightCmCoefficient = this.heightCmAdapter.read(jsonReader).doubleValue();
            break;
          }
          case "weightKgCoefficient": {
            weightKgCoefficient = this.weightKgAdapter.read(jsonReader).doubleValue();
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace so an enclosing reader, such as the CalorieFactors adapter,
      // continues at its next key.
      jsonReader.endObject();
      return new RestingFactorsValue(ageYCoefficient, baseKcal, heightCmCoefficient, weightKgCoefficient);
    }
  }
}
