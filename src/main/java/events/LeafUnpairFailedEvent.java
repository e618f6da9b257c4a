package events;

/**
 * Posted when unassigning a device from the account failed, with the error.
 */
public class LeafUnpairFailedEvent {
    private final Throwable error;

    public LeafUnpairFailedEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
