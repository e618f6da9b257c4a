// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// the placeholder the database replaces with its own clock's milliseconds when it is written.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
