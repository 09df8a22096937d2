/*
 * Gives typed, non-null access to the named child views of the activity_settings layout: the five
 * containers, four fragment frames, five guidelines, one back arrow, the settings list, two titles
 * and five shadow views. inflate builds the tree from that layout and hands its root to bind. bind
 * checks each required id in turn and builds the object only when none is missing. Otherwise it
 * throws, naming the first id it could not find. The root must be a ConstraintLayout and is
 * exposed twice, through getRoot and through the layout field.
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

public final class ActivitySettingsBinding {
  /**
   * The root passed to bind and returned by getRoot.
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

  /**
   * Holds the root itself, not a child found by id, so it is identical to what getRoot returns.
   */
  public final ConstraintLayout layout;

  public final DpadRecyclerView rvSettings;

  public final TextView tvSecondContainerTitle;

  public final TextView tvSettings;

  public final View vFifthContainerShadow;

  public final View vFourthContainerShadow;

  public final View vSecondContainerShadow;

  public final View vThirdContainerShadow;

  public final View viewDialogShadow;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has produced a
   * non-null view. The call in bind must pass arguments in exactly this order, because same-typed
   * neighbours, such as the four FrameLayouts, would still compile if swapped.
   */
  private ActivitySettingsBinding(ConstraintLayout rootView, ConstraintLayout clFifthContainer,
      ConstraintLayout clFirstContainer, ConstraintLayout clFourthContainer,
      ConstraintLayout clSecondContainer, ConstraintLayout clThirdContainer,
      FrameLayout flFifthContainerFragments, FrameLayout flFourthContainerFragments,
      FrameLayout flSecondContainerFragments, FrameLayout flThirdContainerFragments,
      Guideline guidelineBottom, Guideline guidelineCenter, Guideline guidelineEnd,
      Guideline guidelineStart, Guideline guidelineTop, ImageView ivSecondContainerBackArrow,
      ConstraintLayout layout, DpadRecyclerView rvSettings, TextView tvSecondContainerTitle,
      TextView tvSettings, View vFifthContainerShadow, View vFourthContainerShadow,
      View vSecondContainerShadow, View vThirdContainerShadow, View viewDialogShadow) {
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
    this.layout = layout;
    this.rvSettings = rvSettings;
    this.tvSecondContainerTitle = tvSecondContainerTitle;
    this.tvSettings = tvSettings;
    this.vFifthContainerShadow = vFifthContainerShadow;
    this.vFourthContainerShadow = vFourthContainerShadow;
    this.vSecondContainerShadow = vSecondContainerShadow;
    this.vThirdContainerShadow = vThirdContainerShadow;
    this.viewDialogShadow = viewDialogShadow;
  }

  /**
   * Returns the root given to bind, which is the same instance as layout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent-derived layout params and is left
   * unattached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps the inflater's attach flag false, so it returns the layout root rather than parent.
   * Attaching, when requested, is done separately below.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the inflater can generate layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding comes after the optional addView, so a missing-view exception leaves the root
    // already inside parent.
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root containing every id checked below. Checking stops at the
   * first id that is not found.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, on a null result, the break leaves it naming that
      // view. Example: if every lookup up to the guidelines succeeds but guideline_top is absent,
      // id equals R.id.guideline_top, and later views are never looked up.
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

      // Only the second container's back arrow and title are looked up in this layout. Any other
      // ids present in the tree are ignored rather than required.
      id = R.id.iv_second_container_back_arrow;
      ImageView ivSecondContainerBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondContainerBackArrow == null) {
        break missingId;
      }

      // Taken by casting the root, so no null check follows. A root of another type throws
      // ClassCastException here rather than the missing-view error.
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

      // Only reached after every lookup succeeded. The root is cast once more for the rootView
      // argument, which therefore is the same object as layout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, clFifthContainer,
          clFirstContainer, clFourthContainer, clSecondContainer, clThirdContainer,
          flFifthContainerFragments, flFourthContainerFragments, flSecondContainerFragments,
          flThirdContainerFragments, guidelineBottom, guidelineCenter, guidelineEnd,
          guidelineStart, guidelineTop, ivSecondContainerBackArrow, layout, rvSettings,
          tvSecondContainerTitle, tvSettings, vFifthContainerShadow, vFourthContainerShadow,
          vSecondContainerShadow, vThirdContainerShadow, viewDialogShadow);
    }
    // Only reached through a break. The numeric id is turned into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind and inflate can keep their @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
