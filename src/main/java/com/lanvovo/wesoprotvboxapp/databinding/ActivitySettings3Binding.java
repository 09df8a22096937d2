/*
 * Gives typed, non-null access to the named child views of the activity_settings_3 layout, so
 * callers need not look each one up by id. Both inflate methods build the view tree from that
 * layout and pass its root to bind. bind looks up every required child in a fixed sequence and
 * calls the private constructor only after all of them are found. If any lookup fails, bind throws
 * before an object is created, so a binding it returns holds no null field. The root must itself
 * be a ConstraintLayout; getRoot and the layout field both expose that same object.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.R;

public final class ActivitySettings3Binding {
  /**
   * The root passed to bind. It is kept private and reached through getRoot.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clFifthContainer;

  public final ConstraintLayout clFirstContainer;

  public final ConstraintLayout clFourthContainer;

  public final ConstraintLayout clSecondContainer;

  public final ConstraintLayout clThirdContainer;

  public final FrameLayout flFifthContainerFragments;

  public final FrameLayout flFourthContainerFragments;

  public final FrameLayout flSecondContainerFragments;

  public final FrameLayout flThirdContainerFragments;

  public final Guideline guidelineBottom;

  public final Guideline guidelineCenter;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final ImageView ivSecondContainerBackArrow;

  public final ImageView ivThirdContainerBackArrow;

  /**
   * The same object as rootView, because bind casts the root instead of looking up a child by id.
   */
  public final ConstraintLayout layout;

  public final DpadRecyclerView rvSettings;

  public final TextView tvSecondContainerTitle;

  public final TextView tvSettings;

  public final TextView tvThirdContainerTitle;

  public final View vFifthContainerShadow;

  public final View vFourthContainerShadow;

  public final View vSecondContainerShadow;

  public final View vThirdContainerShadow;

  public final View viewDialogShadow;

  /**
   * Private, so instances come only from bind after every view has passed its null check. Several
   * parameters share a type, such as five ConstraintLayouts and four Views. Swapping two of them
   * in bind's call would still compile but would wire the wrong view to a field, so the argument
   * order there must follow this list.
   */
  private ActivitySettings3Binding(ConstraintLayout rootView,
      ConstraintLayout clFifthContainer, ConstraintLayout clFirstContainer,
      ConstraintLayout clFourthContainer, ConstraintLayout clSecondContainer,
      ConstraintLayout clThirdContainer, FrameLayout flFifthContainerFragments,
      FrameLayout flFourthContainerFragments, FrameLayout flSecondContainerFragments,
      FrameLayout flThirdContainerFragments, Guideline guidelineBottom, Guideline guidelineCenter,
      Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineTop,
      ImageView ivSecondContainerBackArrow, ImageView ivThirdContainerBackArrow,
      ConstraintLayout layout, DpadRecyclerView rvSettings, TextView tvSecondContainerTitle,
      TextView tvSettings, TextView tvThirdContainerTitle, View vFifthContainerShadow,
      View vFourthContainerShadow, View vSecondContainerShadow, View vThirdContainerShadow,
      View viewDialogShadow) {
    this.rootView = rootView;
    this.clFifthContainer = clFifthContainer;
    this.clFirstContainer = clFirstContainer;
    this.clFourthContainer = clFourthContainer;
    this.clSecondContainer = clSecondContainer;
    this.clThirdContainer = clThirdContainer;
    this.flFifthContainerFragments = flFifthContainerFragments;
    this.flFourthContainerFragments = flFourthContainerFragments;
    this.flSecondContainerFragments = flSecondContainerFragments;
    this.flThirdContainerFragments = flThirdContainerFragments;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivSecondContainerBackArrow = ivSecondContainerBackArrow;
    this.ivThirdContainerBackArrow = ivThirdContainerBackArrow;
    this.layout = layout;
    this.rvSettings = rvSettings;
    this.tvSecondContainerTitle = tvSecondContainerTitle;
    this.tvSettings = tvSettings;
    this.tvThirdContainerTitle = tvThirdContainerTitle;
    this.vFifthContainerShadow = vFifthContainerShadow;
    this.vFourthContainerShadow = vFourthContainerShadow;
    this.vSecondContainerShadow = vSecondContainerShadow;
    this.vThirdContainerShadow = vThirdContainerShadow;
    this.viewDialogShadow = viewDialogShadow;
  }

  /**
   * Returns the root given to bind, which is the same instance as the layout field.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivitySettings3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes attachToRoot as false to the inflater, which then returns the layout's own root
   * rather than the parent. bind therefore always receives the tree it expects.
   */
  @NonNull
  public static ActivitySettings3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent even without attaching lets the inflater create layout params for the new
    // root from that parent.
    View root = inflater.inflate(R.layout.activity_settings_3, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any addView happens before binding, so if a required view is missing the exception is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout and contains every id looked up below.
   * Lookups go no further than the first failure.
   */
  @NonNull
  public static ActivitySettings3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so a null result breaks out with id still
      // naming the view that failed. Example: if cl_fifth_container is found but
      // cl_first_container is not, id holds R.id.cl_first_container. The remaining lookups are
      // skipped, and the error names cl_first_container.
      id = R.id.cl_fifth_container;
      ConstraintLayout clFifthContainer = ViewBindings.findChildViewById(rootView, id);
      if (clFifthContainer == null) {
        break missingId;
      }

      id = R.id.cl_first_container;
      ConstraintLayout clFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (clFirstContainer == null) {
        break missingId;
      }

      id = R.id.cl_fourth_container;
      ConstraintLayout clFourthContainer = ViewBindings.findChildViewById(rootView, id);
      if (clFourthContainer == null) {
        break missingId;
      }

      id = R.id.cl_second_container;
      ConstraintLayout clSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSecondContainer == null) {
        break missingId;
      }

      id = R.id.cl_third_container;
      ConstraintLayout clThirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (clThirdContainer == null) {
        break missingId;
      }

      id = R.id.fl_fifth_container_fragments;
      FrameLayout flFifthContainerFragments = ViewBindings.findChildViewById(rootView, id);
      if (flFifthContainerFragments == null) {
        break missingId;
      }

      id = R.id.fl_fourth_container_fragments;
      FrameLayout flFourthContainerFragments = ViewBindings.findChildViewById(rootView, id);
      if (flFourthContainerFragments == null) {
        break missingId;
      }

      id = R.id.fl_second_container_fragments;
      FrameLayout flSecondContainerFragments = ViewBindings.findChildViewById(rootView, id);
      if (flSecondContainerFragments == null) {
        break missingId;
      }

      id = R.id.fl_third_container_fragments;
      FrameLayout flThirdContainerFragments = ViewBindings.findChildViewById(rootView, id);
      if (flThirdContainerFragments == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_second_container_back_arrow;
      ImageView ivSecondContainerBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondContainerBackArrow == null) {
        break missingId;
      }

      // The second and third back arrows and titles are all required here. A layout variant that
      // lacks any of them fails at its own lookup.
      id = R.id.iv_third_container_back_arrow;
      ImageView ivThirdContainerBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdContainerBackArrow == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, so it needs no null check. A root that
      // is not a ConstraintLayout fails here with a ClassCastException instead of the missing-view
      // error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.rv_settings;
      DpadRecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.tv_second_container_title;
      TextView tvSecondContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondContainerTitle == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_third_container_title;
      TextView tvThirdContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdContainerTitle == null) {
        break missingId;
      }

      id = R.id.v_fifth_container_shadow;
      View vFifthContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vFifthContainerShadow == null) {
        break missingId;
      }

      id = R.id.v_fourth_container_shadow;
      View vFourthContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vFourthContainerShadow == null) {
        break missingId;
      }

      id = R.id.v_second_container_shadow;
      View vSecondContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vSecondContainerShadow == null) {
        break missingId;
      }

      id = R.id.v_third_container_shadow;
      View vThirdContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vThirdContainerShadow == null) {
        break missingId;
      }

      id = R.id.viewDialogShadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for the rootView argument,
      // giving the same object as layout.
      return new ActivitySettings3Binding((ConstraintLayout) rootView, clFifthContainer,
          clFirstContainer, clFourthContainer, clSecondContainer, clThirdContainer,
          flFifthContainerFragments, flFourthContainerFragments, flSecondContainerFragments,
          flThirdContainerFragments, guidelineBottom, guidelineCenter, guidelineEnd,
          guidelineStart, guidelineTop, ivSecondContainerBackArrow, ivThirdContainerBackArrow,
          layout, rvSettings, tvSecondContainerTitle, tvSettings, tvThirdContainerTitle,
          vFifthContainerShadow, vFourthContainerShadow, vSecondContainerShadow,
          vThirdContainerShadow, viewDialogShadow);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows a readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
