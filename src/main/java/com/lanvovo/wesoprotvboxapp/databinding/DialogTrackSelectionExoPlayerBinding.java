/*
 * Binds the views of the dialog_track_selection_exo_player layout to typed final fields, so
 * callers do not have to look them up again. Both inflate methods end in bind, and bind can also
 * take a root that was inflated elsewhere. bind fetches each required child by resource ID and
 * casts it to its widget type. It stops at the first absent child with a NullPointerException;
 * otherwise it passes every view to the private constructor, which only stores them. The root must
 * be a ConstraintLayout, and clTvArchive is that same root object, not a child.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class DialogTrackSelectionExoPlayerBinding {
  /**
   * Top-level view of the layout. It is private, exposed only through getRoot, and is the same
   * object as clTvArchive.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnFontSize;

  @NonNull
  public final ConstraintLayout clTvArchive;

  @NonNull
  public final LinearLayout containerLoadingArchive;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLoadingArchive;

  @NonNull
  public final TextView tvNoRecordFound;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View because bind takes this child without a cast, so any view class under that
   * ID is accepted.
   */
  @NonNull
  public final View viewDialogShadow;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor stores the references without further checks.
   */
  private DialogTrackSelectionExoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnExit, @NonNull TextView btnFontSize,
      @NonNull ConstraintLayout clTvArchive, @NonNull LinearLayout containerLoadingArchive,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop, @NonNull ImageView logo,
      @NonNull ProgressBar pbLoader, @NonNull TabLayout tabLayout, @NonNull TextView tvHint,
      @NonNull TextView tvLoadingArchive, @NonNull TextView tvNoRecordFound,
      @NonNull TextView tvTitle, @NonNull View viewDialogShadow, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnFontSize = btnFontSize;
    this.clTvArchive = clTvArchive;
    this.containerLoadingArchive = containerLoadingArchive;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.logo = logo;
    this.pbLoader = pbLoader;
    this.tabLayout = tabLayout;
    this.tvHint = tvHint;
    this.tvLoadingArchive = tvLoadingArchive;
    this.tvNoRecordFound = tvNoRecordFound;
    this.tvTitle = tvTitle;
    this.viewDialogShadow = viewDialogShadow;
    this.viewpager = viewpager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackSelectionExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build LayoutParams for the root, and nothing is
    // attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackSelectionExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching LayoutParams. Attaching is
    // left false here and done by the addView below, so the returned view is the layout root, not
    // the parent.
    View root = inflater.inflate(ResourceIds.layout.dialog_track_selection_exo_player, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackSelectionExoPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup jumps out of the labeled block to the error code after it, with id still
    // holding the ID that failed. Example: if btn_exit and btn_font_size are found but
    // container_loading_archive is not, id holds container_loading_archive at the break, so the
    // message names that resource and the later lookups never run.
    missingId: {
      id = ResourceIds.id.btn_exit;
      TextView btnExit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_font_size;
      TextView btnFontSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFontSize == null) {
        break missingId;
      }

      // clTvArchive is the root itself, not a looked-up child. This cast throws ClassCastException
      // if the root is not a ConstraintLayout, and it runs only after both button lookups succeed.
      ConstraintLayout clTvArchive = (ConstraintLayout) rootView;

      id = ResourceIds.id.container_loading_archive;
      LinearLayout containerLoadingArchive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingArchive == null) {
        break missingId;
      }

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

      id = ResourceIds.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ResourceIds.id.pb_loader;
      ProgressBar pbLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = ResourceIds.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_loading_archive;
      TextView tvLoadingArchive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingArchive == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_no_record_found;
      TextView tvNoRecordFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecordFound == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.viewDialogShadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      id = ResourceIds.id.viewpager;
      ViewPager2 viewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all sixteen ID lookups returned a view. The root is cast again for
      // rootView, so rootView and clTvArchive end up as one object.
      return new DialogTrackSelectionExoPlayerBinding((ConstraintLayout) rootView, btnExit,
          btnFontSize, clTvArchive, containerLoadingArchive, guidelineBottom, guidelineLeft,
          guidelineRight, guidelineTop, logo, pbLoader, tabLayout, tvHint, tvLoadingArchive,
          tvNoRecordFound, tvTitle, viewDialogShadow, viewpager);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, which makes the
    // error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown rather than returned as null, so every field of a built binding is
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
