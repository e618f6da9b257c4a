package com.fenrolor.epm.model;

import com.google.gson.d;
import com.google.gson.q_2;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import zc.a_2;
import zc.b_2;

/**
 * Concrete event pairing a code with a timestamp. Its adapter uses the JSON keys "code" and "ts".
 */
final class StatusCodeEvent extends AutoValue_ResetReasonEvent {
    StatusCodeEvent(int code, long timestamp) {
        super(code, timestamp);
    }

    public static final class StatusCodeEventTypeAdapter extends q_2<StatusCodeEvent2> {
        private final q_2<Integer> codeAdapter;
        private final q_2<Long> tsAdapter;

        public StatusCodeEventTypeAdapter(d gson) {
            this.codeAdapter = gson.l(Integer.class);
            this.tsAdapter = gson.l(Long.class);
        }

        @Override
        public StatusCodeEvent2 c(a_2 jsonReader) throws IOException {
            // A JSON null token reads back as a null event.
            if (jsonReader.e0() == JsonToken.NULL) {
                jsonReader.a0();
                return null;
            }
            jsonReader.e();
            // Missing keys default to zero and unknown keys are skipped. A repeated key keeps its
            // last value.
            long timestamp = 0;
            int code = 0;
            while (jsonReader.z()) {
                String name = jsonReader.R();
                if (name.equals("code")) {
                    code = this.codeAdapter.c(jsonReader).intValue();
                } else if (name.equals("ts")) {
                    timestamp = this.tsAdapter.c(jsonReader).longValue();
                } else {
                    jsonReader.o0();
                }
            }
            jsonReader.q();
            return new StatusCodeEvent(code, timestamp);
        }

        @Override
        public void e(b_2 jsonWriter, StatusCodeEvent2 statusCodeEvent) throws IOException {
            if (statusCodeEvent == null) {
                jsonWriter.B();
                return;
            }
            jsonWriter.g();
            // Written key names must equal the names the reader matches, or values do not survive
            // a round trip.
            jsonWriter.z("code");
            this.codeAdapter.e(jsonWriter, statusCodeEvent.getCode());
            jsonWriter.z("ts");
            this.tsAdapter.e(jsonWriter, statusCodeEvent.getTimestamp());
            jsonWriter.q();
        }
    }
}
