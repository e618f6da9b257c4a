package com.fenrolor.cacao.web;

import java.io.IOException;

/**
 * No access token can be had for a request any more: the account is gone or its refresh token was
 * refused, so the user has to log in again.
 */
public class RefreshTokenExpiredException extends IOException {

    public RefreshTokenExpiredException(String message) {
        super(message);
    }
}
