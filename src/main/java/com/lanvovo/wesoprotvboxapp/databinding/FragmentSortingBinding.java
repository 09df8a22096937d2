/*
 * Wraps the views of the fragment_sorting layout in typed final fields so callers reach them
 * without repeated ID lookups. A caller gets an instance from an inflate method, which inflates
 * the layout and passes the root to bind, or calls bind directly on a root that is already
 * inflated. bind looks up each child by ID in a fixed order and stops at the first one not found,
 * throwing with that ID's resource name. The root must be a ConstraintLayout and fills both the
 * private root field and llContainer. An instance only holds references and never changes after
 * construction.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * Holds one reference per required view. The Live, Movies and Series groups each have a button, a
 * container, a temp layout, a title and a subtitle, plus a shared back image and page title.
 */
public final class FragmentSortingBinding {
  /**
   * Root of the inflated layout. It is the same object as llContainer, because bind passes the
   * cast root for both.
   */
  private final ConstraintLayout rootView;

  public final TextView btnLive;

  public final TextView btnMovies;

  public final TextView btnSeries;

  public final ConstraintLayout containerLive;

  public final ConstraintLayout containerMovies;

  public final ConstraintLayout containerSeries;

  public final ImageView ivBack;

  /**
   * Not a separate child: bind assigns the root view itself here, so this is always identical to
   * rootView.
   */
  public final ConstraintLayout llContainer;

  public final LinearLayout tempLive;

  public final LinearLayout tempMovies;

  public final LinearLayout tempSeries;

  public final TextView tvLiveSubtitle;

  public final TextView tvLiveTitle;

  public final TextView tvMoviesSubtitle;

  public final TextView tvMoviesTitle;

  public final TextView tvSeriesSubtitle;

  public final TextView tvSeriesTitle;

  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked every child; the
   * constructor stores the references without further checks.
   */
  private FragmentSortingBinding(ConstraintLayout rootView, TextView btnLive,
      TextView btnMovies, TextView btnSeries,
      ConstraintLayout containerLive, ConstraintLayout containerMovies,
      ConstraintLayout containerSeries, ImageView ivBack,
      ConstraintLayout llContainer, LinearLayout tempLive,
      LinearLayout tempMovies, LinearLayout tempSeries,
      TextView tvLiveSubtitle, TextView tvLiveTitle,
      TextView tvMoviesSubtitle, TextView tvMoviesTitle,
      TextView tvSeriesSubtitle, TextView tvSeriesTitle,
      TextView tvTitle) {
    this.rootView = rootView;
    this.btnLive = btnLive;
    this.btnMovies = btnMovies;
    this.btnSeries = btnSeries;
    this.containerLive = containerLive;
    this.containerMovies = containerMovies;
    this.containerSeries = containerSeries;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.tempLive = tempLive;
    this.tempMovies = tempMovies;
    this.tempSeries = tempSeries;
    this.tvLiveSubtitle = tvLiveSubtitle;
    this.tvLiveTitle = tvLiveTitle;
    this.tvMoviesSubtitle = tvMoviesSubtitle;
    this.tvMoviesTitle = tvMoviesTitle;
    this.tvSeriesSubtitle = tvSeriesSubtitle;
    this.tvSeriesTitle = tvSeriesTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Exposes the root as a plain View by delegating to getRootLayout, so both methods return the
   * same object.
   */
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-specific layout parameters and is not
   * attached anywhere.
   */
  public static FragmentSortingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the root itself when attachToParent is true.
   * parent is still passed to the inflater so that the root's layout parameters are built for that
   * parent. attachToParent true with a null parent fails at addView.
   */
  public static FragmentSortingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root; any other root type fails with
   * ClassCastException at the llContainer cast. Each found child must also be of the type it is
   * cast to.
   */
  public static FragmentSortingBinding bind(View rootView) {
    // Always holds the last ID looked up, so after a break it names the child that was missing.
    int id;
    // Any lookup that returns null breaks out of this block to the throw below; reaching the
    // return means every child was found.
    missingId: {
      id = ResourceIds.id.btn_live;
      // Lookups run in this fixed order. If both btn_live and tv_title are missing, only btn_live
      // is reported, because the first break ends the search.
      TextView btnLive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnLive == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_movies;
      TextView btnMovies = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMovies == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_series;
      TextView btnSeries = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSeries == null) {
        break missingId;
      }

      id = ResourceIds.id.container_live;
      ConstraintLayout containerLive = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLive == null) {
        break missingId;
      }

      id = ResourceIds.id.container_movies;
      ConstraintLayout containerMovies = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerMovies == null) {
        break missingId;
      }

      id = ResourceIds.id.container_series;
      ConstraintLayout containerSeries = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerSeries == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // No lookup and no null check here, so id still holds iv_back; the root itself serves as the
      // container.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = ResourceIds.id.temp_live;
      LinearLayout tempLive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tempLive == null) {
        break missingId;
      }

      id = ResourceIds.id.temp_movies;
      LinearLayout tempMovies = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tempMovies == null) {
        break missingId;
      }

      id = ResourceIds.id.temp_series;
      LinearLayout tempSeries = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tempSeries == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_live_subtitle;
      TextView tvLiveSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_live_title;
      TextView tvLiveTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_movies_subtitle;
      TextView tvMoviesSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoviesSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_movies_title;
      TextView tvMoviesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoviesTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_series_subtitle;
      TextView tvSeriesSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_series_title;
      TextView tvSeriesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the private field, giving the same object that llContainer
      // already holds.
      return new FragmentSortingBinding((ConstraintLayout) rootView, btnLive, btnMovies, btnSeries,
          containerLive, containerMovies, containerSeries, ivBack,
          llContainer, tempLive, tempMovies, tempSeries, tvLiveSubtitle, tvLiveTitle,
          tvMoviesSubtitle, tvMoviesTitle, tvSeriesSubtitle, tvSeriesTitle, tvTitle);
    }
    // Reached only through a break. For example, if btn_series is missing, id was set to
    // btn_series just before the lookup, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
