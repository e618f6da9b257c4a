package com.fenrolor.cacao.web;

/**
 * The server refused a request as bad (400); carries the HTTP error it answered with.
 */
public class BadRequestException extends Exception {

    public BadRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
