package epm;

import calibration.Calibration;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import events.EpmEvent;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The data of a spring sync file: the bottle's calibration and the decoded events.
 * ModelTypeAdapterFactory serializes it; reading a file back takes its calibration and skips the
 * events (they carry no type to read them by; the readers use the file's other fields).
 */
public class EpmMapper {
    private final Calibration calibration;
    private final List<EpmEvent> events;

    private EpmMapper(Calibration calibration, List<EpmEvent> events) {
        this.calibration = calibration;
        this.events = events;
    }

    public static EpmMapper toData(Calibration calibration, List<EpmEvent> events) {
        return new EpmMapper(calibration, events);
    }

    public Calibration getCalibration() {
        return calibration;
    }

    public List<EpmEvent> getEvents() {
        return events;
    }

    public static TypeAdapter<EpmMapper> typeAdapter(Gson gson) {
        return new TypeAdapter<EpmMapper>() {
            @Override
            public void write(JsonWriter out, EpmMapper value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                out.beginObject().name("calibration");
                gson.toJson(value.calibration, Calibration.class, out);
                out.name("events");
                // Each event is written by the adapter of its own class.
                gson.toJson(value.events, List.class, out);
                out.endObject();
            }

            @Override
            public EpmMapper read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                Calibration calibration = null;
                in.beginObject();
                while (in.hasNext()) {
                    if (in.nextName().equals("calibration")) {
                        calibration = gson.fromJson(in, Calibration.class);
                    } else {
                        in.skipValue();
                    }
                }
                in.endObject();
                return new EpmMapper(calibration, Collections.emptyList());
            }
        };
    }
}
