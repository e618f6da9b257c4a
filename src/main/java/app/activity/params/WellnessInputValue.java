/*
 * Concrete StressFactors made of six factor groups, plus the Gson TypeAdapter that reads and
 * writes it as one JSON object with the keys activity, meditation, menstrualCycle, overall,
 * pregnancy and sleep. At construction the adapter looks up one delegate adapter per group from
 * the Gson instance, then hands each group's JSON to that delegate. The group formats are
 * therefore whatever Gson resolves for those types. Reading always yields a WellnessInputValue,
 * while writing accepts any StressFactors through its getters.
 */
package app.activity.params;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class WellnessInputValue extends StressFactorsValue {

  WellnessInputValue(
      StressFactors.ActivityFactors activity,
      StressFactors.MeditationFactors meditation,
      StressFactors.MenstrualCycleFactors menstrualCycle,
      StressFactors.OverallFactors overall,
      StressFactors.PregnancyFactors pregnancy,
      StressFactors.SleepFactors sleep) {
    // Storage and accessors come from StressFactorsValue; this subclass adds no fields and
    // forwards the six groups unchanged.
    super(activity, meditation, menstrualCycle, overall, pregnancy, sleep);
  }

  /** Gson type adapter for {@link StressFactors}. */
  public static final class WellnessInputTypeAdapter extends TypeAdapter<StressFactors> {
    private final TypeAdapter<StressFactors.ActivityFactors> activityAdapter;
    private final TypeAdapter<StressFactors.MeditationFactors> meditationAdapter;
    private final TypeAdapter<StressFactors.MenstrualCycleFactors> menstrualCycleAdapter;
    private final TypeAdapter<StressFactors.OverallFactors> overallAdapter;
    private final TypeAdapter<StressFactors.PregnancyFactors> pregnancyAdapter;
    private final TypeAdapter<StressFactors.SleepFactors> sleepAdapter;

    public WellnessInputTypeAdapter(Gson gson) {
      // Delegates are resolved once here, so each read and write reuses them instead of asking
      // Gson again.
      activityAdapter = gson.getAdapter(StressFactors.ActivityFactors.class);
      meditationAdapter = gson.getAdapter(StressFactors.MeditationFactors.class);
      menstrualCycleAdapter = gson.getAdapter(StressFactors.MenstrualCycleFactors.class);
      overallAdapter = gson.getAdapter(StressFactors.OverallFactors.class);
      pregnancyAdapter = gson.getAdapter(StressFactors.PregnancyFactors.class);
      sleepAdapter = gson.getAdapter(StressFactors.SleepFactors.class);
    }

    @Override
    public StressFactors read(JsonReader reader) throws IOException {
      // A JSON null is consumed and mapped to a null StressFactors, which leaves the reader
      // positioned after it.
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return null;
      }
      reader.beginObject();
      // Groups absent from the JSON stay null and are passed to the constructor that way. Keys may
      // appear in any order, and a repeated key overwrites the earlier value.
      StressFactors.ActivityFactors activity = null;
      StressFactors.MeditationFactors meditation = null;
      StressFactors.MenstrualCycleFactors menstrualCycle = null;
      StressFactors.OverallFactors overall = null;
      StressFactors.PregnancyFactors pregnancy = null;
      StressFactors.SleepFactors sleep = null;
      while (reader.hasNext()) {
        String name = reader.nextName();
        switch (name) {
          case "activity":
            activity = activityAdapter.read(reader);
            break;
          case "meditation":
            meditation = meditationAdapter.read(reader);
            break;
          case "menstrualCycle":
            menstrualCycle = menstrualCycleAdapter.read(reader);
            break;
          case "overall":
            overall = overallAdapter.read(reader);
            break;
          case "pregnancy":
            pregnancy = pregnancyAdapter.read(reader);
            break;
          case "sleep":
            sleep = sleepAdapter.read(reader);
            break;
          default:
            // Unknown keys are skipped whole, nested content included, so extra fields do not stop
            // parsing.
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      return new WellnessInputValue(activity, meditation, menstrualCycle, overall, pregnancy, sleep);
    }

    @Override
    public void write(JsonWriter writer, StressFactors value) throws IOException {
      if (value == null) {
        // A null value is written as JSON null, mirroring how read handles null.
        writer.nullValue();
        return;
      }
      // All six names are always written in this fixed order, each value delegated to its group's
      // adapter. For example, reading an object with only an overall key and writing it back emits
      // all six keys, with the five unread groups passed to their adapters as null.
      writer.beginObject();
      writer.name("activity");
      activityAdapter.write(writer, value.getActivity());
      writer.name("meditation");
      meditationAdapter.write(writer, value.getMeditation());
      writer.name("menstrualCycle");
      menstrualCycleAdapter.write(writer, value.getMenstrualCycle());
      writer.name("overall");
      overallAdapter.write(writer, value.getOverall());
      writer.name("pregnancy");
      pregnancyAdapter.write(writer, value.getPregnancy());
      writer.name("sleep");
      sleepAdapter.write(writer, value.getSleep());
      writer.endObject();
    }
  }

}
