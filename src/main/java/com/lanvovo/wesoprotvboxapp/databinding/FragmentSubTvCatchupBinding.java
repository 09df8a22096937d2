/*
 * Binds the fragment_sub_tv_catchup layout: four Guideline views, a DpadRecyclerView list and a
 * no-record TextView, all inside a ConstraintLayout root. inflate creates the layout and passes
 * the root to bind. bind checks each child by ID in order and throws with the resource name of the
 * first one missing. The root also fills the container field.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class FragmentSubTvCatchupBinding {
  private final ConstraintLayout rootView;

  /**
   * Guidelines are looked up like any other child, so each of the four must be present in the
   * layout or bind throws.
   */
  public final Guideline guidelineBottom;

  public final Guideline guidelineLeft;

  public final Guideline guidelineRight;

  public final Guideline guidelineTop;

  /**
   * Holds the root view itself, as assigned in bind, so it equals rootView.
   */
  public final ConstraintLayout container;

  public final DpadRecyclerView rvCatchup;

  public final TextView tvNoRecordFound;

  /**
   * Private; bind calls it only after confirming all six looked-up children are non-null.
   */
  private FragmentSubTvCatchupBinding(ConstraintLayout rootView,
      Guideline guidelineBottom, Guideline guidelineLeft,
      Guideline guidelineRight, Guideline guidelineTop,
      ConstraintLayout container, DpadRecyclerView rvCatchup,
      TextView tvNoRecordFound) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.container = container;
    this.rvCatchup = rvCatchup;
    this.tvNoRecordFound = tvNoRecordFound;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  public static FragmentSubTvCatchupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and then calls parent.addView only when attachToParent is true; a
   * null parent is valid only when attachToParent is false.
   */
  public static FragmentSubTvCatchupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_sub_tv_catchup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because it is cast for container before the remaining
   * lookups. The lookups run in declaration order, the four guidelines first.
   */
  public static FragmentSubTvCatchupBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.guideline_bottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_left;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_right;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_top;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // Not looked up and not null-checked; id still holds guideline_top here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.id.rv_catchup;
      // Cast to DpadRecyclerView, so a plain RecyclerView with this ID fails with
      // ClassCastException rather than being reported as missing.
      DpadRecyclerView rvCatchup = (DpadRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCatchup == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_no_record_found;
      TextView tvNoRecordFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecordFound == null) {
        break missingId;
      }

      return new FragmentSubTvCatchupBinding((ConstraintLayout) rootView, guidelineBottom,
          guidelineLeft, guidelineRight, guidelineTop, container, rvCatchup, tvNoRecordFound);
    }
    // For example, if rv_catchup is missing, id was set to rv_catchup just before the failed
    // lookup, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
