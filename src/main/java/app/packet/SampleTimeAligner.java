package app.packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import events.EpmEvent;

import org.joda.time.DateTime;

public class SampleTimeAligner {

  /**
   * Shift timestamps for epm events
   *
   * @param events list of events to shift
   * @param endTime desired time for last event in list
   * @return new list with shifted timestamps
   */
  public static List<EpmEvent> shiftTimestamps(List<EpmEvent> events, long endTime) {
    int sampleCount = events.size();
    if (sampleCount == 0) return new ArrayList<>();

    EpmEvent lastEvent = events.get(sampleCount - 1);
    DateTime lastTimestamp = new DateTime(lastEvent.getTimestamp());

    // align last sample with actual time
    List<EpmEvent> aligned = new ArrayList<>();
    long timeOffset = endTime - lastTimestamp.getMillis();

    long previousTimestamp = lastEvent.getTimestamp();

    // Walks from last to first, so the last event lands exactly on endTime.
    for (int i = sampleCount - 1; i >= 0; i--) {
      EpmEvent event = events.get(i);

      // time went backwards here: place the event one minute before the following one
      if (event.getTimestamp() > previousTimestamp) {
        timeOffset += previousTimestamp - event.getTimestamp() - 1000 * 60;
      }
      aligned.add(event.withTimestamp(event.getTimestamp() + timeOffset));
      // Compares raw timestamps, not the shifted ones.
      previousTimestamp = event.getTimestamp();
    }
    // Restores the input order, since the list was filled back to front.
    Collections.reverse(aligned);
    return aligned;
  }
}
