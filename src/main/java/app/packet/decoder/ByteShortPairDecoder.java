/*
 * Builds one step-count event from a code byte (byte 0) and a two-byte step count (bytes 1-2).
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.StepCountEvent2;

import java.util.Collections;
import java.util.List;

public class ByteShortPairDecoder implements PayloadDecoder<StepCountEvent2> {

	@Override
	public int typeCode() {
		return 0x02;
	}

	@Override
	public List<StepCountEvent2> decode(long timestamp, byte[] payload) {
		int rtCode = ByteUtils.readBigEndianIntAt(payload, 0, 1);
		int stepCount = ByteUtils.readBigEndianIntAt(payload, 1, 2);
        // The factory takes the step count before the code, which is the reverse of the read
        // order.
        return Collections.singletonList(StepCountEvent2.create(timestamp, stepCount, rtCode));
    }

	@Override
	public int payloadSize() {
		return 3;
	}

}
