/*
 * Routes each payload to the decoder registered for the current type code. A caller first sets the
 * type with setType, then asks payloadSize for how many bytes to take, then calls decode. Every
 * delegating call looks up the decoder again from the stored type, so the instance holds state
 * between these calls. Type codes with no entry go to a shared fallback that records the raw
 * bytes.
 */
package app.packet.decoder;

import events.EpmEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchDecoder implements PayloadDecoder<EpmEvent> {

    /**
     * A single fallback instance is reused for every unknown type. Its stored type is overwritten
     * on each lookup that misses.
     */
    private FallbackDecoder fallback = new FallbackDecoder();
    private Map<Integer, PayloadDecoder> decoders = new HashMap<>();

    /**
     * Starts at -1. Until setType is called, lookups miss the map unless a decoder is registered
     * under -1.
     */
    private int type = -1;

    public DispatchDecoder() {
        register(new MinuteOffsetDecoder());
        register(new ByteShortTypeDecoder());
        register(new ByteShortPairDecoder());
        register(new ShortOnlyDecoder());
        register(new ShortOnlyAltDecoder());
        register(new ChannelDecoder());
        register(new SecondsDecoder());
        register(new UnsignedValueDecoder());
        register(new ByteValueDecoder());
        register(new TextPayloadDecoder());
        register(new TripleFieldDecoder());
        register(new TimeWindowDecoder());
        register(new QuadShortDecoder());
        register(new ShortPairDecoder());
        register(new SignedTripleDecoder());
        register(new FlagsDecoder());
        register(new ShortBufferDecoder());
        register(new MixedByteShortDecoder());
        register(new ShortValueDecoder());
        register(new OrientationDecoder());
        register(new CountByteDecoder());
        register(new TripleByteDecoder());
        register(new TriByteDecoder());
        register(new ScaledValueDecoder());
        register(new BeatIntervalDecoder());
        register(new AlarmPairDecoder());
        register(new ByteShortCodeDecoder());
        register(new ByteShortDecoder());
        register(new EmptyEventDecoder());
        register(new SysOffDecoder());
        register(new IndexedByteDecoder());
        register(new MarkerDecoder());
    }

    private void register(PayloadDecoder decoder) {
        // Keys the map by each decoder's own typeCode. If two decoders report the same code, the
        // one registered later replaces the earlier one.
        decoders.put(decoder.typeCode(), decoder);
    }

    // Unknown types fall back to a decoder that keeps the raw payload
    private PayloadDecoder resolveDecoder() {
        // For example, type 0x38 finds AlarmPairDecoder. Type 0x50, with no entry, is handed to
        // the fallback, which is told 0x50.
        PayloadDecoder decoder = decoders.get(type);
        if (decoder == null) {
            fallback.setType(type);
            decoder = fallback;
        }
        return decoder;
    }

    @Override
    public int typeCode() {
        // For unknown types this returns the fallback's -1, not the value passed to setType.
        return resolveDecoder().typeCode();
    }

    @Override
    public List<EpmEvent> decode(long timestamp, byte[] payload) {
        return resolveDecoder().decode(timestamp, payload);
    }

    /**
     * This must be called before payloadSize and decode for each packet. Both read the type stored
     * here, so changing it in between makes them use different decoders.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int payloadSize() {
        // Unknown types report the fallback's size, so the caller takes 3 bytes for them.
        return resolveDecoder().payloadSize();
    }
}
