package app.status;

/*
 *     Errors (usually involving an exception) that prevent the correct operation of an application.
 *     Level 2.
 */
public class ErrorStatus extends Status {

    /*
     * Use this constructor when you do not have an exception
     * related to the error event.
     *
     * */
    public ErrorStatus(String msg, Object origin)
    {
        super(2, msg, origin);
    }

    /**
     * Keeps the throwable with the status; level 2 is the level hasXmlParsingError searches for.
     */
    public ErrorStatus(String msg, Object origin, Throwable t)
    {
        super(2, msg, origin, t);
    }
}
