// Stand-in for com.rubensousa:dpadrecyclerview's OnViewHolderSelectedListener, written from the
// app's callers (no registry here serves the library). Both callbacks have empty defaults.
package com.rubensousa.dpadrecyclerview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public interface OnViewHolderSelectedListener {

    /** The selection moved to {@code position}; {@code child} is null if it is not laid out yet. */
    default void onViewHolderSelected(@NonNull RecyclerView parent,
            @Nullable RecyclerView.ViewHolder child, int position, int subPosition) {
    }

    /** The selected child finished scrolling to the parent's keyline. */
    default void onViewHolderSelectedAndAligned(@NonNull RecyclerView parent,
            @NonNull RecyclerView.ViewHolder child, int position, int subPosition) {
    }
}
