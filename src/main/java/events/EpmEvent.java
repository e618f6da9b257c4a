package events;

/**
 * One event read from a device's EPM data; each keeps its own time stamp and can be copied with
 * another one.
 */
public interface EpmEvent {
    long getTimestamp();

    EpmEvent withTimestamp(long timestamp);
}
