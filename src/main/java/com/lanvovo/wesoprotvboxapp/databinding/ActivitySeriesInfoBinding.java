/*
 * Wraps activity_series_info, exposing its ConstraintLayout root and twenty-eight child views as
 * typed final fields. Callers either inflate the layout through an inflate overload, which passes
 * the new root to bind, or call bind on a root they already hold. bind looks up each child in a
 * fixed order and calls the private constructor only after all are found. The binding therefore
 * always holds a complete set of references and no other state.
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
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import com.lanvovo.wesoprotvboxapp.R;

/**
 * Holds the views of activity_series_info, a series' page (SeriesInfoActivity). Only bind creates it,
 * so every field is non-null.
 */
public final class ActivitySeriesInfoBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is typed ConstraintLayout because bind casts the incoming root to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerAddToFav;

  @NonNull
  public final LinearLayout containerPlay;

  @NonNull
  public final LinearLayout containerTrailer;

  @NonNull
  public final ImageView ivAddToFav;

  @NonNull
  public final ImageView ivBackdrop;

  @NonNull
  public final ImageView ivCover;

  /**
   * The series' TMDB logo; shown over the name once it loads.
   */
  @NonNull
  public final ImageView ivTitleLogo;

  /**
   * Bound like every other child, so the layout must contain pb_loader even if a caller never
   * shows it.
   */
  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final DpadRecyclerView rvCast;

  /**
   * Episodes and seasons each get their own DpadRecyclerView, a RecyclerView subclass that moves
   * selection with D-pad key events.
   */
  @NonNull
  public final DpadRecyclerView rvEpisodes;

  @NonNull
  public final DpadRecyclerView rvRelatedSeries;

  @NonNull
  public final DpadRecyclerView rvSeasons;

  /**
   * A ScrollView child, found by the same descendant search as the other views.
   */
  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvAddToFav;

  @NonNull
  public final TextView tvCast;

  @NonNull
  public final TextView tvCastTitle;

  @NonNull
  public final TextView tvDirector;

  @NonNull
  public final TextView tvEpisodesTitle;

  @NonNull
  public final TextView tvGenre;

  /**
   * Release date, rating and how many seasons, on one line.
   */
  @NonNull
  public final TextView tvInfoLine;

  @NonNull
  public final TextView tvNoEpisodes;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvPlot;

  @NonNull
  public final TextView tvRelatedTitle;

  @NonNull
  public final TextView tvSeasonsTitle;

  @NonNull
  public final TextView tvSeriesName;

  @NonNull
  public final TextView tvTrailer;

  /**
   * Declared as a plain View, so whatever view type the layout uses for view_backdrop_shadow
   * passes the lookup.
   */
  @NonNull
  public final View viewBackdropShadow;

  /**
   * Only stores the references. Every argument has already been null-checked in bind, which is the
   * constructor's only caller.
   */
  private ActivitySeriesInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerAddToFav, @NonNull LinearLayout containerPlay,
      @NonNull LinearLayout containerTrailer, @NonNull ImageView ivAddToFav,
      @NonNull ImageView ivBackdrop, @NonNull ImageView ivCover, @NonNull ImageView ivTitleLogo,
      @NonNull ProgressBar pbLoader, @NonNull DpadRecyclerView rvCast,
      @NonNull DpadRecyclerView rvEpisodes, @NonNull DpadRecyclerView rvRelatedSeries,
      @NonNull DpadRecyclerView rvSeasons, @NonNull ScrollView svContent,
      @NonNull TextView tvAddToFav, @NonNull TextView tvCast, @NonNull TextView tvCastTitle,
      @NonNull TextView tvDirector, @NonNull TextView tvEpisodesTitle, @NonNull TextView tvGenre,
      @NonNull TextView tvInfoLine, @NonNull TextView tvNoEpisodes, @NonNull TextView tvPlay,
      @NonNull TextView tvPlot, @NonNull TextView tvRelatedTitle, @NonNull TextView tvSeasonsTitle,
      @NonNull TextView tvSeriesName, @NonNull TextView tvTrailer,
      @NonNull View viewBackdropShadow) {
    this.rootView = rootView;
    this.containerAddToFav = containerAddToFav;
    this.containerPlay = containerPlay;
    this.containerTrailer = containerTrailer;
    this.ivAddToFav = ivAddToFav;
    this.ivBackdrop = ivBackdrop;
    this.ivCover = ivCover;
    this.ivTitleLogo = ivTitleLogo;
    this.pbLoader = pbLoader;
    this.rvCast = rvCast;
    this.rvEpisodes = rvEpisodes;
    this.rvRelatedSeries = rvRelatedSeries;
    this.rvSeasons = rvSeasons;
    this.svContent = svContent;
    this.tvAddToFav = tvAddToFav;
    this.tvCast = tvCast;
    this.tvCastTitle = tvCastTitle;
    this.tvDirector = tvDirector;
    this.tvEpisodesTitle = tvEpisodesTitle;
    this.tvGenre = tvGenre;
    this.tvInfoLine = tvInfoLine;
    this.tvNoEpisodes = tvNoEpisodes;
    this.tvPlay = tvPlay;
    this.tvPlot = tvPlot;
    this.tvRelatedTitle = tvRelatedTitle;
    this.tvSeasonsTitle = tvSeasonsTitle;
    this.tvSeriesName = tvSeriesName;
    this.tvTrailer = tvTrailer;
    this.viewBackdropShadow = viewBackdropShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call. The covariant type spares callers a cast from View.
    return rootView;
  }

  @NonNull
  public static ActivitySeriesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  /** Inflates without attaching, then adds the root to parent by hand when attachToParent is set. */
  @NonNull
  public static ActivitySeriesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it supplies layout params for the root. With attach false, inflate
    // returns the layout root itself instead of the parent.
    View root = inflater.inflate(R.layout.activity_series_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, so its lookups start from the layout's own root element.
    return bind(root);
  }

  /** Looks up every child by id; the first one missing is named in the exception. */
  @NonNull
  public static ActivitySeriesInfoBinding bind(@NonNull View rootView) {
    // Tracks the id under test. After a break it still holds the missing one for the message
    // below.
    int id;
    // Labeled block: each missing view breaks straight to the code after it. Full success returns
    // from inside the block, so the throw after it never runs in that case.
    missingId: {
      // Lookups follow constructor-argument order. If both container_add_to_fav and tv_plot are
      // missing, only container_add_to_fav is reported.
      id = R.id.container_add_to_fav;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when none carries the id. Its generic result is cast to LinearLayout on assignment.
      LinearLayout containerAddToFav = ViewBindings.findChildViewById(rootView, id);
      if (containerAddToFav == null) {
        break missingId;
      }

      id = R.id.container_play;
      LinearLayout containerPlay = ViewBindings.findChildViewById(rootView, id);
      if (containerPlay == null) {
        break missingId;
      }

      id = R.id.container_trailer;
      LinearLayout containerTrailer = ViewBindings.findChildViewById(rootView, id);
      if (containerTrailer == null) {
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

      // A view with this id but of another type fails on the assignment with a ClassCastException,
      // not with the missing-id message.
      id = R.id.pb_loader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.rv_cast;
      DpadRecyclerView rvCast = ViewBindings.findChildViewById(rootView, id);
      if (rvCast == null) {
        break missingId;
      }

      id = R.id.rv_episodes;
      DpadRecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.rv_related_series;
      DpadRecyclerView rvRelatedSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedSeries == null) {
        break missingId;
      }

      id = R.id.rv_seasons;
      DpadRecyclerView rvSeasons = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasons == null) {
        break missingId;
      }

      // If this lookup breaks, none of the later views (tv_add_to_fav onward) are checked.
      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_add_to_fav;
      TextView tvAddToFav = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToFav == null) {
        break missingId;
      }

      id = R.id.tv_cast;
      TextView tvCast = ViewBindings.findChildViewById(rootView, id);
      if (tvCast == null) {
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

      id = R.id.tv_episodes_title;
      TextView tvEpisodesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodesTitle == null) {
        break missingId;
      }

      id = R.id.tv_genre;
      TextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tv_info_line;
      TextView tvInfoLine = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoLine == null) {
        break missingId;
      }

      id = R.id.tv_no_episodes;
      TextView tvNoEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEpisodes == null) {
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

      id = R.id.tv_related_title;
      TextView tvRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedTitle == null) {
        break missingId;
      }

      id = R.id.tv_seasons_title;
      TextView tvSeasonsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonsTitle == null) {
        break missingId;
      }

      id = R.id.tv_series_name;
      TextView tvSeriesName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesName == null) {
        break missingId;
      }

      id = R.id.tv_trailer;
      TextView tvTrailer = ViewBindings.findChildViewById(rootView, id);
      if (tvTrailer == null) {
        break missingId;
      }

      // Last check: reaching the return below means all twenty-eight children were found.
      id = R.id.view_backdrop_shadow;
      View viewBackdropShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBackdropShadow == null) {
        break missingId;
      }

      // The root cast assumes the layout's root element is a ConstraintLayout; any other type
      // raises a ClassCastException here.
      return new ActivitySeriesInfoBinding((ConstraintLayout) rootView, containerAddToFav,
          containerPlay, containerTrailer, ivAddToFav, ivBackdrop, ivCover, ivTitleLogo, pbLoader,
          rvCast, rvEpisodes, rvRelatedSeries, rvSeasons, svContent, tvAddToFav, tvCast,
          tvCastTitle, tvDirector, tvEpisodesTitle, tvGenre, tvInfoLine, tvNoEpisodes, tvPlay,
          tvPlot, tvRelatedTitle, tvSeasonsTitle, tvSeriesName, tvTrailer, viewBackdropShadow);
    }
    // getResourceName converts the numeric id into package:type/entry form, so the message names
    // the view, for example tv_no_episodes, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, because the layout and this class must declare the same
    // ids. Nothing here catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
