/*
 * Turns a beat interval held in the payload into a beats-per-minute average event.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.AverageEvent;

import java.util.Collections;
import java.util.List;

public class BeatIntervalDecoder implements PayloadDecoder<AverageEvent> {
    @Override
    public int typeCode() {
        return 0x39;
    }

    @Override
    public List<AverageEvent> decode(long timestamp, byte[] payload) {
        int beatIntervalCentiseconds = ByteUtils.readBigEndianIntAt(payload, 0, 3);
        double beatsPerMinute;
        // A zero interval is reported as 0 bpm. Otherwise the division below would yield Infinity.
        if (beatIntervalCentiseconds == 0) {
            beatsPerMinute = 0;
        } else {
            // the interval is given in 1/100000 s; convert it to a per-minute rate
            beatsPerMinute = 60d / (beatIntervalCentiseconds / 100_000d);
        }
        return Collections.singletonList(AverageEvent.create(timestamp, beatsPerMinute));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
