/*
 * Reads a point property as keyframes scaled by the display scale, using PointValueParser for each
 * value, and wraps them with the composition in a PathPointKeyframe.
 */
package app.animation.parse;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

import composition.AnimationComposition;
import keyframe.PathPointKeyframe;
import utils.DisplayUtils;
import value.AnimationKeyframe;

class PathPropertyParser {
  static PathPointKeyframe parse(
      JsonReader reader, AnimationComposition composition)
      throws IOException {
    // A leading object is taken as animated data and anything else as not animated; the flag is
    // handed to KeyframeReader.read.
    boolean animated = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    AnimationKeyframe pathAnimation =
        KeyframeReader.read(
            reader, composition, DisplayUtils.scale(), PointValueParser.INSTANCE, animated, false);
    return new PathPointKeyframe(composition, pathAnimation);
  }
}
