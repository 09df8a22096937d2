// Stand-in for Firebase Realtime Database's Query (com.google.firebase:firebase-database, not
// served by any registry here), written from the app's callers: a location plus the order its
// snapshots list their children in (by key unless orderByChild was used).
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Query {
    final LocalRepo repo;
    final String[] path;
    @Nullable final String orderByChild;

    Query(LocalRepo repo, String[] path, @Nullable String orderByChild) {
        this.repo = repo;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    /** Children of the snapshots are ordered by the value of their child at {@code childPath}. */
    @NonNull
    public Query orderByChild(@NonNull String childPath) {
        if (LocalRepo.split(childPath).length == 0) {
            throw new IllegalArgumentException("Invalid path for orderByChild: '" + childPath + "'");
        }
        return new Query(repo, path, childPath);
    }

    /** Calls {@code listener} with the current data now (on the main thread) and after every change. */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        repo.addListener(this, listener, false);
        return listener;
    }

    /** Calls {@code listener} once with the current data. */
    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        repo.addListener(this, listener, true);
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        repo.removeListener(path, listener);
    }
}
