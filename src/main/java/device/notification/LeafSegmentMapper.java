/*
 * Converts leaf data (timed elements, mode intervals and typed segments) into step, movement,
 * sleep and mode segment models and packs them into a UserData record. Each single converter
 * stamps the segment with the UserData's id, source and sourceId. Each list converter filters its
 * input by type and maps what remains through the single converter. The two build methods create
 * UserData from defaults, set the source fields, derive the covered start and end times, attach
 * battery and memory metadata, and store the segments as a map payload. One takes ready-made
 * segments; the other builds them from LeafData itself.
 */
package device.notification;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafMetadata;
import com.fenrolor.cacao.model.ModeSegment;
import com.fenrolor.cacao.model.MovementSegment;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.TimeUtils;
import com.fenrolor.data.processor.models.LeafDataElement;
import com.fenrolor.data.processor.models.LeafDataMode;
import com.fenrolor.data.processor.models.LeafDataSegment;

import leafdata.LeafData;

import interval.TimeSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import java8.util.Optional;

import org.joda.time.DateTime;

public class LeafSegmentMapper {
    /**
     * Only MOVEMENT and IDLE have their own mapping; every other mode type becomes ACTIVE.
     */
    private static ModeSegment.Type toModeSegmentType(LeafDataMode.Type type) {
        switch (type) {
            case MOVEMENT:
                return ModeSegment.Type.MOVEMENT;
            case IDLE:
                return ModeSegment.Type.IDLE;
            default:
                return ModeSegment.Type.ACTIVE;
        }
    }

    /**
     * Reads userData's id, source and sourceId at call time, so these must already be set for the
     * segment to carry them.
     */
    public static ModeSegment toModeSegment(LeafDataMode mode, UserData userData) {
        ModeSegment segment = new ModeSegment();
        segment.setUserDataId(userData.getId());
        segment.setStart(mode.getStart());
        segment.setEnd(mode.getEnd());
        segment.setType(toModeSegmentType(mode.getType()));
        segment.setSource(userData.getSource());
        segment.setSourceId(userData.getSourceId());
        return segment;
    }

    public static List<ModeSegment> toModeSegments(List<LeafDataMode> leafDataModeList, UserData userData) {
        List<ModeSegment> segments = new ArrayList<>();
        for (LeafDataMode mode : leafDataModeList) {
            segments.add(toModeSegment(mode, userData));
        }
        return segments;
    }

    /**
     * Each element covers one minute: an element at 10:05 becomes a segment from 10:05 to 10:06
     * carrying the element's value.
     */
    public static MovementSegment toMovementSegment(LeafDataElement diff, UserData userData) {
        MovementSegment movementSegment = new MovementSegment();
        movementSegment.setUserDataId(userData.getId());
        movementSegment.setStart(diff.getTime());
        movementSegment.setEnd(movementSegment.getStart().plusMinutes(1));
        movementSegment.setValue(diff.getValue());
        movementSegment.setSource(userData.getSource());
        movementSegment.setSourceId(userData.getSourceId());
        return movementSegment;
    }

    /**
     * Keeps only MOVEMENT elements, in input order. The same element list also feeds
     * toStepSegments, which keeps the STEP ones.
     */
    public static List<MovementSegment> toMovementSegments(List<LeafDataElement> leafDataElementList, UserData userData) {
        List<MovementSegment> segments = new ArrayList<>();
        for (LeafDataElement element : leafDataElementList) {
            if (element.getType() != LeafDataElement.Type.MOVEMENT) {
                continue;
            }
            segments.add(toMovementSegment(element, userData));
        }
        return segments;
    }

    public static SleepSegment toSleepSegment(LeafDataSegment leafDataSegment, UserData userData) {
        SleepSegment segment = new SleepSegment();
        segment.setStart(leafDataSegment.getStart());
        segment.setEnd(leafDataSegment.getEnd());
        segment.setUserDataId(userData.getId());
        segment.setSource(userData.getSource());
        segment.setSourceId(userData.getSourceId());
        return segment;
    }

    /**
     * Non-SLEEP segments are dropped, and an empty input yields an empty, mutable list.
     */
    public static List<SleepSegment> toSleepSegments(List<LeafDataSegment> leafDataSegments, UserData userData) {
        List<SleepSegment> segments = new ArrayList<>();
        for (LeafDataSegment segment : leafDataSegments) {
            if (segment.getType() != LeafDataSegment.Type.SLEEP) {
                continue;
            }
            segments.add(toSleepSegment(segment, userData));
        }
        return segments;
    }

    public static StepSegment toStepSegment(LeafDataElement diff, UserData userData) {
        StepSegment stepSegment = new StepSegment();
        stepSegment.setUserDataId(userData.getId());
        stepSegment.setStart(diff.getTime());
        stepSegment.setEnd(stepSegment.getStart().plusMinutes(1));
        stepSegment.setValue(diff.getValue());
        stepSegment.setSource(userData.getSource());
        stepSegment.setSourceId(userData.getSourceId());
        return stepSegment;
    }

    public static List<StepSegment> toStepSegments(List<LeafDataElement> leafDataElementList, UserData userData) {
        List<StepSegment> segments = new ArrayList<>();
        for (LeafDataElement element : leafDataElementList) {
            if (element.getType() != LeafDataElement.Type.STEP) {
                continue;
            }
            segments.add(toStepSegment(element, userData));
        }
        return segments;
    }

    /**
     * Comparators used as method references for Collections.sort; each orders by start time or
     * element time, earliest first.
     */
    private static int compareByStart(TimeSpan timeSpan1, TimeSpan timeSpan2) {
        return timeSpan1.getStart().compareTo(timeSpan2.getStart());
    }

    private static int compareModesByTime(LeafDataMode mode1, LeafDataMode mode2) {
        return mode1.getStart().compareTo(mode2.getStart());
    }

    private static int compareElementsByTime(LeafDataElement element1, LeafDataElement element2) {
        return element1.getTime().compareTo(element2.getTime());
    }

    /**
     * Unlike buildUserDataFromLeafData, the segments arrive already built, so their source and ids
     * are whatever the caller set. The payload also gets an empty mode list.
     */
    public static UserData buildUserDataFromLeaf(
            Context context,
            Leaf leaf,
            int batteryLevelMv,
            @NonNull List<StepSegment> stepSegments,
            @NonNull List<MovementSegment> movementSegments,
            @NonNull List<SleepSegment> sleepSegments) {

        UserData userData = UserDataRepository.buildWithDefaults(context);

        // The time type is checked first, so a leaf reporting both time and ivy types is labelled
        // TIME; anything else is LEAF.
        userData.setSource(leaf.isTypeTime() ? "TIME" : (leaf.isTypeIvy() ? "IVY" : "LEAF"));
        userData.setSourceId(leaf.getServerId());

        List<TimeSpan> allSegments = new LinkedList<>();
        allSegments.addAll(stepSegments);
        allSegments.addAll(sleepSegments);
        allSegments.addAll(movementSegments);
        // Sorting by start puts the earliest start first. The end is taken as the latest end of
        // any segment.
        Collections.sort(allSegments, LeafSegmentMapper::compareByStart);

        // With no segments at all, both ends of the range are set to the current time.
        if (allSegments.isEmpty()) {
            userData.setDataStart(DateTime.now());
            userData.setDataEnd(DateTime.now());
        } else {
            userData.setDataStart(allSegments.get(0).getStart());
            // Example: a sleep segment 09:00-11:00 and a step segment 10:00-10:01 give start
            // 09:00, and the end stays 11:00 even though the step segment sorts later.
            DateTime dataEnd = allSegments.get(0).getEnd();
            for (TimeSpan segment : allSegments) {
                if (segment.getEnd().isAfter(dataEnd)) {
                    dataEnd = segment.getEnd();
                }
            }
            userData.setDataEnd(dataEnd);
        }

        // A null free-memory percentage from the leaf is recorded as -1.0 rather than left out.
        LeafMetadata metadata = LeafMetadata.builder()
                .setBatteryLevelMv(batteryLevelMv)
                .setStepMemoryLevel(Optional.ofNullable(leaf.getStepMemoryFreePercentage()).orElse(-1.0))
                .setSleepMemoryLevel(Optional.ofNullable(leaf.getSleepMemoryFreePercentage()).orElse(-1.0))
                .build();

        userData.setMetadata(JsonMapper.convertToMap(metadata));
        DiagnosticsReporter.checkLeafMetadata(metadata);

        userData.setUserTimezone(TimeUtils.getTimeZoneOffset());
        userData.setData(JsonMapper.convertToMap(UserData.Payload.builder()
                .setStepSegments(stepSegments)
                .setMovementSegments(movementSegments)
                .setModeSegments(new LinkedList<>())
                .setSleepSegments(sleepSegments)
                .build()));

        return userData;
    }

    /**
     * Builds the segments itself from leafData after the source fields are set, so every segment
     * carries this record's source and sourceId.
     */
    public static UserData buildUserDataFromLeafData(Context context, LeafData leafData, Leaf leaf, int batteryLevelMv) {
        UserData userData = UserDataRepository.buildWithDefaults(context);

        userData.setSource(leaf.isTypeTime() ? "TIME" : (leaf.isTypeIvy() ? "IVY" : "LEAF"));
        userData.setSourceId(leaf.getServerId());

        DateTime start = null;
        DateTime end = null;

        List<LeafDataElement> elements = leafData.getElements();
        // Sorting the element list by time makes its first and last entries the earliest and
        // latest element times. An empty list leaves start and end null.
        if (!elements.isEmpty()) {
            Collections.sort(elements, LeafSegmentMapper::compareElementsByTime);
            start = elements.get(0).getTime();
            end = elements.get(elements.size() - 1).getTime();
        }

        List<LeafDataMode> modes = leafData.getModes();
        if (!modes.isEmpty()) {
            // Modes widen the range: start moves to the earliest mode start, and end moves to the
            // end of the mode that starts last if that is later. Example: elements 08:00 to 09:30
            // with modes 07:50-08:10 and 09:00-09:45 give 07:50 to 09:45.
            Collections.sort(modes, LeafSegmentMapper::compareModesByTime);
            DateTime modeStart = modes.get(0).getStart();
            if (start == null || start.isAfter(modeStart)) {
                start = modeStart;
            }
            DateTime modeEnd = modes.get(modes.size() - 1).getEnd();
            if (end == null || end.isBefore(modeEnd)) {
                end = modeEnd;
            }
        }

        // If neither elements nor modes supplied a bound, that bound falls back to the current
        // time.
        userData.setDataStart(start == null ? new DateTime() : start);
        userData.setDataEnd(end == null ? new DateTime() : end);

        userData.setUserTimezone(TimeUtils.getTimeZoneOffset());

        LeafMetadata metadata = LeafMetadata.builder()
                .setBatteryLevelMv(batteryLevelMv)
                .setStepMemoryLevel(Optional.ofNullable(leaf.getStepMemoryFreePercentage()).orElse(-1.0))
                .setSleepMemoryLevel(Optional.ofNullable(leaf.getSleepMemoryFreePercentage()).orElse(-1.0))
                .build();

        userData.setMetadata(JsonMapper.convertToMap(metadata));
        DiagnosticsReporter.checkLeafMetadata(metadata);

        // Both converters read the same element list and split it by type into steps and
        // movements; other element types end up in neither list.
        List<StepSegment> stepSegments = toStepSegments(elements, userData);
        List<MovementSegment> movementSegments = toMovementSegments(elements, userData);

        List<ModeSegment> modeSegments = toModeSegments(modes, userData);

        // Sleep segments come from the separate segment list, not from the elements.
        List<SleepSegment> sleepSegments = toSleepSegments(leafData.getSegments(), userData);

        userData.setData(JsonMapper.convertToMap(UserData.Payload.builder()
                .setStepSegments(stepSegments)
                .setMovementSegments(movementSegments)
                .setModeSegments(modeSegments)
                .setSleepSegments(sleepSegments)
                .build()));

        return userData;
    }
}
