/*
 * Stores statuses and listeners behind list getters and add and remove methods.
 * ConsoleStatusPrinter uses addListenerIfNew's boolean result to decide whether to start.
 */
package app.status;

import java.util.List;

public interface StatusManager {

    List<Status2> getCopyOfStatusList(); 
    List<StatusListener> getCopyOfListeners(); 
    void add(Status2 status);
    void addListener(StatusListener listener);
    boolean addListenerIfNew(StatusListener listener, Object caller);
    void removeListener(StatusListener listener);
}
