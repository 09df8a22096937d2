/*
 * Wraps an inflated fragment_series tree in an object whose public fields point at its named
 * children. Both inflate overloads end in bind, which searches a fixed list of ids under the root
 * and throws on the first one absent; otherwise it passes every view to the private constructor.
 * Its fields match the Movies tab binding one for one. Here, though, layout and layout2 are both
 * the root, taken by cast rather than found by id. All fields are final, so the object never
 * changes after bind.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import com.lanvovo.wesoprotvboxapp.R;

/**
 * Holds the views of fragment_series, the dashboard's Series tab (SeriesFragment). Only bind creates
 * it, so every field is non-null.
 */
public final class FragmentSeriesBinding implements ViewBinding {
  /**
   * Private behind getRoot; bind passes the same reference for layout and layout2, so all three
   * fields are one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerNoContent;

  @NonNull
  public final LinearLayout containerQuickActions;

  @NonNull
  public final LinearLayout containerSort;

  @NonNull
  public final LinearLayout containerViewAllCategories;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivViewAllCategories;

  /**
   * The root. SeriesFragment clones it into a ConstraintSet and applies the arrangements of
   * fragment_series_1, _2 and _3 to it.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * The root again: SeriesFragment applies the same arrangements through this name when focus
   * moves back up.
   */
  @NonNull
  public final ConstraintLayout layout2;

  /**
   * Its id is written in camel case, as the other screens that share this name use it.
   */
  @NonNull
  public final View posterBGColorPalleteView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DpadRecyclerView rvMainContent;

  @NonNull
  public final DpadRecyclerView rvSliderMovies;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvViewAllCategories;

  @NonNull
  public final View viewParentBottomShadow;

  @NonNull
  public final View viewParentTopShadow;

  /**
   * Only bind calls this. Parameters of one type sit side by side (four LinearLayouts, three
   * ConstraintLayouts, two DpadRecyclerViews, three TextViews). A swap in bind's argument list
   * would therefore compile and bind a field to the wrong view.
   */
  private FragmentSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerNoContent, @NonNull LinearLayout containerQuickActions,
      @NonNull LinearLayout containerSort, @NonNull LinearLayout containerViewAllCategories,
      @NonNull ImageView ivSort, @NonNull ImageView ivViewAllCategories,
      @NonNull ConstraintLayout layout, @NonNull ConstraintLayout layout2,
      @NonNull View posterBGColorPalleteView, @NonNull ProgressBar progressBar,
      @NonNull DpadRecyclerView rvMainContent, @NonNull DpadRecyclerView rvSliderMovies,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvSort, @NonNull TextView tvViewAllCategories,
      @NonNull View viewParentBottomShadow, @NonNull View viewParentTopShadow) {
    this.rootView = rootView;
    this.containerNoContent = containerNoContent;
    this.containerQuickActions = containerQuickActions;
    this.containerSort = containerSort;
    this.containerViewAllCategories = containerViewAllCategories;
    this.ivSort = ivSort;
    this.ivViewAllCategories = ivViewAllCategories;
    this.layout = layout;
    this.layout2 = layout2;
    this.posterBGColorPalleteView = posterBGColorPalleteView;
    this.progressBar = progressBar;
    this.rvMainContent = rvMainContent;
    this.rvSliderMovies = rvSliderMovies;
    this.shimmerLayout = shimmerLayout;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvSort = tvSort;
    this.tvViewAllCategories = tvViewAllCategories;
    this.viewParentBottomShadow = viewParentBottomShadow;
    this.viewParentTopShadow = viewParentTopShadow;
  }

  /**
   * Covariant override of ViewBinding.getRoot, returning the root as a ConstraintLayout, the same
   * type layout and layout2 have.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root element's layout_ attributes, and the root has
   * no layout params until it is added to a container.
   */
  @NonNull
  public static FragmentSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates without attaching, then adds the root to parent by hand when attachToParent is set. */
  @NonNull
  public static FragmentSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build the root's layout params from it;
    // attachToRoot stays false here whatever the flag says.
    View root = inflater.inflate(R.layout.fragment_series, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every child by id; the first one missing is named in the exception. */
  @NonNull
  public static FragmentSeriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in the order below; when several are absent, the exception names only the
      // first one reached.
      id = R.id.container_no_content;
      LinearLayout containerNoContent = ViewBindings.findChildViewById(rootView, id);
      if (containerNoContent == null) {
        break missingId;
      }

      id = R.id.container_quick_actions;
      LinearLayout containerQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (containerQuickActions == null) {
        break missingId;
      }

      id = R.id.container_sort;
      LinearLayout containerSort = ViewBindings.findChildViewById(rootView, id);
      if (containerSort == null) {
        break missingId;
      }

      id = R.id.container_view_all_categories;
      LinearLayout containerViewAllCategories = ViewBindings.findChildViewById(rootView, id);
      if (containerViewAllCategories == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.iv_view_all_categories;
      ImageView ivViewAllCategories = ViewBindings.findChildViewById(rootView, id);
      if (ivViewAllCategories == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches below the root and never matches the root
      // itself. The cast sits after six lookups, so a root of the wrong ViewGroup type throws
      // ClassCastException only when those six children exist. If one of them is absent, the
      // missing-id exception comes first.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The same reference cast again; once the line above succeeds, this cast cannot fail.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      id = R.id.posterBGColorPalleteView;
      View posterBGColorPalleteView = ViewBindings.findChildViewById(rootView, id);
      if (posterBGColorPalleteView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_main_content;
      DpadRecyclerView rvMainContent = ViewBindings.findChildViewById(rootView, id);
      if (rvMainContent == null) {
        break missingId;
      }

      id = R.id.rv_slider_movies;
      DpadRecyclerView rvSliderMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvSliderMovies == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_view_all_categories;
      TextView tvViewAllCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllCategories == null) {
        break missingId;
      }

      id = R.id.view_parent_bottom_shadow;
      View viewParentBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewParentBottomShadow == null) {
        break missingId;
      }

      id = R.id.view_parent_top_shadow;
      View viewParentTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewParentTopShadow == null) {
        break missingId;
      }

      return new FragmentSeriesBinding((ConstraintLayout) rootView, containerNoContent,
          containerQuickActions, containerSort, containerViewAllCategories, ivSort,
          ivViewAllCategories, layout, layout2, posterBGColorPalleteView, progressBar,
          rvMainContent, rvSliderMovies, shimmerLayout, tvEmptyTitle, tvSort, tvViewAllCategories,
          viewParentBottomShadow, viewParentTopShadow);
    }
    // id still holds the last id assigned before the break, so an absent tv_sort gives a message
    // ending in ":id/tv_sort".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
