/*
 * Contract each payload decoder follows: a type code, a byte size and a decode method.
 */
package app.packet.decoder;

import events.EpmEvent;

import java.util.List;

public interface PayloadDecoder<E extends EpmEvent> {

    int typeCode();

    List<E> decode(long timestamp, byte[] payload);

    int payloadSize();

}
