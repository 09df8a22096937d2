// Stand-in for com.rubensousa:dpadrecyclerview's spacing.DpadGridSpacingDecoration, written from
// the app's callers (no registry here serves the library). An ItemDecoration for grids:
// itemSpacing between rows along the scrolling axis, perpendicularItemSpacing between spans, and
// edgeSpacing before the first and after the last row. Other layout managers count as one span.
package com.rubensousa.dpadrecyclerview.spacing;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DpadGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int itemSpacing;
    private final int perpendicularItemSpacing;
    private final int edgeSpacing;

    private DpadGridSpacingDecoration(int itemSpacing, int perpendicularItemSpacing, int edgeSpacing) {
        this.itemSpacing = itemSpacing;
        this.perpendicularItemSpacing = perpendicularItemSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    public static DpadGridSpacingDecoration create(int itemSpacing) {
        return create(itemSpacing, itemSpacing, itemSpacing);
    }

    public static DpadGridSpacingDecoration create(int itemSpacing, int perpendicularItemSpacing) {
        return create(itemSpacing, perpendicularItemSpacing, itemSpacing);
    }

    public static DpadGridSpacingDecoration create(int itemSpacing, int perpendicularItemSpacing,
            int edgeSpacing) {
        return new DpadGridSpacingDecoration(itemSpacing, perpendicularItemSpacing, edgeSpacing);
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

        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int row = position;
        int lastRow = count - 1;
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layout;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof GridLayoutManager.LayoutParams) {
                spanIndex = ((GridLayoutManager.LayoutParams) params).getSpanIndex();
                spanSize = ((GridLayoutManager.LayoutParams) params).getSpanSize();
            }
            if (spanIndex < 0) {
                spanIndex = lookup.getSpanIndex(position, spanCount);
                spanSize = lookup.getSpanSize(position);
            }
            row = lookup.getSpanGroupIndex(position, spanCount);
            lastRow = lookup.getSpanGroupIndex(count - 1, spanCount);
        }

        // Along the scrolling axis
        int start = row == 0 ? edgeSpacing : itemSpacing;
        int end = row == lastRow ? edgeSpacing : 0;
        // Across it: each span gets an equal share of the gaps between spans, none at the outside
        int before = spanIndex * perpendicularItemSpacing / spanCount;
        int after = perpendicularItemSpacing - (spanIndex + spanSize) * perpendicularItemSpacing / spanCount;

        if (vertical) {
            outRect.top = reverse ? end : start;
            outRect.bottom = reverse ? start : end;
            boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            outRect.left = rtl ? after : before;
            outRect.right = rtl ? before : after;
        } else {
            boolean fromRight = (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) != reverse;
            outRect.left = fromRight ? end : start;
            outRect.right = fromRight ? start : end;
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
