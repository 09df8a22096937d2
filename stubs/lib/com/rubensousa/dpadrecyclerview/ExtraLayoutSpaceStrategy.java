// Stand-in for com.rubensousa:dpadrecyclerview's ExtraLayoutSpaceStrategy, written from the app's
// callers (no registry here serves the library): extra pixels laid out before/after the visible
// area, so views beyond the screen edge are ready before they scroll in.
package com.rubensousa.dpadrecyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface ExtraLayoutSpaceStrategy {

    default int calculateStartExtraLayoutSpace(@NonNull RecyclerView.State state) {
        return 0;
    }

    default int calculateEndExtraLayoutSpace(@NonNull RecyclerView.State state) {
        return 0;
    }
}
