/*
 * Receives status events one at a time. AbstractStatusPrinter implements it to print each one.
 */
package app.status;

public interface StatusListener {

    void addStatusEvent(Status2 event);
}
