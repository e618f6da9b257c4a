package app.status;

import java.util.Iterator;

/*
 * A status message with a level, a time stamp and optional child statuses.
 */
public interface Status2 {

    /**
     * Returns a String describing the event.
     *
     */
    public String getMessage();

    /*
     * If an Exception or Error was thrown, then this method return the associated
     * Throwable object.
     */
    public Throwable getThrowable();

    /*
     * Severity level of this status.
     */
    public int getLevel();


    /**
     * Gets the time stamp
     */
    Long getTimestamp();

    /*
      *
      * Status can be chained. This methods tells whether this instance has children.
      */
    public boolean hasChildren();

    /*
    * Statuses can be nested/chained. This method return an iteratator
    * over the list of children status objects.
    */
    public Iterator<Status2> iterator();

    public int getCode();
}
