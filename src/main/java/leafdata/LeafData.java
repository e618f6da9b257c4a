/*
 * Keeps the three result lists of one legacy Leaf read together in one object, built only through
 * the static factory and read back through one getter per list.
 */
package leafdata;

import com.fenrolor.data.processor.models.LeafDataElement;
import com.fenrolor.data.processor.models.LeafDataMode;
import com.fenrolor.data.processor.models.LeafDataSegment;

import java.util.List;

/**
 * What a legacy Leaf read gives: per-minute elements, activity modes and sleep segments.
 */
public class LeafData {

    /**
     * The lists are stored exactly as passed, with no copy and no null check, so a caller that
     * later changes a list changes what the matching getter returns.
     */
    private final List<LeafDataElement> elements;
    private final List<LeafDataMode> modes;
    private final List<LeafDataSegment> segments;

    private LeafData(List<LeafDataElement> elements, List<LeafDataMode> modes,
                     List<LeafDataSegment> segments) {
        this.elements = elements;
        this.modes = modes;
        this.segments = segments;
    }

    /**
     * The only way to build one, since the constructor is private; a null argument comes back as
     * null from its getter.
     */
    public static LeafData of(List<LeafDataElement> elements, List<LeafDataMode> modes,
                              List<LeafDataSegment> segments) {
        return new LeafData(elements, modes, segments);
    }

    public List<LeafDataElement> getElements() {
        return elements;
    }

    public List<LeafDataMode> getModes() {
        return modes;
    }

    public List<LeafDataSegment> getSegments() {
        return segments;
    }
}
