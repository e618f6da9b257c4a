/*
 * Reads one polystar entry from the current JSON object into a PolystarShape, routing each key
 * through the NAMES table to the reader that suits its value. Point count, rotation and both
 * roundness values use readFloatValue with its flag false, the two radii use readFloat, and
 * position goes through PositionParser. Keys outside the table are skipped along with their
 * values, and any property absent from the JSON reaches the constructor as null, or false for
 * hidden.
 */
package app.animation.parse;

import android.graphics.PointF;

import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

import animatable.AnimatedFloatValue;
import animatable.AnimatedValue;
import composition.AnimationComposition;

class PolystarShapeParser {

  /**
   * The order of these names fixes the case numbers in parse: index 0 is nm, 5 is or and 9 is hd,
   * so inserting or reordering a name shifts every case after it.
   */
  private static final JsonReader.Options NAMES =
      JsonReader.Options.of("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");

  static PolystarShape parse(JsonReader reader, AnimationComposition composition)
      throws IOException {
    String name = null;
    PolystarShape.Type type = null;
    AnimatedFloatValue points = null;
    AnimatedValue<PointF, PointF> position = null;
    AnimatedFloatValue rotation = null;
    AnimatedFloatValue innerRadius = null;
    AnimatedFloatValue outerRadius = null;
    AnimatedFloatValue innerRoundedness = null;
    AnimatedFloatValue outerRoundedness = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          type = PolystarShape.Type.forValue(reader.nextInt());
          break;
        case 2:
          points = AnimatableValueReader.readFloatValue(reader, composition, false);
          break;
        case 3:
          position = PositionParser.parse(reader, composition);
          break;
        case 4:
          rotation = AnimatableValueReader.readFloatValue(reader, composition, false);
          break;
        case 5:
          outerRadius = AnimatableValueReader.readFloat(reader, composition);
          break;
        case 6:
          outerRoundedness = AnimatableValueReader.readFloatValue(reader, composition, false);
          break;
        case 7:
          innerRadius = AnimatableValueReader.readFloat(reader, composition);
          break;
        case 8:
          innerRoundedness = AnimatableValueReader.readFloatValue(reader, composition, false);
          break;
        case 9:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // The constructor takes inner radius before outer radius and inner roundedness before outer,
    // which differs from the key order in NAMES, so argument positions must be kept as written.
    return new PolystarShape(
        name, type, points, position, rotation, innerRadius, outerRadius, innerRoundedness,
        outerRoundedness, hidden);
  }
}
