// Stand-in for Firebase Realtime Database's FirebaseDatabase (com.google.firebase:firebase-database,
// not served by any registry here), written from the app's callers. One process-local, in-memory
// database: nothing is sent over the network or kept across process restarts.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public final class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final LocalRepo repo = new LocalRepo();

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the database. */
    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(repo, new String[0]);
    }
}
