package com.fenrolor.bluetooth.command.exceptions;

/**
 * The device did not acknowledge the request to start a firmware update.
 */
public class CantStartOtaException extends RuntimeException {

    public CantStartOtaException(String response) {
        super(String.format("Device answered '%s' instead of OK!", response));
    }
}
