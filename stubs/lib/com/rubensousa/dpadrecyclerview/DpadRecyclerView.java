// Stand-in for com.rubensousa:dpadrecyclerview's DpadRecyclerView, written from the app's callers
// (no registry here serves the library). A RecyclerView that keeps one selected position, scrolls
// the selected child so that its anchor (ChildAlignment) sits on the parent's keyline
// (ParentAlignment), can keep focus from leaving through chosen edges, and tells listeners about
// selection and completed layouts. Without a layout manager set by the code it uses a vertical list
// (android:orientation="horizontal" gives a horizontal one, app:spanCount > 1 a grid).
package com.rubensousa.dpadrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DpadRecyclerView extends RecyclerView {

    /** Duration and interpolator of the smooth scrolls that align the selected child. */
    public interface SmoothScrollByBehavior {
        int configSmoothScrollByDuration(int dx, int dy);

        @Nullable
        Interpolator configSmoothScrollByInterpolator(int dx, int dy);
    }

    /** Called after every layout pass of this list. */
    public interface OnLayoutCompletedListener {
        void onLayoutCompleted(@NonNull RecyclerView.State state);
    }

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final int MAX_SELECTION_LAYOUT_ATTEMPTS = 3;

    private ParentAlignment parentAlignment = new ParentAlignment();
    private ChildAlignment childAlignment = new ChildAlignment();
    @Nullable private ExtraLayoutSpaceStrategy extraLayoutSpaceStrategy;
    @Nullable private SmoothScrollByBehavior smoothScrollBehavior;
    private boolean focusOutFront = true;
    private boolean focusOutBack = true;
    private boolean focusOutSideFront = true;
    private boolean focusOutSideBack = true;
    private int maxPendingAlignments = Integer.MAX_VALUE;
    private int pendingAlignments;
    private boolean smoothFocusChanges = true;
    // Left false by field defaults, so calls made from RecyclerView's constructor change nothing.
    private boolean prefetchConfigured;
    private boolean itemPrefetchEnabled;
    private boolean instantAlignment;

    private int selectedPosition = NO_POSITION;
    private int pendingSelection = NO_POSITION;
    private int pendingSelectionAttempts;
    private boolean pendingSelectionChanged;
    private boolean pendingSelectionFocus;
    private int alignedNotificationPosition = NO_POSITION;

    private final ArrayList<OnViewHolderSelectedListener> selectionListeners = new ArrayList<>();
    private final ArrayList<OnLayoutCompletedListener> layoutCompletedListeners = new ArrayList<>();
    private final Runnable pendingSelectionRunnable = this::applyPendingSelection;

    public DpadRecyclerView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public DpadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DpadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        if (getLayoutManager() != null) {
            return; // app:layoutManager in the XML already made one
        }
        int orientation = VERTICAL;
        int spanCount = 1;
        boolean reverse = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
            // android:orientation is 0 for horizontal and 1 for vertical, as in RecyclerView
            orientation = a.getInt(0, VERTICAL) == HORIZONTAL ? HORIZONTAL : VERTICAL;
            a.recycle();
            spanCount = Math.max(1, attrs.getAttributeIntValue(RES_AUTO, "spanCount", 1));
            reverse = attrs.getAttributeBooleanValue(RES_AUTO, "reverseLayout", false);
        }
        setLayoutManager(spanCount > 1
                ? new PivotGridLayoutManager(context, spanCount, orientation, reverse)
                : new PivotLinearLayoutManager(context, orientation, reverse));
    }

    // ---------------------------------------------------------------- configuration

    public void setParentAlignment(@NonNull ParentAlignment alignment) {
        setParentAlignment(alignment, false);
    }

    public void setParentAlignment(@NonNull ParentAlignment alignment, boolean smooth) {
        parentAlignment = alignment;
        realignSelection(smooth);
    }

    public void setChildAlignment(@NonNull ChildAlignment alignment) {
        setChildAlignment(alignment, false);
    }

    public void setChildAlignment(@NonNull ChildAlignment alignment, boolean smooth) {
        childAlignment = alignment;
        realignSelection(smooth);
    }

    public void setExtraLayoutSpaceStrategy(@Nullable ExtraLayoutSpaceStrategy strategy) {
        extraLayoutSpaceStrategy = strategy;
        requestLayout();
    }

    /** Whether focus may leave through the start (front) and end (back) of the scrolling axis. */
    public void setFocusOutAllowed(boolean throughFront, boolean throughBack) {
        focusOutFront = throughFront;
        focusOutBack = throughBack;
    }

    /** Whether focus may leave through the start (front) and end (back) of the other axis. */
    public void setFocusOutSideAllowed(boolean throughFront, boolean throughBack) {
        focusOutSideFront = throughFront;
        focusOutSideBack = throughBack;
    }

    public void setSmoothScrollBehavior(@Nullable SmoothScrollByBehavior behavior) {
        smoothScrollBehavior = behavior;
    }

    /** Alignments queued while a smooth scroll runs; past this many the list jumps instead. */
    public void setSmoothScrollMaxPendingAlignments(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max must be greater than 0, was " + max);
        }
        maxPendingAlignments = max;
    }

    /** Whether focus changes scroll smoothly to the keyline (true) or jump there (false). */
    public void setSmoothFocusChangesEnabled(boolean enabled) {
        smoothFocusChanges = enabled;
    }

    public void setItemPrefetchEnabled(boolean enabled) {
        prefetchConfigured = true;
        itemPrefetchEnabled = enabled;
        LayoutManager layout = getLayoutManager();
        if (layout != null) {
            layout.setItemPrefetchEnabled(enabled);
        }
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        if (prefetchConfigured && layout != null) {
            layout.setItemPrefetchEnabled(itemPrefetchEnabled);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (pendingSelection == NO_POSITION) {
            selectedPosition = NO_POSITION;
        }
        super.setAdapter(adapter);
    }

    public void addOnViewHolderSelectedListener(@NonNull OnViewHolderSelectedListener listener) {
        selectionListeners.add(listener);
    }

    public void addOnLayoutCompletedListener(@NonNull OnLayoutCompletedListener listener) {
        layoutCompletedListeners.add(listener);
    }

    // ---------------------------------------------------------------- selection

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects {@code position}, scrolls it to the keyline without animation and focuses it if
     * this list has focus. Listeners hear about it once the child is laid out. */
    public void setSelectedPosition(int position) {
        if (position < 0) {
            return;
        }
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        LayoutManager layout = getLayoutManager();
        View child = layout == null ? null : layout.findViewByPosition(position);
        if (child != null && isLaidOut() && !isLayoutRequested() && !isComputingLayout()) {
            pendingSelection = NO_POSITION;
            completeSelection(child, changed, false);
            return;
        }
        pendingSelection = position;
        pendingSelectionChanged |= changed;
        pendingSelectionFocus |= hasFocus();
        pendingSelectionAttempts = 0;
        if (layout != null && getAdapter() != null && position < getAdapter().getItemCount()) {
            stopScroll();
            scrollToPosition(position);
        } else {
            requestLayout();
        }
    }

    private void completeSelection(View child, boolean changed, boolean hadFocus) {
        instantAlignment = true;
        try {
            if ((hasFocus() || hadFocus) && !child.hasFocus()) {
                child.requestFocus();
            }
            if (changed) {
                notifySelected(child);
            }
            alignChild(child, false);
        } finally {
            instantAlignment = false;
        }
    }

    private void applyPendingSelection() {
        if (pendingSelection == NO_POSITION || isComputingLayout()) {
            return;
        }
        LayoutManager layout = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (layout == null || adapter == null || adapter.getItemCount() == 0) {
            return; // stays pending until there is something to select
        }
        int position = Math.min(pendingSelection, adapter.getItemCount() - 1);
        selectedPosition = position;
        View child = layout.findViewByPosition(position);
        if (child == null && ++pendingSelectionAttempts < MAX_SELECTION_LAYOUT_ATTEMPTS) {
            scrollToPosition(position);
            return;
        }
        boolean changed = pendingSelectionChanged;
        boolean hadFocus = pendingSelectionFocus;
        pendingSelection = NO_POSITION;
        pendingSelectionChanged = false;
        pendingSelectionFocus = false;
        if (child != null) {
            completeSelection(child, changed, hadFocus);
        } else if (changed) {
            for (OnViewHolderSelectedListener l : new ArrayList<>(selectionListeners)) {
                l.onViewHolderSelected(this, null, position, 0);
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child == null || child.getParent() != this) {
            return;
        }
        if (pendingSelection != NO_POSITION && isComputingLayout()) {
            return; // focus recovered by a layout; the pending selection decides after it
        }
        int position = positionOf(child);
        if (position == NO_POSITION) {
            return;
        }
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        if (changed) {
            pendingSelection = NO_POSITION;
            notifySelected(child);
        }
        final boolean smooth = smoothFocusChanges && !instantAlignment && isLaidOut();
        if (isComputingLayout()) {
            post(() -> {
                if (child.getParent() == this) {
                    alignChild(child, smooth);
                }
            });
        } else {
            alignChild(child, smooth);
        }
    }

    private void realignSelection(boolean smooth) {
        LayoutManager layout = getLayoutManager();
        if (layout == null || selectedPosition == NO_POSITION || !isLaidOut()) {
            return;
        }
        post(() -> {
            LayoutManager lm = getLayoutManager();
            View child = lm == null ? null : lm.findViewByPosition(selectedPosition);
            if (child != null) {
                alignChild(child, smooth);
            }
        });
    }

    private int positionOf(View child) {
        int position = getChildAdapterPosition(child);
        return position != NO_POSITION ? position : getChildLayoutPosition(child);
    }

    private void notifySelected(View child) {
        ViewHolder holder = getChildViewHolder(child);
        int position = positionOf(child);
        alignedNotificationPosition = position;
        for (OnViewHolderSelectedListener l : new ArrayList<>(selectionListeners)) {
            // The sub-position argument is always 0 in this stub; the library passes the selected
            // sub-position when the view holder defines sub-position alignments.
            l.onViewHolderSelected(this, holder, position, 0);
        }
    }

    private void notifyAlignedIfPending() {
        if (alignedNotificationPosition == NO_POSITION) {
            return;
        }
        ViewHolder holder = findViewHolderForAdapterPosition(alignedNotificationPosition);
        if (holder == null) {
            return;
        }
        int position = alignedNotificationPosition;
        alignedNotificationPosition = NO_POSITION;
        for (OnViewHolderSelectedListener l : new ArrayList<>(selectionListeners)) {
            // As with onViewHolderSelected, the sub-position is always 0 here, while the library
            // reports the aligned sub-position.
            l.onViewHolderSelectedAndAligned(this, holder, position, 0);
        }
    }

    // ---------------------------------------------------------------- alignment

    private void alignChild(View child, boolean smooth) {
        LayoutManager layout = getLayoutManager();
        if (layout == null || child.getParent() != this) {
            return;
        }
        boolean vertical = layout.canScrollVertically();
        if (!vertical && !layout.canScrollHorizontally()) {
            notifyAlignedIfPending();
            return;
        }
        int delta = alignmentDelta(child, vertical);
        if (delta == 0) {
            if (getScrollState() == SCROLL_STATE_IDLE) {
                notifyAlignedIfPending();
            }
            return;
        }
        int dx = vertical ? 0 : delta;
        int dy = vertical ? delta : 0;
        if (smooth && getScrollState() != SCROLL_STATE_IDLE && ++pendingAlignments > maxPendingAlignments) {
            smooth = false;
        }
        if (smooth) {
            int duration = UNDEFINED_DURATION;
            Interpolator interpolator = null;
            if (smoothScrollBehavior != null) {
                duration = smoothScrollBehavior.configSmoothScrollByDuration(dx, dy);
                interpolator = smoothScrollBehavior.configSmoothScrollByInterpolator(dx, dy);
            }
            smoothScrollBy(dx, dy, interpolator, duration);
        } else {
            stopScroll();
            scrollBy(dx, dy);
            pendingAlignments = 0;
            notifyAlignedIfPending();
        }
    }

    /** Pixels to scroll along the layout axis so the child's anchor lands on the keyline. */
    private int alignmentDelta(View child, boolean vertical) {
        boolean rtl = !vertical && getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int parentSize = vertical ? getHeight() : getWidth();
        float keyline = parentAlignment.getOffset();
        if (parentAlignment.isFractionEnabled()) {
            keyline += parentAlignment.getFraction() * parentSize;
        }
        int childStart;
        int childSize;
        int paddingStart;
        int paddingEnd;
        if (vertical) {
            childStart = child.getTop();
            childSize = child.getHeight();
            paddingStart = child.getPaddingTop();
            paddingEnd = child.getPaddingBottom();
        } else if (!rtl) {
            childStart = child.getLeft();
            childSize = child.getWidth();
            paddingStart = child.getPaddingLeft();
            paddingEnd = child.getPaddingRight();
        } else {
            childStart = getWidth() - child.getRight();
            childSize = child.getWidth();
            paddingStart = child.getPaddingRight();
            paddingEnd = child.getPaddingLeft();
        }
        float anchor = childStart + childAlignment.getOffset();
        if (vertical && childAlignment.getAlignToBaseline() && child.getBaseline() != -1) {
            anchor += child.getBaseline();
        } else if (childAlignment.isFractionEnabled()) {
            if (childAlignment.getIncludePadding()) {
                anchor += paddingStart + childAlignment.getFraction() * (childSize - paddingStart - paddingEnd);
            } else {
                anchor += childAlignment.getFraction() * childSize;
            }
        }
        int delta = Math.round(anchor - keyline);
        return rtl ? -delta : delta;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            pendingAlignments = 0;
            notifyAlignedIfPending();
        }
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LayoutManager layout = getLayoutManager();
        if (!(layout instanceof PivotLinearLayoutManager) && !(layout instanceof PivotGridLayoutManager)) {
            dispatchLayoutCompleted(new State()); // a layout manager set by the code reports nothing
        }
        afterLayout();
    }

    private void afterLayout() {
        Adapter<?> adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (pendingSelection != NO_POSITION) {
            applyPendingSelection();
        } else if (count > 0 && (selectedPosition == NO_POSITION || selectedPosition >= count)) {
            selectedPosition = selectedPosition == NO_POSITION ? 0 : count - 1;
            LayoutManager layout = getLayoutManager();
            View child = layout == null ? null : layout.findViewByPosition(selectedPosition);
            if (child != null) {
                notifySelected(child);
                notifyAlignedIfPending();
            }
        } else if (count == 0 && pendingSelection == NO_POSITION) {
            selectedPosition = NO_POSITION;
        }
    }

    private void dispatchLayoutCompleted(State state) {
        for (OnLayoutCompletedListener l : new ArrayList<>(layoutCompletedListeners)) {
            l.onLayoutCompleted(state);
        }
        if (pendingSelection != NO_POSITION) {
            removeCallbacks(pendingSelectionRunnable);
            post(pendingSelectionRunnable);
        }
    }

    private void applyExtraLayoutSpace(State state, int[] extraLayoutSpace) {
        ExtraLayoutSpaceStrategy strategy = extraLayoutSpaceStrategy;
        if (strategy != null) {
            extraLayoutSpace[0] = Math.max(0, strategy.calculateStartExtraLayoutSpace(state));
            extraLayoutSpace[1] = Math.max(0, strategy.calculateEndExtraLayoutSpace(state));
        }
    }

    // ---------------------------------------------------------------- focus

    @Override
    public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);
        LayoutManager layout = getLayoutManager();
        if (focused == null || layout == null || !isInside(focused)
                || (result != null && isInside(result))) {
            return result;
        }
        boolean vertical = layout.canScrollVertically() || !layout.canScrollHorizontally();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        boolean allowed;
        switch (direction) {
            case View.FOCUS_UP:
                allowed = vertical ? focusOutFront : focusOutSideFront;
                break;
            case View.FOCUS_DOWN:
                allowed = vertical ? focusOutBack : focusOutSideBack;
                break;
            case View.FOCUS_LEFT:
                allowed = vertical ? (rtl ? focusOutSideBack : focusOutSideFront)
                        : (rtl ? focusOutBack : focusOutFront);
                break;
            case View.FOCUS_RIGHT:
                allowed = vertical ? (rtl ? focusOutSideFront : focusOutSideBack)
                        : (rtl ? focusOutFront : focusOutBack);
                break;
            default:
                return result;
        }
        return allowed ? result : focused;
    }

    private boolean isInside(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == this) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    @Nullable
    private View selectedChild() {
        LayoutManager layout = getLayoutManager();
        if (layout == null || selectedPosition == NO_POSITION) {
            return null;
        }
        View child = layout.findViewByPosition(selectedPosition);
        return child != null && child.getVisibility() == VISIBLE ? child : null;
    }

    /** Focus entering the list from outside lands on the selected child. */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (!hasFocus() && getDescendantFocusability() != FOCUS_BLOCK_DESCENDANTS) {
            View selected = selectedChild();
            if (selected != null) {
                int before = views.size();
                selected.addFocusables(views, direction, focusableMode);
                if (views.size() > before) {
                    return;
                }
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View selected = selectedChild();
        if (selected != null && selected.requestFocus(direction)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    // ---------------------------------------------------------------- default layout managers

    private final class PivotLinearLayoutManager extends LinearLayoutManager {
        PivotLinearLayoutManager(Context context, int orientation, boolean reverse) {
            super(context, orientation, reverse);
        }

        @Override
        protected void calculateExtraLayoutSpace(@NonNull State state, @NonNull int[] extraLayoutSpace) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            applyExtraLayoutSpace(state, extraLayoutSpace);
        }

        @Override
        public void onLayoutCompleted(State state) {
            super.onLayoutCompleted(state);
            dispatchLayoutCompleted(state);
        }

        @Override
        public boolean onRequestChildFocus(@NonNull RecyclerView parent, @NonNull State state,
                @NonNull View child, @Nullable View focused) {
            return true; // DpadRecyclerView.requestChildFocus scrolls the child to the keyline
        }
    }

    private final class PivotGridLayoutManager extends GridLayoutManager {
        PivotGridLayoutManager(Context context, int spanCount, int orientation, boolean reverse) {
            super(context, spanCount, orientation, reverse);
        }

        @Override
        protected void calculateExtraLayoutSpace(@NonNull State state, @NonNull int[] extraLayoutSpace) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            applyExtraLayoutSpace(state, extraLayoutSpace);
        }

        @Override
        public void onLayoutCompleted(State state) {
            super.onLayoutCompleted(state);
            dispatchLayoutCompleted(state);
        }

        @Override
        public boolean onRequestChildFocus(@NonNull RecyclerView parent, @NonNull State state,
                @NonNull View child, @Nullable View focused) {
            return true;
        }
    }
}
