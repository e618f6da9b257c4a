/*
 * Holds a spring's empty and full load cell readings and their measurement time as an immutable
 * value. Because the constructor is private, it can only be built through Builder. The Gson
 * TypeAdapter writes the three fields as a flat JSON object and reads them back through the
 * builder, so both sides must use the keys "empty", "full" and "time".
 */
package calibration;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A spring's calibration: the load cell values of the empty and of the full bottle, and when they
 * were measured (epoch milliseconds). ModelTypeAdapterFactory serializes it with the sync data.
 */
public class Calibration {
    private final int empty;
    private final int full;
    private final long time;

    private Calibration(int empty, int full, long time) {
        this.empty = empty;
        this.full = full;
        this.time = time;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int empty() {
        return empty;
    }

    public int full() {
        return full;
    }

    public long time() {
        return time;
    }

    public static TypeAdapter<Calibration> typeAdapter(Gson gson) {
        return new TypeAdapter<Calibration>() {
            @Override
            public void write(JsonWriter out, Calibration value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // For empty 120, full 870 and time 42, this writes
                // {"empty":120,"full":870,"time":42}.
                out.beginObject().name("empty").value(value.empty).name("full").value(value.full)
                        .name("time").value(value.time).endObject();
            }

            @Override
            public Calibration read(JsonReader in) throws IOException {
                // Reading the whole object first lets the keys arrive in any order, and a JSON
                // null gives a null Calibration.
                JsonObject object = gson.fromJson(in, JsonObject.class);
                return object == null ? null : builder().empty(object.get("empty").getAsInt())
                        .full(object.get("full").getAsInt()).time(object.get("time").getAsLong()).build();
            }
        };
    }

    public static class Builder {
        /**
         * Fields that are never set stay 0, so build() on a fresh Builder gives a calibration with
         * every value 0.
         */
        private int empty;
        private int full;
        private long time;

        public Builder empty(int empty) {
            this.empty = empty;
            return this;
        }

        public Builder full(int full) {
            this.full = full;
            return this;
        }

        public Builder time(long time) {
            this.time = time;
            return this;
        }

        public Calibration build() {
            return new Calibration(empty, full, time);
        }
    }
}
