// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// the unchecked exception of a failed read, write or conversion.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
