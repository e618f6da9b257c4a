package com.fenrolor.cacao.onboarding.addleaf.exceptions;

/**
 * No firmware settings are known for the firmware a device runs, so it can't be set up or synced.
 */
public class FirmwareNotAvailableException extends RuntimeException {

    public FirmwareNotAvailableException(String message) {
        super(message);
    }
}
