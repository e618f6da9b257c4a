/*
 * STAND-IN for the result type of the Rx field-validator library the first commit names `s7.a_2`
 * (see RxValidator): whether the field passed and the message of the failed check.
 */
package rxvalidator;

public final class RxValidationResult<T> {

    private final T item;
    private final boolean proper;
    private final String message;

    RxValidationResult(T item, boolean proper, String message) {
        this.item = item;
        this.proper = proper;
        this.message = message;
    }

    public boolean isProper() {
        return proper;
    }

    public String getMessage() {
        return message;
    }
}
