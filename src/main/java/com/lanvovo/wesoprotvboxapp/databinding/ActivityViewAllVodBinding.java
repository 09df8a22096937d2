/*
 * Wraps the activity_view_all_vod layout so callers reach its six named views as typed fields
 * instead of repeated findViewById calls. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks each child up by id in a fixed order and stops at the first missing one
 * with a NullPointerException that names it. After bind returns, the object only holds references
 * and creates no views of its own.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import com.lanvovo.wesoprotvboxapp.R;

/**
 * Holds the views of activity_view_all_vod, the grid of one category's movies or series
 * (ViewAllVODActivity). Only bind creates it, so every field is non-null.
 */
public final class ActivityViewAllVodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerNoContent;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final View posterBGColorPalleteView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DpadRecyclerView rvMovies;

  @NonNull
  public final TextView tvTitle;

  private ActivityViewAllVodBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout containerNoContent, @NonNull EditText etSearch, @NonNull View posterBGColorPalleteView, @NonNull ProgressBar progressBar, @NonNull DpadRecyclerView rvMovies, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerNoContent = containerNoContent;
    this.etSearch = etSearch;
    this.posterBGColorPalleteView = posterBGColorPalleteView;
    this.progressBar = progressBar;
    this.rvMovies = rvMovies;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewAllVodBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not resolved against any container,
    // so use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewAllVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The call then returns the layout's own
    // root for bind rather than the parent, while the parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_view_all_vod, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewAllVodBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block and skips the constructor. id still holds the
    // failing resource id, which the message below uses.
    missingId: {
      id = R.id.container_no_content;
      // findChildViewById searches the root's descendants but not the root itself. A view with
      // this id but another type fails the assignment with ClassCastException before the null
      // check runs.
      LinearLayout containerNoContent = ViewBindings.findChildViewById(rootView, id);
      if (containerNoContent == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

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

      id = R.id.rv_movies;
      DpadRecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvMovies == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout, and
      // that happens only after all six lookups have succeeded.
      return new ActivityViewAllVodBinding((ConstraintLayout) rootView, containerNoContent, etSearch, posterBGColorPalleteView, progressBar, rvMovies, tvTitle);
    }
    // Turns the numeric id back into its resource name, of the form package:id/tv_title, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
