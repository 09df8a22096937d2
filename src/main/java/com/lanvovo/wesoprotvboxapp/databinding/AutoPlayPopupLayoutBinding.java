/*
 * Binds the auto_play_popup_layout tree to eight typed view fields plus its root. The inflate
 * overloads create the tree and hand its root to bind. bind resolves the children in a fixed order
 * and stops at the first missing id with a NullPointerException naming it, so views later in the
 * order go unchecked. rlNextEpisode alone is not searched for: it is taken by casting the root. A
 * root of the wrong type therefore fails with ClassCastException, and only after the five earlier
 * lookups have passed.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * Holds the views of auto_play_popup_layout, the "next episode" box shown over the VOD player when
 * an episode ends. The root is the include's root, so rlNextEpisode and getRoot are one view.
 */
public final class AutoPlayPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelAutoplay;

  @NonNull
  public final ImageView ivNextEpisode;

  @NonNull
  public final LinearLayout llAutoPlayNextEpisode;

  @NonNull
  public final LinearLayout llPlayButtonMainLayout;

  @NonNull
  public final LinearLayout llSeasonButtonMainLayout;

  @NonNull
  public final RelativeLayout rlNextEpisode;

  @NonNull
  public final TextView tvAutoplayNextEpisodeButton;

  @NonNull
  public final TextView tvSecondsLeft;

  /**
   * Private, so bind is the only way to build an instance and keep every field non-null. The three
   * LinearLayout parameters sit next to each other and the three TextViews are spread across the
   * list, so swapped arguments still compile and silently bind the wrong view.
   */
  private AutoPlayPopupLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelAutoplay, @NonNull ImageView ivNextEpisode,
      @NonNull LinearLayout llAutoPlayNextEpisode, @NonNull LinearLayout llPlayButtonMainLayout,
      @NonNull LinearLayout llSeasonButtonMainLayout, @NonNull RelativeLayout rlNextEpisode,
      @NonNull TextView tvAutoplayNextEpisodeButton, @NonNull TextView tvSecondsLeft) {
    this.rootView = rootView;
    this.cancelAutoplay = cancelAutoplay;
    this.ivNextEpisode = ivNextEpisode;
    this.llAutoPlayNextEpisode = llAutoPlayNextEpisode;
    this.llPlayButtonMainLayout = llPlayButtonMainLayout;
    this.llSeasonButtonMainLayout = llSeasonButtonMainLayout;
    this.rlNextEpisode = rlNextEpisode;
    this.tvAutoplayNextEpisodeButton = tvAutoplayNextEpisodeButton;
    this.tvSecondsLeft = tvSecondsLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoPlayPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout_* attributes on the popup's root are ignored until something
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoPlayPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the popup's own root and bind
    // receives that root rather than the parent.
    View root = inflater.inflate(ResourceIds.layout.auto_play_popup_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoPlayPopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null check leaves this labelled block and skips the constructor. Only the return at its
    // end exits the method normally.
    missingId: {
      id = ResourceIds.id.cancel_autoplay;
      // The search covers descendants of rootView but not rootView itself. A view with this id but
      // a non-TextView type fails with ClassCastException instead of reaching the null check.
      TextView cancelAutoplay = ViewBindings.findChildViewById(rootView, id);
      if (cancelAutoplay == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_next_episode;
      ImageView ivNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (ivNextEpisode == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_auto_play_next_episode;
      LinearLayout llAutoPlayNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (llAutoPlayNextEpisode == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_play_button_main_layout;
      LinearLayout llPlayButtonMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPlayButtonMainLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_season_button_main_layout;
      LinearLayout llSeasonButtonMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSeasonButtonMainLayout == null) {
        break missingId;
      }

      // The include's root carries the include id, so the root is this box itself.
      RelativeLayout rlNextEpisode = (RelativeLayout) rootView;

      id = ResourceIds.id.tv_autoplay_next_episode_button;
      TextView tvAutoplayNextEpisodeButton = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoplayNextEpisodeButton == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seconds_left;
      TextView tvSecondsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondsLeft == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. A mix-up between
      // same-typed views is not caught by the compiler.
      return new AutoPlayPopupLayoutBinding((RelativeLayout) rootView, cancelAutoplay,
          ivNextEpisode, llAutoPlayNextEpisode, llPlayButtonMainLayout, llSeasonButtonMainLayout,
          rlNextEpisode, tvAutoplayNextEpisodeButton, tvSecondsLeft);
    }
    // Maps the failing id back to its resource name so the exception names the missing view. For
    // example, a missing tv_seconds_left yields a name ending in id/tv_seconds_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
