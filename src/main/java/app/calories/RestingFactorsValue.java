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
      // Each JSON key has its own field, all requested for Double.class.
      this.ageYAdapter = gson.getAdapter(Double.class);
      this.baseKcalAdapter = gson.getAdapter(Double.class);
      this.heightCmAdapter = gson.getAdapter(Double.class);
      this.weightKgAdapter = gson.getAdapter(Double.class);
    }

    @Override
    public void e(zc.b_2 jsonWriter, CalorieFactors.RestingFactors object) throws IOException {
      // A null object returns here, before any object is started.
      if (object == null) {
        jsonWriter.B();
        return;
      }
      jsonWriter.g();
      jsonWriter.z("ageYCoefficient");
      // The primitive getters are boxed to Double to go through the adapter.
      this.ageYAdapter.e(jsonWriter, object.getAgeYCoefficient());
      jsonWriter.z("baseKcal");
      this.baseKcalAdapter.e(jsonWriter, object.getBaseKcal());
      jsonWriter.z("heightCmCoefficient");
      this.heightCmAdapter.e(jsonWriter, object.getHeightCmCoefficient());
      jsonWriter.z("weightKgCoefficient");
      this.weightKgAdapter.e(jsonWriter, object.getWeightKgCoefficient());
      jsonWriter.q();
    }

    @Override
    public CalorieFactors.RestingFactors c(zc.a_2 jsonReader) throws IOException {
      if (jsonReader.e0() == JsonToken.NULL) {
        jsonReader.a0();
        return null;
      }
      jsonReader.e();
      // A key absent from the input leaves its value at 0.0, so an empty object reads as four zero
      // factors.
      double ageYCoefficient = 0.0d;
      double baseKcal = 0.0d;
      double heightCmCoefficient = 0.0d;
      double weightKgCoefficient = 0.0d;
      // Order is free and a repeated key keeps its last value; for example, baseKcal 5 then
      // baseKcal 7 gives 7.0. Other names fall to the default branch.
      while (jsonReader.z()) {
        String name = jsonReader.R();
        switch (name) {
          case "ageYCoefficient": {
            // If the adapter returns null for this key, doubleValue() throws NullPointerException,
            // and the same holds for each key below.
            ageYCoefficient = this.ageYAdapter.c(jsonReader).doubleValue();
            break;
          }
          case "baseKcal": {
            baseKcal = this.baseKcalAdapter.c(jsonReader).doubleValue();
            break;
          }
          case "heightCmCoefficient": {
            heightCmCoefficient = this.heightCmAdapter.c(jsonReader).doubleValue();
            break;
          }
          case "weightKgCoefficient": {
            weightKgCoefficient = this.weightKgAdapter.c(jsonReader).doubleValue();
            break;
          }
          default: {
            jsonReader.o0();
          }
        }
      }
      jsonReader.q();
      return new RestingFactorsValue(ageYCoefficient, baseKcal, heightCmCoefficient, weightKgCoefficient);
    }
  }
}
