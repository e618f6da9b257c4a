/*
 * Builds a Mask from one JSON object by reading its mode, path, opacity and inverted keys and
 * passing them to the Mask constructor. Unknown keys are skipped, and fields that never appear
 * stay null, or false for inverted.
 */
package app.animation.parse;

import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

import animatable.AnimatedIntegerValue;
import animatable.AnimatedShapeValue;
import composition.AnimationComposition;
import utils.AnimationLogger;

class MaskParser {
  static Mask parse(
      JsonReader reader, AnimationComposition composition) throws IOException {
    Mask.MaskMode mode = null;
    AnimatedShapeValue maskPath = null;
    boolean inverted = false;
    AnimatedIntegerValue opacity = null;
    reader.beginObject();
    while (reader.hasNext()) {
      String nm = reader.nextName();
      // Keys are matched by plain string comparison rather than an options table, inside the
      // beginObject and endObject pair that brackets this loop.
      switch(nm) {
        case "mode":
          String modeName = reader.nextString();
          switch(modeName) {
            case "a":
              mode = Mask.MaskMode.MASK_MODE_ADD;
              break;
            case "s":
              mode = Mask.MaskMode.MASK_MODE_SUBTRACT;
              break;
            case "n":
              mode = Mask.MaskMode.MASK_MODE_NONE;
              break;
            // Intersect keeps its own mode value but also records a warning on the composition, so
            // the message reaches whoever reads that composition's warnings.
            case "i":
              composition.addWarning(
                  "Animation contains intersect masks. They are not supported but will be treated like add masks.");
              mode = Mask.MaskMode.MASK_MODE_INTERSECT;
              break;
            // An unrecognised mode code is logged and falls back to add, so the parse carries on
            // instead of failing.
            default:
              AnimationLogger.warning("Unknown mask mode " + modeName + ". Defaulting to Add.");
              mode = Mask.MaskMode.MASK_MODE_ADD;
          }
          break;
        case "pt":
          maskPath = AnimatableValueReader.readShapeData(reader, composition);
          break;
        case "o":
          opacity = AnimatableValueReader.readInteger(reader, composition);
          break;
        case "inv":
          inverted = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return new Mask(mode, maskPath, opacity, inverted);
  }
}
