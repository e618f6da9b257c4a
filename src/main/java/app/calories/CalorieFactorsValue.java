package app.calories;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

final class CalorieFactorsValue extends CalorieFactorsBase {
  CalorieFactorsValue(CalorieFactors.RestingFactors resting, CalorieFactors.WalkingFactors walking) {
    super(resting, walking);
  }

  /**
   * Both part adapters are requested once from the given Gson and reused for every read and write.
   */
  public static final class CalorieFactorsTypeAdapter extends TypeAdapter<CalorieFactors> {
    private final TypeAdapter<CalorieFactors.RestingFactors> restingAdapter;
    private final TypeAdapter<CalorieFactors.WalkingFactors> walkingAdapter;

    public CalorieFactorsTypeAdapter(Gson gson) {
      this.restingAdapter = gson.getAdapter(CalorieFactors.RestingFactors.class);
      this.walkingAdapter = gson.getAdapter(CalorieFactors.WalkingFactors.class);
    }

    @Override
    public void e(zc.b_2 jsonWriter, CalorieFactors object) throws IOException {
      // A null object returns here, before any object is started.
      if (object == null) {
        jsonWriter.B();
        return;
      }
      // Keys are always written in the order resting, then walking.
      jsonWriter.g();
      jsonWriter.z("resting");
      this.restingAdapter.e(jsonWriter, object.getResting());
      jsonWriter.z("walking");
      this.walkingAdapter.e(jsonWriter, object.getWalking());
      jsonWriter.q();
    }

    @Override
    public CalorieFactors c(zc.a_2 jsonReader) throws IOException {
      if (jsonReader.e0() == JsonToken.NULL) {
        jsonReader.a0();
        return null;
      }
      jsonReader.e();
      CalorieFactors.RestingFactors resting = null;
      CalorieFactors.WalkingFactors walking = null;
      // Keys may arrive in any order, and a repeated key keeps its last value. Any other name
      // takes the default branch and sets nothing.
      while (jsonReader.z()) {
        String name = jsonReader.R();
        switch (name) {
          case "resting": {
            resting = this.restingAdapter.c(jsonReader);
            break;
          }
          case "walking": {
            walking = this.walkingAdapter.c(jsonReader);
            break;
          }
          default: {
            jsonReader.o0();
          }
        }
      }
      jsonReader.q();
      // A missing resting or walking, or one read back as null, stays null. The constructor then
      // throws NullPointerException.
      return new CalorieFactorsValue(resting, walking);
    }
  }
}
