/*
 * Reads and writes hydration goal factors as a flat JSON object of nine numeric properties through
 * Gson, and supplies the concrete value class that both the builder and the JSON reader construct.
 * Writing emits every property in a fixed order. Reading accepts the properties in any order,
 * skips unknown names and leaves absent ones at zero. The nested adapter asks Gson for the boxed
 * Double and Integer adapters once, in its constructor, and reuses them on every read and write.
 */
package app.energy;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds no state or behaviour of its own, so equality, hashing and toString all come from
 * HydrationGoalFactorsValue.
 */
final class GeneratedHydrationGoalFactors extends HydrationGoalFactorsValue {

  /**
   * Arguments pass straight through in the order the superclass constructor declares them. Most
   * are doubles, so two swapped arguments would still compile.
   */
  GeneratedHydrationGoalFactors(
      double drinkingThresholdInLiters,
      int goalMinLength,
      double goalThresholdInLiters,
      double maxDailyImprovementInLiters,
      double minDailyImprovementInLiters,
      int minNumberOfDataPoints,
      double previousFactor,
      double quantizationInLiters,
      int weightLength) {
    super(
        drinkingThresholdInLiters,
        goalMinLength,
        goalThresholdInLiters,
        maxDailyImprovementInLiters,
        minDailyImprovementInLiters,
        minNumberOfDataPoints,
        previousFactor,
        quantizationInLiters,
        weightLength);
  }

  /**
   * Typed on the abstract HydrationGoalFactors, so it can write any implementation through the
   * getters, while read returns this class or null.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<HydrationGoalFactors> {
    private final TypeAdapter<Double> drinkingThresholdAdapter;
    private final TypeAdapter<Integer> goalMinLengthAdapter;
    private final TypeAdapter<Double> goalThresholdAdapter;
    private final TypeAdapter<Double> maxDailyImprovementAdapter;
    private final TypeAdapter<Double> minDailyImprovementAdapter;
    private final TypeAdapter<Integer> minNumberOfDataPointsAdapter;
    private final TypeAdapter<Double> previousFactorAdapter;
    private final TypeAdapter<Double> quantizationAdapter;
    private final TypeAdapter<Integer> weightLengthAdapter;
    public GsonTypeAdapter(Gson gson) {
      this.drinkingThresholdAdapter = gson.getAdapter(Double.class);
      this.goalMinLengthAdapter = gson.getAdapter(Integer.class);
      this.goalThresholdAdapter = gson.getAdapter(Double.class);
      this.maxDailyImprovementAdapter = gson.getAdapter(Double.class);
      this.minDailyImprovementAdapter = gson.getAdapter(Double.class);
      this.minNumberOfDataPointsAdapter = gson.getAdapter(Integer.class);
      this.previousFactorAdapter = gson.getAdapter(Double.class);
      this.quantizationAdapter = gson.getAdapter(Double.class);
      this.weightLengthAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, HydrationGoalFactors value) throws IOException {
      // A null object becomes JSON null, the same token that read turns back into null.
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("drinkingThresholdInLiters");
      // Each key written here must match a case label in read. Otherwise a round trip drops that
      // property to zero.
      drinkingThresholdAdapter.write(out, value.getDrinkingThresholdInLiters());
      out.name("goalMinLength");
      goalMinLengthAdapter.write(out, value.getGoalMinLength());
      out.name("goalThresholdInLiters");
      goalThresholdAdapter.write(out, value.getGoalThresholdInLiters());
      out.name("maxDailyImprovementInLiters");
      maxDailyImprovementAdapter.write(out, value.getMaxDailyImprovementInLiters());
      out.name("minDailyImprovementInLiters");
      minDailyImprovementAdapter.write(out, value.getMinDailyImprovementInLiters());
      out.name("minNumberOfDataPoints");
      minNumberOfDataPointsAdapter.write(out, value.getMinNumberOfDataPoints());
      out.name("previousFactor");
      previousFactorAdapter.write(out, value.getPreviousFactor());
      out.name("quantizationInLiters");
      quantizationAdapter.write(out, value.getQuantizationInLiters());
      out.name("weightLength");
      weightLengthAdapter.write(out, value.getWeightLength());
      out.endObject();
    }

    @Override
    public HydrationGoalFactors read(JsonReader in) throws IOException {
      // Consumes the null token so the reader stays positioned after it, then yields a null
      // result.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Zero stands in for any property the object omits. For example, {"goalMinLength": 3} reads
      // as goalMinLength 3 with every other property 0. The builder, by contrast, rejects unset
      // properties.
      double drinkingThreshold = 0;
      int goalMinLength = 0;
      double goalThreshold = 0;
      double maxDailyImprovement = 0;
      double minDailyImprovement = 0;
      int minNumberOfDataPoints = 0;
      double previousFactor = 0;
      double quantization = 0;
      int weightLength = 0;
      // Keys are handled in whatever order they arrive. A key repeated in the input overwrites its
      // earlier value, so the last occurrence wins.
      while (in.hasNext()) {
        switch (in.nextName()) {
          case "drinkingThresholdInLiters":
            drinkingThreshold = drinkingThresholdAdapter.read(in);
            break;
          case "goalMinLength":
            goalMinLength = goalMinLengthAdapter.read(in);
            break;
          case "goalThresholdInLiters":
            goalThreshold = goalThresholdAdapter.read(in);
            break;
          case "maxDailyImprovementInLiters":
            maxDailyImprovement = maxDailyImprovementAdapter.read(in);
            break;
          case "minDailyImprovementInLiters":
            minDailyImprovement = minDailyImprovementAdapter.read(in);
            break;
          case "minNumberOfDataPoints":
            minNumberOfDataPoints = minNumberOfDataPointsAdapter.read(in);
            break;
          case "previousFactor":
            previousFactor = previousFactorAdapter.read(in);
            break;
          case "quantizationInLiters":
            quantization = quantizationAdapter.read(in);
            break;
          case "weightLength":
            weightLength = weightLengthAdapter.read(in);
            break;
          default:
            // Skips the whole value of an unrecognised key, nested objects and arrays included, so
            // extra properties do not disturb parsing.
            in.skipValue();
            break;
        }
      }
      in.endObject();
      // Construction goes straight to the constructor and skips the builder's completeness check.
      return new GeneratedHydrationGoalFactors(
          drinkingThreshold,
          goalMinLength,
          goalThreshold,
          maxDailyImprovement,
          minDailyImprovement,
          minNumberOfDataPoints,
          previousFactor,
          quantization,
          weightLength);
    }
  }

}
