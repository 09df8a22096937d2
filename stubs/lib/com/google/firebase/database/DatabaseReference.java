// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database,
// not served by any registry here), written from the app's callers: a location in the process-local
// database. Writes apply at once; listeners and completion listeners are called on the main thread.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref);
    }

    DatabaseReference(LocalRepo repo, String[] path) {
        super(repo, path, null);
    }

    /** The location at {@code pathString} ("a" or "a/b/c") below this one. */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        String[] sub = LocalRepo.split(pathString);
        String[] joined = new String[path.length + sub.length];
        System.arraycopy(path, 0, joined, 0, path.length);
        System.arraycopy(sub, 0, joined, path.length, sub.length);
        return new DatabaseReference(repo, joined);
    }

    /** Writes each entry (its key may be a relative path) below this location; a null value deletes. */
    public void updateChildren(@NonNull Map<String, Object> update) {
        updateChildren(update, null);
    }

    public void updateChildren(@NonNull Map<String, Object> update, @Nullable CompletionListener listener) {
        repo.update(path, update);
        repo.complete(listener, this);
    }

    /** Deletes the data at this location and below. */
    public void removeValue() {
        removeValue(null);
    }

    public void removeValue(@Nullable CompletionListener listener) {
        repo.set(path, null);
        repo.complete(listener, this);
    }
}
