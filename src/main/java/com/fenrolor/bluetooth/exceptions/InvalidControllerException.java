package com.fenrolor.bluetooth.exceptions;

/**
 * The Bluetooth stack failed under a command, so the connection that ran it can't be used any more.
 */
public class InvalidControllerException extends RuntimeException {

    private InvalidControllerException(Throwable cause) {
        super(cause);
    }

    public static InvalidControllerException simple(Throwable cause) {
        return new InvalidControllerException(cause);
    }
}
