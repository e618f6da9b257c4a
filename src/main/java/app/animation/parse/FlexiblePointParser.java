/*
 * Reads a point from JSON given as an array, an object or a bare run of numbers, scaling each
 * coordinate by the caller's factor; INSTANCE is the only instance because the constructor is
 * private.
 */
package app.animation.parse;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FlexiblePointParser implements BasePresenter<PointF> {
  public static final FlexiblePointParser INSTANCE = new FlexiblePointParser();

  private FlexiblePointParser() {
  }

  @Override
  public PointF parse(JsonReader reader, float scale) throws IOException {
    JsonReader.Token token = reader.peek();
    if (token == JsonReader.Token.BEGIN_ARRAY) {
      return PregnancyArgsProvider.readPoint(reader, scale);
    }
    if (token == JsonReader.Token.BEGIN_OBJECT) {
      return PregnancyArgsProvider.readPoint(reader, scale);
    }
    if (token != JsonReader.Token.NUMBER) {
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
    // The bare-number form takes the first two numbers as x and y, e.g. 3 and 4 at scale 2 give
    // (6, 8); any further values in the enclosing container are skipped.
    PointF point = new PointF(
            (float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
    while (reader.hasNext()) {
      reader.skipValue();
    }
    return point;
  }
}
