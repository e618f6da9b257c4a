package com.fenrolor.epm.model;

import com.google.gson.d;
import com.google.gson.q_2;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import zc.a_2;
import zc.b_2;

/**
 * Concrete power-off event. Its order is timestamp then reason code, the reverse of
 * StatusCodeEvent's code-first order.
 */
final class SysOffEvent2 extends SysOffEventBase {
    SysOffEvent2(long timestamp, int reasonCode) {
        super(timestamp, reasonCode);
    }

    public static final class SysOffEventTypeAdapter extends q_2<SysOffEvent> {
        private final q_2<Integer> reasonCodeAdapter;
        private final q_2<Long> tsAdapter;

        public SysOffEventTypeAdapter(d gson) {
            this.tsAdapter = gson.l(Long.class);
            this.reasonCodeAdapter = gson.l(Integer.class);
        }

        @Override
        public SysOffEvent c(a_2 jsonReader) throws IOException {
            // A JSON null token reads back as a null event.
            if (jsonReader.e0() == JsonToken.NULL) {
                jsonReader.a0();
                return null;
            }
            jsonReader.e();
            // Missing keys leave zero and unknown keys are skipped. A repeated key keeps its last
            // value.
            long timestamp = 0;
            int reasonCode = 0;
            while (jsonReader.z()) {
                String name = jsonReader.R();
                if (name.equals("ts")) {
                    timestamp = this.tsAdapter.c(jsonReader).longValue();
                } else if (name.equals("reasonCode")) {
                    reasonCode = this.reasonCodeAdapter.c(jsonReader).intValue();
                } else {
                    jsonReader.o0();
                }
            }
            jsonReader.q();
            return new SysOffEvent2(timestamp, reasonCode);
        }

        @Override
        public void e(b_2 jsonWriter, SysOffEvent sysOffEventBase) throws IOException {
            if (sysOffEventBase == null) {
                jsonWriter.B();
                return;
            }
            jsonWriter.g();
            // Keys written here must match those checked by the reader for values to survive a
            // round trip.
            jsonWriter.z("ts");
            this.tsAdapter.e(jsonWriter, sysOffEventBase.getTimestamp());
            jsonWriter.z("reasonCode");
            this.reasonCodeAdapter.e(jsonWriter, sysOffEventBase.getReasonCode());
            jsonWriter.q();
        }
    }
}
