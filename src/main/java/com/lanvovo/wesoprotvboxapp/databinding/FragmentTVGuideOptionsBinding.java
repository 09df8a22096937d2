/*
 * Exposes the views of the fragment_t_v_guide_options layout as typed fields: three option rows,
 * each a ConstraintLayout with a TextView label, plus an outer container and a center guideline.
 * inflate builds the tree and passes its root to bind. bind resolves each child by id, casts the
 * root for rootLayout, and throws on the first missing view.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * Only bind constructs this, so every field is set once an instance exists.
 */
public final class FragmentTVGuideOptionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clDayFilter;

  @NonNull
  public final ConstraintLayout clJumpToLive;

  @NonNull
  public final ConstraintLayout clTimeOfDay;

  @NonNull
  public final Guideline guidelineCenter;

  /**
   * Identical to rootView and to what getRootLayout returns; bind casts the root into it rather
   * than finding a child with that role.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvDayFilter;

  @NonNull
  public final TextView tvJumpToLive;

  @NonNull
  public final TextView tvTimeOfDay;

  /**
   * Six parameters are ConstraintLayouts and three are TextViews. Because the call in bind passes
   * them by position, two arguments of the same type in the wrong order would compile but bind the
   * wrong rows.
   */
  private FragmentTVGuideOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clDayFilter,
      @NonNull ConstraintLayout clJumpToLive, @NonNull ConstraintLayout clTimeOfDay,
      @NonNull Guideline guidelineCenter, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvDayFilter, @NonNull TextView tvJumpToLive, @NonNull TextView tvTimeOfDay) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clDayFilter = clDayFilter;
    this.clJumpToLive = clJumpToLive;
    this.clTimeOfDay = clTimeOfDay;
    this.guidelineCenter = guidelineCenter;
    this.rootLayout = rootLayout;
    this.tvDayFilter = tvDayFilter;
    this.tvJumpToLive = tvJumpToLive;
    this.tvTimeOfDay = tvTimeOfDay;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentTVGuideOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView after inflating, not by the inflater itself. attachToParent true
   * needs a non-null parent, otherwise addView throws NullPointerException.
   */
  @NonNull
  public static FragmentTVGuideOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_t_v_guide_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTVGuideOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The first missing view breaks out with id still set to it. Example: if cl_jump_to_live is
    // absent, the error names it, and cl_time_of_day and the later views are never looked up.
    missingId: {
      id = ResourceIds.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_day_filter;
      ConstraintLayout clDayFilter = ViewBindings.findChildViewById(rootView, id);
      if (clDayFilter == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_jump_to_live;
      ConstraintLayout clJumpToLive = ViewBindings.findChildViewById(rootView, id);
      if (clJumpToLive == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_time_of_day;
      ConstraintLayout clTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (clTimeOfDay == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException at this step.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.id.tv_day_filter;
      TextView tvDayFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvDayFilter == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_jump_to_live;
      TextView tvJumpToLive = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpToLive == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_time_of_day;
      TextView tvTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOfDay == null) {
        break missingId;
      }

      return new FragmentTVGuideOptionsBinding((ConstraintLayout) rootView, clContainer,
          clDayFilter, clJumpToLive, clTimeOfDay, guidelineCenter, rootLayout, tvDayFilter,
          tvJumpToLive, tvTimeOfDay);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
