// Stand-in for com.rubensousa:dpadrecyclerview's spacing.DpadLinearSpacingDecoration, written from
// the app's callers (no registry here serves the library). An ItemDecoration for lists: itemSpacing
// between neighbouring items, edgeSpacing before the first and after the last item, and
// perpendicularEdgeSpacing on both sides across the scrolling axis.
package com.rubensousa.dpadrecyclerview.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DpadLinearSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int itemSpacing;
    private final int edgeSpacing;
    private final int perpendicularEdgeSpacing;

    private DpadLinearSpacingDecoration(int itemSpacing, int edgeSpacing, int perpendicularEdgeSpacing) {
        this.itemSpacing = itemSpacing;
        this.edgeSpacing = edgeSpacing;
        this.perpendicularEdgeSpacing = perpendicularEdgeSpacing;
    }

    public static DpadLinearSpacingDecoration create(int itemSpacing) {
        return create(itemSpacing, itemSpacing, 0);
    }

    public static DpadLinearSpacingDecoration create(int itemSpacing, int edgeSpacing) {
        return create(itemSpacing, edgeSpacing, 0);
    }

    public static DpadLinearSpacingDecoration create(int itemSpacing, int edgeSpacing,
            int perpendicularEdgeSpacing) {
        return new DpadLinearSpacingDecoration(itemSpacing, edgeSpacing, perpendicularEdgeSpacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || count == 0) {
            outRect.setEmpty();
            return;
        }
        RecyclerView.LayoutManager layout = parent.getLayoutManager();
        boolean vertical = layout == null || layout.canScrollVertically() || !layout.canScrollHorizontally();
        boolean reverse = layout instanceof LinearLayoutManager && ((LinearLayoutManager) layout).getReverseLayout();

        int start = position == 0 ? edgeSpacing : itemSpacing;
        int end = position == count - 1 ? edgeSpacing : 0;
        if (vertical) {
            outRect.top = reverse ? end : start;
            outRect.bottom = reverse ? start : end;
            outRect.left = perpendicularEdgeSpacing;
            outRect.right = perpendicularEdgeSpacing;
        } else {
            boolean fromRight = (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) != reverse;
            outRect.left = fromRight ? end : start;
            outRect.right = fromRight ? start : end;
            outRect.top = perpendicularEdgeSpacing;
            outRect.bottom = perpendicularEdgeSpacing;
        }
    }
}
