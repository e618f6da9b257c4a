/*
 * Concrete CalorieFactors plus its Gson adapter, which streams the object as a JSON object with
 * "resting" and "walking" keys. Each group is delegated to the adapter Gson resolves for that
 * group's type. Reading is the mirror of writing and ends by building a CalorieFactorsValue from
 * the two parsed groups.
 */
package app.calories;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

final class CalorieFactorsValue extends CalorieFactorsBase {
  CalorieFactorsValue(CalorieFactors.RestingFactors resting, CalorieFactors.WalkingFactors walking) {
    super(resting, walking);
  }

  public static final class CalorieFactorsTypeAdapter extends TypeAdapter<CalorieFactors> {
    private final TypeAdapter<CalorieFactors.RestingFactors> restingAdapter;
    private final TypeAdapter<CalorieFactors.WalkingFactors> walkingAdapter;

    /**
     * The nested adapters are fetched once here and reused for every read and write.
     */
    public CalorieFactorsTypeAdapter(Gson gson) {
      this.restingAdapter = gson.getAdapter(CalorieFactors.RestingFactors.class);
      this.walkingAdapter = gson.getAdapter(CalorieFactors.WalkingFactors.class);
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter jsonWriter, CalorieFactors object) throws IOException {
      // A null object is written as JSON null, matching read, which returns null for a JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("resting");
      this.restingAdapter.write(jsonWriter, object.getResting());
      jsonWriter.name("walking");
      this.walkingAdapter.write(jsonWriter, object.getWalking());
      jsonWriter.endObject();
    }

    @Override
    public CalorieFactors read(com.google.gson.stream.JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      CalorieFactors.RestingFactors resting = null;
      CalorieFactors.WalkingFactors walking = null;
      // Keys may arrive in any order, and a repeated key keeps its last value.
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        switch (name) {
          case "resting": {
            resting = this.restingAdapter.read(jsonReader);
            break;
          }
          case "walking": {
            walking = this.walkingAdapter.read(jsonReader);
            break;
          }
          default: {
            // Unknown keys are skipped, so extra fields in the input do not fail the parse.
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace so the reader is positioned after this object for any enclosing
      // parse.
      jsonReader.endObject();
      // If resting or walking was absent, or its adapter returned null for a JSON null, the base
      // constructor throws NullPointerException here instead of yielding a partial object.
      return new CalorieFactorsValue(resting, walking);
    }
  }
}
