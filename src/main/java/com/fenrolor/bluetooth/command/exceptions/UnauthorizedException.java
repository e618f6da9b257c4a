package com.fenrolor.bluetooth.command.exceptions;

/**
 * The device refused a command because the connection is not authorized.
 */
public class UnauthorizedException extends RuntimeException {

    public UnauthorizedException() {
        super("Unauthorized");
    }

    public UnauthorizedException(String message) {
        super(message);
    }
}
