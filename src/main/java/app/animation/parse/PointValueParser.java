/*
 * Point parser that passes every call straight to PregnancyArgsProvider.readPoint with the given
 * scale; INSTANCE is the single shared instance, as the constructor is private.
 */
package app.animation.parse;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointValueParser implements BasePresenter<PointF> {
  public static final PointValueParser INSTANCE = new PointValueParser();

  private PointValueParser() {
  }

  @Override
  public PointF parse(JsonReader reader, float scale) throws IOException {
    return PregnancyArgsProvider.readPoint(reader, scale);
  }
}
