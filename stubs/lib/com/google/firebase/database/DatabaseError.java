// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database,
// not served by any registry here), written from the app's callers. The process-local database
// never fails, so nothing creates one today; it carries a code and a message.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public final class DatabaseError {
    private final int code;
    @NonNull private final String message;

    DatabaseError(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
