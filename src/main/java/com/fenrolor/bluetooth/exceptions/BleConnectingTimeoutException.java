package com.fenrolor.bluetooth.exceptions;

/**
 * The device was not connected within the time allowed.
 */
public class BleConnectingTimeoutException extends RuntimeException {

    public BleConnectingTimeoutException() {
        super("Connecting to the device timed out");
    }
}
