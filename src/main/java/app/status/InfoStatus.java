package app.status;

/*
 *     Status messages meant to give a feedback to the casual observer.
 *     Level 0.
 */
public class InfoStatus extends Status {
    /**
     * Level 0 equals what maxLevelSince returns when nothing was recorded, so the two look alike
     * there.
     */
    public InfoStatus(String msg, Object origin)
    {
        super(0, msg, origin);
    }
}
