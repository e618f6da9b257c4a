package com.fenrolor.bluetooth.model;

/**
 * Where one connection stands with the device's password check.
 */
public enum AuthorizationState {
    UNKNOWN,
    AUTHORIZING,
    AUTHORIZED,
    UN_AUTHORIZED
}
