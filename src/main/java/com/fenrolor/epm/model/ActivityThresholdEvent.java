/*
 * A concrete threshold event and the Gson adapter that turns it to and from a JSON object with
 * five fields. The constructor only forwards its values to the superclass. The adapter fetches one
 * delegate adapter per field from the Gson instance. It reads the object key by key into local
 * defaults and builds an ActivityThresholdEvent, and it writes any ThresholdEvent back out under
 * the same keys.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class ActivityThresholdEvent extends AutoValue_PassiveDetectionSettingsChangedEvent {
    ActivityThresholdEvent(int enterThresholdMinutes, int enterThresholdSteps, int exitThresholdMinutes, int exitThresholdMovements, long timestamp) {
        super(enterThresholdMinutes, enterThresholdSteps, exitThresholdMinutes, exitThresholdMovements, timestamp);
    }

    /**
     * read builds this concrete class, but write accepts any ThresholdEvent, so a value that is
     * written and read back returns with the same field values as an ActivityThresholdEvent.
     */
    public static final class ActivityThresholdEventAdapter extends TypeAdapter<ThresholdEvent> {
        private final TypeAdapter<Integer> enterThresholdMinutesAdapter;
        private final TypeAdapter<Integer> enterThresholdStepsAdapter;
        private final TypeAdapter<Integer> exitThresholdMinutesAdapter;
        private final TypeAdapter<Integer> exitThresholdMovementsAdapter;
        private final TypeAdapter<Long> tsAdapter;

        public ActivityThresholdEventAdapter(Gson gson) {
            // Each field keeps its own delegate even though four share the Integer type; all of
            // them come from the Gson instance passed in, so they follow whatever Integer adapter
            // it has.
            this.enterThresholdMinutesAdapter = gson.getAdapter(Integer.class);
            this.enterThresholdStepsAdapter = gson.getAdapter(Integer.class);
            this.exitThresholdMinutesAdapter = gson.getAdapter(Integer.class);
            this.exitThresholdMovementsAdapter = gson.getAdapter(Integer.class);
            this.tsAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public ThresholdEvent read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Fields absent from the JSON keep these defaults, so an empty object {} yields an
            // event with every value 0.
            long timestamp = 0;
            int enterThresholdMinutes = 0;
            int enterThresholdSteps = 0;
            int exitThresholdMinutes = 0;
            int exitThresholdMovements = 0;
            while (in.hasNext()) {
                String name = in.nextName();
                // Keys may arrive in any order, and a repeated key overwrites the earlier value. A
                // key given as JSON null makes the delegate return null, and intValue() then
                // throws NullPointerException.
                switch (name) {
                    case "exitThresholdMinutes":
                        exitThresholdMinutes = this.exitThresholdMinutesAdapter.read(in).intValue();
                        break;
                    case "enterThresholdMinutes":
                        enterThresholdMinutes = this.enterThresholdMinutesAdapter.read(in).intValue();
                        break;
                    case "exitThresholdMovements":
                        exitThresholdMovements = this.exitThresholdMovementsAdapter.read(in).intValue();
                        break;
                    case "ts":
                        timestamp = this.tsAdapter.read(in).longValue();
                        break;
                    case "enterThresholdSteps":
                        enterThresholdSteps = this.enterThresholdStepsAdapter.read(in).intValue();
                        break;
                    default:
                        // Unknown keys are skipped together with their whole value, nested or not,
                        // so extra fields don't stop parsing.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return new ActivityThresholdEvent(enterThresholdMinutes, enterThresholdSteps, exitThresholdMinutes, exitThresholdMovements, timestamp);
        }

        @Override
        public void write(JsonWriter out, ThresholdEvent value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            // All five fields are always written, in this fixed order with ts last; read accepts
            // this because it does not depend on order.
            out.beginObject();
            out.name("enterThresholdMinutes");
            this.enterThresholdMinutesAdapter.write(out, Integer.valueOf(value.getEnterThresholdMinutes()));
            out.name("enterThresholdSteps");
            this.enterThresholdStepsAdapter.write(out, Integer.valueOf(value.getEnterThresholdSteps()));
            out.name("exitThresholdMinutes");
            this.exitThresholdMinutesAdapter.write(out, Integer.valueOf(value.getExitThresholdMinutes()));
            out.name("exitThresholdMovements");
            this.exitThresholdMovementsAdapter.write(out, Integer.valueOf(value.getExitThresholdMovements()));
            out.name("ts");
            this.tsAdapter.write(out, Long.valueOf(value.getTimestamp()));
            out.endObject();
        }
    }
}
