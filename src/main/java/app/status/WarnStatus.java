package app.status;

/*
 *     To attract user attention to a non fatal error, set the status's
 *     message level to WARN level (1).
 *
 *
 * */
public class WarnStatus extends Status {
    public WarnStatus(String msg, Object origin)
    {
        super(1, msg, origin);
    }

    /**
     * Level 1 sits between info (0) and error (2) when maxLevelSince compares levels.
     */
    public WarnStatus(String msg, Object origin, Throwable t)
    {
        super(1, msg, origin, t);
    }
}
