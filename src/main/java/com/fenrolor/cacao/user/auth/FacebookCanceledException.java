package com.fenrolor.cacao.user.auth;

/**
 * The user backed out of the Facebook log-in.
 */
public class FacebookCanceledException extends RuntimeException {
}
