// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// the value listener the code registers on references and queries.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
