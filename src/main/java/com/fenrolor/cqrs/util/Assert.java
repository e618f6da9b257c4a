/*
 * Throws IllegalArgumentException with the given message when a required argument is null.
 */
package com.fenrolor.cqrs.util;

public final class Assert {

    private Assert() {
    }

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
