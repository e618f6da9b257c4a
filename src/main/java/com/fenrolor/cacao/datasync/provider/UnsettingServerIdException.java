package com.fenrolor.cacao.datasync.provider;

/**
 * Reported when an update would clear, or set to the string "null", a row's server id.
 */
public class UnsettingServerIdException extends RuntimeException {

    public UnsettingServerIdException(String message) {
        super(message);
    }
}
