// Stand-in for the Facebook SDK's FacebookException (com.facebook.android:facebook-core): the
// error type of the Facebook stand-ins, as the app's log-in code tells it apart.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }

    public FacebookException(Throwable cause) {
        super(cause);
    }
}
