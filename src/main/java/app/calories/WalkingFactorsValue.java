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
    public void e(zc.b_2 jsonWriter, CalorieFactors.WalkingFactors object) throws IOException {
      // A null object returns here, before any object is started.
      if (object == null) {
        jsonWriter.B();
        return;
      }
      jsonWriter.g();
      jsonWriter.z("kcalPerKmPerKg");
      this.kcalAdapter.e(jsonWriter, object.getKcalPerKmPerKg());
      jsonWriter.q();
    }

    @Override
    public CalorieFactors.WalkingFactors c(zc.a_2 jsonReader) throws IOException {
      if (jsonReader.e0() == JsonToken.NULL) {
        jsonReader.a0();
        return null;
      }
      jsonReader.e();
      // If the key is absent, the value stays 0.0. A repeated key keeps the last value, so 2.5
      // then 3 reads as 3.0.
      double kcalPerKmPerKg = 0.0d;
      while (jsonReader.z()) {
        String name = jsonReader.R();
        switch (name) {
          case "kcalPerKmPerKg": {
            // A null from the adapter makes doubleValue() throw NullPointerException. Names other
            // than kcalPerKmPerKg fall to the default branch.
            kcalPerKmPerKg = this.kcalAdapter.c(jsonReader).doubleValue();
            break;
          }
          default: {
            jsonReader.o0();
          }
        }
      }
      jsonReader.q();
      return new WalkingFactorsValue(kcalPerKmPerKg);
    }
  }
}
