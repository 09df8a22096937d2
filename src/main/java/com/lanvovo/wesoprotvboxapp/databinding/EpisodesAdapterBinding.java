/*
 * Binds the episodes_adapter layout to typed fields: fourteen child views found by ID, plus the
 * private root. Both inflate methods end in bind, which can also be called on a view inflated
 * elsewhere. bind casts each lookup result to its widget type, so a view under an expected ID with
 * another class fails with ClassCastException. An absent view ends in a NullPointerException that
 * names its ID. No field refers to the root; rlOuter is a separate child found by ID.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class EpisodesAdapterBinding {
  /**
   * Private root returned by getRoot. bind casts it to ConstraintLayout only when it builds the
   * result, so a wrong root type fails only after all fourteen lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintLayoutRating;

  @NonNull
  public final LinearLayout containerEpisodeTitle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivEpisodePlayHover;

  @NonNull
  public final ImageView ivPlaylistIcon;

  @NonNull
  public final ImageView ivRating;

  /**
   * bind casts the view under pb_watched_episode to SeekBar, so the layout must keep a SeekBar, or
   * a subclass of it, under that ID.
   */
  @NonNull
  public final SeekBar pbWatchedEpisode;

  /**
   * Found by ID among the root's children, unlike the root itself, which is held in rootView.
   */
  @NonNull
  public final ConstraintLayout rlOuter;

  @NonNull
  public final TextView tvEpisodeDescription;

  @NonNull
  public final TextView tvEpisodeName;

  @NonNull
  public final TextView tvEpisodeRating;

  @NonNull
  public final TextView tvEpisodeTime;

  /**
   * Private, so only bind creates instances, after it has confirmed every view exists; the
   * constructor only stores the references.
   */
  private EpisodesAdapterBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintLayoutRating,
      @NonNull LinearLayout containerEpisodeTitle, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivEpisodePlayHover,
      @NonNull ImageView ivPlaylistIcon, @NonNull ImageView ivRating,
      @NonNull SeekBar pbWatchedEpisode, @NonNull ConstraintLayout rlOuter,
      @NonNull TextView tvEpisodeDescription, @NonNull TextView tvEpisodeName,
      @NonNull TextView tvEpisodeRating, @NonNull TextView tvEpisodeTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintLayoutRating = constraintLayoutRating;
    this.containerEpisodeTitle = containerEpisodeTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivEpisodePlayHover = ivEpisodePlayHover;
    this.ivPlaylistIcon = ivPlaylistIcon;
    this.ivRating = ivRating;
    this.pbWatchedEpisode = pbWatchedEpisode;
    this.rlOuter = rlOuter;
    this.tvEpisodeDescription = tvEpisodeDescription;
    this.tvEpisodeName = tvEpisodeName;
    this.tvEpisodeRating = tvEpisodeRating;
    this.tvEpisodeTime = tvEpisodeTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodesAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodesAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here; the parent, if any, only lets LayoutInflater build
    // LayoutParams for the root.
    View root = inflater.inflate(ResourceIds.layout.episodes_adapter, parent, false);
    // When true, parent must be non-null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodesAdapterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if cardView through guidelineStart are found but iv_episode_play_hover is absent,
    // id holds iv_episode_play_hover at the break, the thrown message names it, and the eight
    // later lookups never run.
    missingId: {
      id = ResourceIds.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.id.constraintLayout_rating;
      ConstraintLayout constraintLayoutRating = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutRating == null) {
        break missingId;
      }

      id = ResourceIds.id.container_episode_title;
      LinearLayout containerEpisodeTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerEpisodeTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_start;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_episode_play_hover;
      ImageView ivEpisodePlayHover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodePlayHover == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_playlist_icon;
      ImageView ivPlaylistIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlaylistIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_rating;
      ImageView ivRating = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRating == null) {
        break missingId;
      }

      id = ResourceIds.id.pb_watched_episode;
      SeekBar pbWatchedEpisode = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (pbWatchedEpisode == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_outer;
      ConstraintLayout rlOuter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlOuter == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_episode_description;
      TextView tvEpisodeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeDescription == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_episode_name;
      TextView tvEpisodeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeName == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_episode_rating;
      TextView tvEpisodeRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeRating == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_episode_time;
      TextView tvEpisodeTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTime == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the NullPointerException below.
      return new EpisodesAdapterBinding((ConstraintLayout) rootView, cardView,
          constraintLayoutRating, containerEpisodeTitle, guidelineEnd, guidelineStart,
          ivEpisodePlayHover, ivPlaylistIcon, ivRating, pbWatchedEpisode, rlOuter, tvEpisodeDescription,
          tvEpisodeName, tvEpisodeRating, tvEpisodeTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a returned binding never holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
