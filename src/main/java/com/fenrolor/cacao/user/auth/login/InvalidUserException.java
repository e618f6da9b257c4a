package com.fenrolor.cacao.user.auth.login;

/**
 * Thrown when the account that logs in is not the one already stored on this device.
 */
public class InvalidUserException extends RuntimeException {
}
