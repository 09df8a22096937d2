/*
 * Wraps the inflated activity_movies_info layout so callers reach its twenty child views through
 * typed final fields instead of repeated findViewById calls. Either inflate overload inflates the
 * layout and hands the root to bind, or a caller with an existing root calls bind directly. bind
 * looks up every child, and only when all are present does it call the private constructor, so no
 * partly filled binding can exist. The instance keeps the references it was given and holds no
 * other state.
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
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import com.lanvovo.wesoprotvboxapp.R;

/**
 * Holds the views of activity_movies_info, a movie's info page (MoviesInfoActivity). Only bind
 * creates it, so every field is non-null.
 */
public final class ActivityMoviesInfoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. It is typed as ConstraintLayout because bind casts
   * the root it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clAddToFav;

  @NonNull
  public final LinearLayout clPlay;

  @NonNull
  public final LinearLayout clTrailer;

  @NonNull
  public final ImageView ivAddToFav;

  @NonNull
  public final ImageView ivBackdrop;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivTitleLogo;

  /**
   * A DpadRecyclerView, a RecyclerView subclass from the dpadrecyclerview library that moves its
   * selection with D-pad key events.
   */
  @NonNull
  public final DpadRecyclerView rvCast;

  @NonNull
  public final DpadRecyclerView rvRelatedMovies;

  @NonNull
  public final TextView tvAddToFav;

  @NonNull
  public final TextView tvCastTitle;

  @NonNull
  public final TextView tvDirector;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGenre;

  @NonNull
  public final TextView tvMovieName;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvPlot;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRelatedTitle;

  @NonNull
  public final TextView tvReleaseDate;

  private ActivityMoviesInfoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clAddToFav, @NonNull LinearLayout clPlay, @NonNull LinearLayout clTrailer, @NonNull ImageView ivAddToFav, @NonNull ImageView ivBackdrop, @NonNull ImageView ivCover, @NonNull ImageView ivTitleLogo, @NonNull DpadRecyclerView rvCast, @NonNull DpadRecyclerView rvRelatedMovies, @NonNull TextView tvAddToFav, @NonNull TextView tvCastTitle, @NonNull TextView tvDirector, @NonNull TextView tvDuration, @NonNull TextView tvGenre, @NonNull TextView tvMovieName, @NonNull TextView tvPlay, @NonNull TextView tvPlot, @NonNull TextView tvRating, @NonNull TextView tvRelatedTitle, @NonNull TextView tvReleaseDate) {
    this.rootView = rootView;
    this.clAddToFav = clAddToFav;
    this.clPlay = clPlay;
    this.clTrailer = clTrailer;
    this.ivAddToFav = ivAddToFav;
    this.ivBackdrop = ivBackdrop;
    this.ivCover = ivCover;
    this.ivTitleLogo = ivTitleLogo;
    this.rvCast = rvCast;
    this.rvRelatedMovies = rvRelatedMovies;
    this.tvAddToFav = tvAddToFav;
    this.tvCastTitle = tvCastTitle;
    this.tvDirector = tvDirector;
    this.tvDuration = tvDuration;
    this.tvGenre = tvGenre;
    this.tvMovieName = tvMovieName;
    this.tvPlay = tvPlay;
    this.tvPlot = tvPlot;
    this.tvRating = tvRating;
    this.tvRelatedTitle = tvRelatedTitle;
    this.tvReleaseDate = tvReleaseDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always returns the same root instance. The covariant return type narrows View to
    // ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityMoviesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets a given parent supply the root's layout
    // params. LayoutInflater then returns the inflated root itself rather than the parent, and
    // bind must receive the root.
    View root = inflater.inflate(R.layout.activity_movies_info, parent, false);
    // Attaching happens afterwards by hand, so it is the root, not the parent, that flows into
    // bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoviesInfoBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked. After a break it still names the view that was
    // missing, so the code after the block can report it.
    int id;
    // Labeled block: a missing view breaks out, skipping the return and landing on the throw. When
    // every check passes, the return leaves the method, so the throw runs only on failure.
    missingId: {
      // Checks run in constructor-argument order. If both cl_add_to_fav and cl_play are absent,
      // only cl_add_to_fav is reported.
      id = R.id.cl_add_to_fav;
      // findChildViewById searches the views below rootView, not rootView itself. It yields null
      // when no descendant has the id, and the generic result is cast to the declared type on
      // assignment.
      LinearLayout clAddToFav = ViewBindings.findChildViewById(rootView, id);
      if (clAddToFav == null) {
        break missingId;
      }

      id = R.id.cl_play;
      LinearLayout clPlay = ViewBindings.findChildViewById(rootView, id);
      if (clPlay == null) {
        break missingId;
      }

      id = R.id.cl_trailer;
      LinearLayout clTrailer = ViewBindings.findChildViewById(rootView, id);
      if (clTrailer == null) {
        break missingId;
      }

      id = R.id.iv_add_to_fav;
      ImageView ivAddToFav = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToFav == null) {
        break missingId;
      }

      id = R.id.iv_backdrop;
      ImageView ivBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdrop == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_title_logo;
      ImageView ivTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLogo == null) {
        break missingId;
      }

      id = R.id.rv_cast;
      DpadRecyclerView rvCast = ViewBindings.findChildViewById(rootView, id);
      if (rvCast == null) {
        break missingId;
      }

      id = R.id.rv_related_movies;
      DpadRecyclerView rvRelatedMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedMovies == null) {
        break missingId;
      }

      id = R.id.tv_add_to_fav;
      TextView tvAddToFav = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToFav == null) {
        break missingId;
      }

      id = R.id.tv_cast_title;
      TextView tvCastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCastTitle == null) {
        break missingId;
      }

      id = R.id.tv_director;
      TextView tvDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvDirector == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_genre;
      TextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tv_movie_name;
      TextView tvMovieName = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieName == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_plot;
      TextView tvPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvPlot == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_related_title;
      TextView tvRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedTitle == null) {
        break missingId;
      }

      id = R.id.tv_release_date;
      TextView tvReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseDate == null) {
        break missingId;
      }

      // Every lookup passed. The cast assumes the layout's root element is a ConstraintLayout; any
      // other root type raises a ClassCastException here instead of a missing-id error.
      return new ActivityMoviesInfoBinding((ConstraintLayout) rootView, clAddToFav, clPlay, clTrailer, ivAddToFav, ivBackdrop, ivCover, ivTitleLogo, rvCast, rvRelatedMovies, tvAddToFav, tvCastTitle, tvDirector, tvDuration, tvGenre, tvMovieName, tvPlay, tvPlot, tvRating, tvRelatedTitle, tvReleaseDate);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing tv_plot
    // is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, because the layout and this class must declare the same
    // ids. The exception is thrown, not caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
