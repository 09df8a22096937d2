/*
 * Holds typed references to the views of the smarters_player_ijk_vod_series layout, so callers
 * reach each child through a field instead of repeated lookups. Callers either inflate the layout
 * with one of the two inflate methods or hand an already inflated root to bind. Both paths end in
 * bind, which looks up every child by resource id under that root, in field order. Two children
 * are included layouts, wrapped in their own AutoPlayPopupLayoutBinding and
 * HpSubtitleLayoutBinding. The private constructor runs only after every lookup has succeeded;
 * otherwise bind throws, naming the first id it could not find.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.mediarouter.app.MediaRouteButton;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.ResourceIds;
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOCore;
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerIJKCore;

/**
 * Every field is final and set once by the private constructor, and only bind calls that
 * constructor. Each instance therefore stays tied to the one root it was bound from and never
 * holds a partial set of views.
 */
public final class SmartersPlayerIjkVodSeriesBinding {
  /**
   * The root passed to bind. It is reached only through getRoot(), and appVideoBox refers to the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appAspectRatioText;

  /**
   * Not a separate child. bind assigns the root view itself here, so this field and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout appVideoBox;

  @NonNull
  public final ProgressBar appVideoLoading;

  @NonNull
  public final LinearLayout appVideoStatus;

  @NonNull
  public final TextView appVideoStatusText;

  /**
   * Binding over an included layout rather than a raw view. Views inside that layout are reached
   * through this object's own fields, not through fields of this class.
   */
  @NonNull
  public final AutoPlayPopupLayoutBinding autoPlayPopupLayout;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final TextView customSubtitleTextView;

  @NonNull
  public final FrameLayout flSeekLeft;

  @NonNull
  public final FrameLayout flSeekRight;

  /**
   * A ConstraintLayout Guideline holds no content, yet bind treats it like any other child, so it
   * too must be present or binding fails.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final SeekBar hpSeekbar;

  @NonNull
  public final TableLayout hudView;

  @NonNull
  public final ImageView iconAudioTrack;

  @NonNull
  public final ImageView ivAudioSubtitleTrack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackEpisodes;

  @NonNull
  public final ImageView ivBackSettings;

  @NonNull
  public final ImageView ivHpLock;

  @NonNull
  public final ImageView ivHpPlayFromBeginning;

  @NonNull
  public final ImageView ivHpSwitchPlayer;

  @NonNull
  public final ImageView ivMoviePosterBox;

  @NonNull
  public final ImageView ivNetworkSpeed;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayback;

  @NonNull
  public final ImageView ivUnlockButton;

  @NonNull
  public final LinearLayout llAspectRatio;

  @NonNull
  public final LinearLayout llAudioSubtitleSettings;

  @NonNull
  public final LinearLayout llAudioSubtitleSettingsClick;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBackClick;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LinearLayout llCastingToTv;

  @NonNull
  public final LinearLayout llChromecastClick;

  @NonNull
  public final LinearLayout llCrop;

  @NonNull
  public final LinearLayout llEpisodes;

  @NonNull
  public final LinearLayout llHpLockClick;

  @NonNull
  public final LinearLayout llHpPlayFromBeginningClick;

  @NonNull
  public final LinearLayout llHpSwitchPlayer;

  @NonNull
  public final LinearLayout llNextEpisode;

  @NonNull
  public final LinearLayout llPausePlay;

  @NonNull
  public final LinearLayout llPlaybackSpeed;

  @NonNull
  public final LinearLayout llPlayerFooter;

  @NonNull
  public final LinearLayout llPlayerHeader;

  @NonNull
  public final LinearLayout llPlayerHeaderFooter;

  @NonNull
  public final LinearLayout llPlayerInnerIcons;

  @NonNull
  public final LinearLayout llRestart;

  @NonNull
  public final LinearLayout llScreenLocked;

  @NonNull
  public final LinearLayout llSwitchPlayer;

  @NonNull
  public final LinearLayout llVolume;

  /**
   * A SmartersPlayerIJKCore player view. It is held alongside videoViewExoPlayer, so bind requires
   * both player views to exist in the layout at the same time.
   */
  @NonNull
  public final SmartersPlayerIJKCore mVideoView;

  @NonNull
  public final ConstraintLayout rlEpisodesBox;

  @NonNull
  public final RelativeLayout rlMoviePosterBox;

  @NonNull
  public final RelativeLayout rlSettingsBox;

  /**
   * A DpadRecyclerView. bind only locates it and attaches no adapter or layout manager.
   */
  @NonNull
  public final DpadRecyclerView rvEpisodes;

  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final SeekBar sbVolume;

  @NonNull
  public final CardView subtitleContainer;

  /**
   * Binding over the included subtitle layout. HpSubtitleLayoutBinding.bind runs inside this
   * class's bind, and any exception it throws passes straight out of this class's bind.
   */
  @NonNull
  public final HpSubtitleLayoutBinding subtitleLayout;

  @NonNull
  public final LinearLayout tempView;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvCastingStatusText;

  @NonNull
  public final TextView tvCurrentSeason;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEpisodeName;

  @NonNull
  public final TextView tvEpisodes;

  @NonNull
  public final TextView tvNetworkSpeed;

  @NonNull
  public final TextView tvSeekCountLeft;

  @NonNull
  public final TextView tvSeekCountRight;

  @NonNull
  public final TextView tvSeekLeft;

  @NonNull
  public final TextView tvSeekRight;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvVolume;

  /**
   * The SmartersPlayerEXOCore player view. Like mVideoView it is required, so a layout missing
   * either player view cannot be bound.
   */
  @NonNull
  public final SmartersPlayerEXOCore videoViewExoPlayer;

  /**
   * Typed as a plain View, so bind accepts whatever view class sits under this id without a cast
   * failure.
   */
  @NonNull
  public final View viewDialogShadow;

  /**
   * Stores the references and checks nothing. Nulls cannot reach it because bind breaks out on the
   * first missing view, and it is private so no caller can supply an incomplete set.
   */
  private SmartersPlayerIjkVodSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appAspectRatioText, @NonNull ConstraintLayout appVideoBox,
      @NonNull ProgressBar appVideoLoading, @NonNull LinearLayout appVideoStatus,
      @NonNull TextView appVideoStatusText,
      @NonNull AutoPlayPopupLayoutBinding autoPlayPopupLayout, @NonNull MediaRouteButton castButton,
      @NonNull TextView customSubtitleTextView, @NonNull FrameLayout flSeekLeft,
      @NonNull FrameLayout flSeekRight, @NonNull Guideline guidelineCenter,
      @NonNull SeekBar hpSeekbar, @NonNull TableLayout hudView, @NonNull ImageView iconAudioTrack,
      @NonNull ImageView ivAudioSubtitleTrack, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackEpisodes, @NonNull ImageView ivBackSettings,
      @NonNull ImageView ivHpLock, @NonNull ImageView ivHpPlayFromBeginning,
      @NonNull ImageView ivHpSwitchPlayer, @NonNull ImageView ivMoviePosterBox,
      @NonNull ImageView ivNetworkSpeed, @NonNull ImageView ivPause, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayback, @NonNull ImageView ivUnlockButton,
      @NonNull LinearLayout llAspectRatio, @NonNull LinearLayout llAudioSubtitleSettings,
      @NonNull LinearLayout llAudioSubtitleSettingsClick, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llBackClick, @NonNull LinearLayout llBrightness,
      @NonNull LinearLayout llCastingToTv, @NonNull LinearLayout llChromecastClick,
      @NonNull LinearLayout llCrop, @NonNull LinearLayout llEpisodes,
      @NonNull LinearLayout llHpLockClick, @NonNull LinearLayout llHpPlayFromBeginningClick,
      @NonNull LinearLayout llHpSwitchPlayer, @NonNull LinearLayout llNextEpisode,
      @NonNull LinearLayout llPausePlay, @NonNull LinearLayout llPlaybackSpeed,
      @NonNull LinearLayout llPlayerFooter, @NonNull LinearLayout llPlayerHeader,
      @NonNull LinearLayout llPlayerHeaderFooter, @NonNull LinearLayout llPlayerInnerIcons,
      @NonNull LinearLayout llRestart, @NonNull LinearLayout llScreenLocked,
      @NonNull LinearLayout llSwitchPlayer, @NonNull LinearLayout llVolume,
      @NonNull SmartersPlayerIJKCore mVideoView, @NonNull ConstraintLayout rlEpisodesBox,
      @NonNull RelativeLayout rlMoviePosterBox, @NonNull RelativeLayout rlSettingsBox,
      @NonNull DpadRecyclerView rvEpisodes, @NonNull SeekBar sbBrightness, @NonNull SeekBar sbVolume,
      @NonNull CardView subtitleContainer, @NonNull HpSubtitleLayoutBinding subtitleLayout,
      @NonNull LinearLayout tempView, @NonNull TextView tvBrightness,
      @NonNull TextView tvCastingStatusText, @NonNull TextView tvCurrentSeason,
      @NonNull TextView tvEndTime, @NonNull TextView tvEpisodeName, @NonNull TextView tvEpisodes,
      @NonNull TextView tvNetworkSpeed, @NonNull TextView tvSeekCountLeft,
      @NonNull TextView tvSeekCountRight, @NonNull TextView tvSeekLeft,
      @NonNull TextView tvSeekRight, @NonNull TextView tvSpeed, @NonNull TextView tvStartTime,
      @NonNull TextView tvVolume, @NonNull SmartersPlayerEXOCore videoViewExoPlayer,
      @NonNull View viewDialogShadow) {
    this.rootView = rootView;
    this.appAspectRatioText = appAspectRatioText;
    this.appVideoBox = appVideoBox;
    this.appVideoLoading = appVideoLoading;
    this.appVideoStatus = appVideoStatus;
    this.appVideoStatusText = appVideoStatusText;
    this.autoPlayPopupLayout = autoPlayPopupLayout;
    this.castButton = castButton;
    this.customSubtitleTextView = customSubtitleTextView;
    this.flSeekLeft = flSeekLeft;
    this.flSeekRight = flSeekRight;
    this.guidelineCenter = guidelineCenter;
    this.hpSeekbar = hpSeekbar;
    this.hudView = hudView;
    this.iconAudioTrack = iconAudioTrack;
    this.ivAudioSubtitleTrack = ivAudioSubtitleTrack;
    this.ivBack = ivBack;
    this.ivBackEpisodes = ivBackEpisodes;
    this.ivBackSettings = ivBackSettings;
    this.ivHpLock = ivHpLock;
    this.ivHpPlayFromBeginning = ivHpPlayFromBeginning;
    this.ivHpSwitchPlayer = ivHpSwitchPlayer;
    this.ivMoviePosterBox = ivMoviePosterBox;
    this.ivNetworkSpeed = ivNetworkSpeed;
    this.ivPause = ivPause;
    this.ivPlay = ivPlay;
    this.ivPlayback = ivPlayback;
    this.ivUnlockButton = ivUnlockButton;
    this.llAspectRatio = llAspectRatio;
    this.llAudioSubtitleSettings = llAudioSubtitleSettings;
    this.llAudioSubtitleSettingsClick = llAudioSubtitleSettingsClick;
    this.llBack = llBack;
    this.llBackClick = llBackClick;
    this.llBrightness = llBrightness;
    this.llCastingToTv = llCastingToTv;
    this.llChromecastClick = llChromecastClick;
    this.llCrop = llCrop;
    this.llEpisodes = llEpisodes;
    this.llHpLockClick = llHpLockClick;
    this.llHpPlayFromBeginningClick = llHpPlayFromBeginningClick;
    this.llHpSwitchPlayer = llHpSwitchPlayer;
    this.llNextEpisode = llNextEpisode;
    this.llPausePlay = llPausePlay;
    this.llPlaybackSpeed = llPlaybackSpeed;
    this.llPlayerFooter = llPlayerFooter;
    this.llPlayerHeader = llPlayerHeader;
    this.llPlayerHeaderFooter = llPlayerHeaderFooter;
    this.llPlayerInnerIcons = llPlayerInnerIcons;
    this.llRestart = llRestart;
    this.llScreenLocked = llScreenLocked;
    this.llSwitchPlayer = llSwitchPlayer;
    this.llVolume = llVolume;
    this.mVideoView = mVideoView;
    this.rlEpisodesBox = rlEpisodesBox;
    this.rlMoviePosterBox = rlMoviePosterBox;
    this.rlSettingsBox = rlSettingsBox;
    this.rvEpisodes = rvEpisodes;
    this.sbBrightness = sbBrightness;
    this.sbVolume = sbVolume;
    this.subtitleContainer = subtitleContainer;
    this.subtitleLayout = subtitleLayout;
    this.tempView = tempView;
    this.tvBrightness = tvBrightness;
    this.tvCastingStatusText = tvCastingStatusText;
    this.tvCurrentSeason = tvCurrentSeason;
    this.tvEndTime = tvEndTime;
    this.tvEpisodeName = tvEpisodeName;
    this.tvEpisodes = tvEpisodes;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.tvSeekCountLeft = tvSeekCountLeft;
    this.tvSeekCountRight = tvSeekCountRight;
    this.tvSeekLeft = tvSeekLeft;
    this.tvSeekRight = tvSeekRight;
    this.tvSpeed = tvSpeed;
    this.tvStartTime = tvStartTime;
    this.tvVolume = tvVolume;
    this.videoViewExoPlayer = videoViewExoPlayer;
    this.viewDialogShadow = viewDialogShadow;
  }

  /**
   * Returns the view given to bind, typed as ConstraintLayout. This is the view to pass to
   * setContentView or to add to a container when inflate was called without attaching.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater ignores the root's
   * layout_ attributes, and the root is attached nowhere.
   */
  @NonNull
  public static SmartersPlayerIjkVodSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static SmartersPlayerIjkVodSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater returns the parent rather
    // than the layout root, and bind needs the layout root. Passing parent still lets the root's
    // layout params be built for that parent's type.
    View root = inflater.inflate(ResourceIds.layout.smarters_player_ijk_vod_series, parent, false);
    // Attaching by hand appends the root as the last child of parent, which matches what
    // LayoutInflater does when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths reach this single lookup routine, so a layout with a missing view fails
    // the same way whether it was inflated here or elsewhere.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches this layout, such as one inflated earlier or found inside
   * an including layout. rootView must be a ConstraintLayout, or the casts further down throw
   * ClassCastException. If app_aspect_ratio_text is missing, the missing-view error comes first,
   * because that lookup runs before the first cast.
   */
  @NonNull
  public static SmartersPlayerIjkVodSeriesBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found aborts with its resource name.
    int id;
    // A labeled block. Any failed lookup breaks out to the code just after it. Because id is
    // assigned before each lookup, it still holds the id that failed when the block is left.
    missingId: {
      // Lookups follow field order. For example, if both hp_seekbar and tv_volume were missing,
      // the error would name hp_seekbar, since it is reached first and the search stops there.
      id = ResourceIds.id.app_aspect_ratio_text;
      // findChildViewById searches the descendants of rootView but not rootView itself. The result
      // is cast to the declared local type, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      TextView appAspectRatioText = ViewBindings.findChildViewById(rootView, id);
      if (appAspectRatioText == null) {
        break missingId;
      }

      // Taken by casting rootView, not by lookup, so appVideoBox and the root are one object. The
      // cast fails if the root is not a ConstraintLayout.
      ConstraintLayout appVideoBox = (ConstraintLayout) rootView;

      // From here on, every step follows one pattern: set id, look up the view, break out on null.
      // Adding a view means repeating all three lines in field order and adding the value to the
      // constructor call.
      id = ResourceIds.id.app_video_loading;
      ProgressBar appVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (appVideoLoading == null) {
        break missingId;
      }

      id = ResourceIds.id.app_video_status;
      LinearLayout appVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (appVideoStatus == null) {
        break missingId;
      }

      id = ResourceIds.id.app_video_status_text;
      TextView appVideoStatusText = ViewBindings.findChildViewById(rootView, id);
      if (appVideoStatusText == null) {
        break missingId;
      }

      // Fetched as a plain View first, so a missing include is reported by its own id before its
      // nested binding is attempted.
      id = ResourceIds.id.auto_play_popup_layout;
      View autoPlayPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayPopupLayout == null) {
        break missingId;
      }
      // The nested bind runs at once. If it throws, this method exits with that exception and
      // never builds the missing-view message below.
      AutoPlayPopupLayoutBinding binding_autoPlayPopupLayout =
          AutoPlayPopupLayoutBinding.bind(autoPlayPopupLayout);

      // A MediaRouteButton from the androidx mediarouter library. bind only finds it; no route
      // selector is set here.
      id = ResourceIds.id.cast_button;
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = ResourceIds.id.custom_subtitle_text_view;
      TextView customSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (customSubtitleTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.fl_seek_left;
      FrameLayout flSeekLeft = ViewBindings.findChildViewById(rootView, id);
      if (flSeekLeft == null) {
        break missingId;
      }

      id = ResourceIds.id.fl_seek_right;
      FrameLayout flSeekRight = ViewBindings.findChildViewById(rootView, id);
      if (flSeekRight == null) {
        break missingId;
      }

      // Guidelines live in the view tree like other children, which is why findChildViewById can
      // locate one here.
      id = ResourceIds.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      // The first of three SeekBars in this layout; the other two are sb_brightness and sb_volume.
      // Each is bound to a distinct id, so none of them share a reference.
      id = ResourceIds.id.hp_seekbar;
      SeekBar hpSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (hpSeekbar == null) {
        break missingId;
      }

      id = ResourceIds.id.hud_view;
      // Typed as a TableLayout, so the child under hud_view must be a TableLayout or one of its
      // subclasses.
      TableLayout hudView = ViewBindings.findChildViewById(rootView, id);
      if (hudView == null) {
        break missingId;
      }

      id = ResourceIds.id.icon_audio_track;
      ImageView iconAudioTrack = ViewBindings.findChildViewById(rootView, id);
      if (iconAudioTrack == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_audio_subtitle_track;
      ImageView ivAudioSubtitleTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSubtitleTrack == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back_episodes;
      ImageView ivBackEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (ivBackEpisodes == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back_settings;
      ImageView ivBackSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivBackSettings == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_hp_lock;
      ImageView ivHpLock = ViewBindings.findChildViewById(rootView, id);
      if (ivHpLock == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_hp_play_from_beginning;
      ImageView ivHpPlayFromBeginning = ViewBindings.findChildViewById(rootView, id);
      if (ivHpPlayFromBeginning == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_hp_switch_player;
      ImageView ivHpSwitchPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivHpSwitchPlayer == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_movie_poster_box;
      ImageView ivMoviePosterBox = ViewBindings.findChildViewById(rootView, id);
      if (ivMoviePosterBox == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_network_speed;
      ImageView ivNetworkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkSpeed == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_playback;
      ImageView ivPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayback == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_unlock_button;
      ImageView ivUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockButton == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_aspect_ratio;
      LinearLayout llAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (llAspectRatio == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_audio_subtitle_settings;
      LinearLayout llAudioSubtitleSettings = ViewBindings.findChildViewById(rootView, id);
      if (llAudioSubtitleSettings == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_audio_subtitle_settings_click;
      LinearLayout llAudioSubtitleSettingsClick = ViewBindings.findChildViewById(rootView, id);
      if (llAudioSubtitleSettingsClick == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_back_click;
      LinearLayout llBackClick = ViewBindings.findChildViewById(rootView, id);
      if (llBackClick == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_brightness;
      LinearLayout llBrightness = ViewBindings.findChildViewById(rootView, id);
      if (llBrightness == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_casting_to_tv;
      LinearLayout llCastingToTv = ViewBindings.findChildViewById(rootView, id);
      if (llCastingToTv == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_chromecast_click;
      LinearLayout llChromecastClick = ViewBindings.findChildViewById(rootView, id);
      if (llChromecastClick == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_crop;
      LinearLayout llCrop = ViewBindings.findChildViewById(rootView, id);
      if (llCrop == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_episodes;
      LinearLayout llEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (llEpisodes == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_hp_lock_click;
      LinearLayout llHpLockClick = ViewBindings.findChildViewById(rootView, id);
      if (llHpLockClick == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_hp_play_from_beginning_click;
      LinearLayout llHpPlayFromBeginningClick = ViewBindings.findChildViewById(rootView, id);
      if (llHpPlayFromBeginningClick == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_hp_switch_player;
      LinearLayout llHpSwitchPlayer = ViewBindings.findChildViewById(rootView, id);
      if (llHpSwitchPlayer == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_next_episode;
      LinearLayout llNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (llNextEpisode == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_pause_play;
      LinearLayout llPausePlay = ViewBindings.findChildViewById(rootView, id);
      if (llPausePlay == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_playback_speed;
      LinearLayout llPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackSpeed == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_footer;
      LinearLayout llPlayerFooter = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerFooter == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_header;
      LinearLayout llPlayerHeader = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerHeader == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_header_footer;
      LinearLayout llPlayerHeaderFooter = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerHeaderFooter == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_inner_icons;
      LinearLayout llPlayerInnerIcons = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerInnerIcons == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_restart;
      LinearLayout llRestart = ViewBindings.findChildViewById(rootView, id);
      if (llRestart == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_screen_locked;
      LinearLayout llScreenLocked = ViewBindings.findChildViewById(rootView, id);
      if (llScreenLocked == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_switch_player;
      LinearLayout llSwitchPlayer = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchPlayer == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_volume;
      LinearLayout llVolume = ViewBindings.findChildViewById(rootView, id);
      if (llVolume == null) {
        break missingId;
      }

      // This id keeps its camelCase entry name, unlike the snake_case ids around it. The field
      // name matches that entry directly.
      id = ResourceIds.id.mVideoView;
      SmartersPlayerIJKCore mVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mVideoView == null) {
        break missingId;
      }

      // A ConstraintLayout found by lookup, unlike appVideoBox. This child sits somewhere under
      // the root rather than being the root.
      id = ResourceIds.id.rl_episodes_box;
      ConstraintLayout rlEpisodesBox = ViewBindings.findChildViewById(rootView, id);
      if (rlEpisodesBox == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_movie_poster_box;
      RelativeLayout rlMoviePosterBox = ViewBindings.findChildViewById(rootView, id);
      if (rlMoviePosterBox == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_settings_box;
      RelativeLayout rlSettingsBox = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingsBox == null) {
        break missingId;
      }

      // The DpadRecyclerView is cast like any other view, so the widget under rv_episodes must be
      // that class or a subclass of it.
      id = ResourceIds.id.rv_episodes;
      DpadRecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = ResourceIds.id.sb_brightness;
      SeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = ResourceIds.id.sb_volume;
      SeekBar sbVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVolume == null) {
        break missingId;
      }

      id = ResourceIds.id.subtitle_container;
      // The CardView under subtitle_container is bound separately from subtitleLayout. The two are
      // distinct required ids, even if one is nested inside the other.
      CardView subtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      // As with the popup include, the raw view is checked for null before
      // HpSubtitleLayoutBinding.bind sees it, so a missing include is reported under
      // subtitle_layout.
      id = ResourceIds.id.subtitle_layout;
      View subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }
      // This is the second point where a nested bind can throw. Every lookup before it has already
      // succeeded, while those after it have not yet run.
      HpSubtitleLayoutBinding binding_subtitleLayout = HpSubtitleLayoutBinding.bind(subtitleLayout);

      id = ResourceIds.id.temp_view;
      LinearLayout tempView = ViewBindings.findChildViewById(rootView, id);
      if (tempView == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_casting_status_text;
      TextView tvCastingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvCastingStatusText == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_current_season;
      TextView tvCurrentSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSeason == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_episode_name;
      TextView tvEpisodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeName == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_episodes;
      TextView tvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodes == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_network_speed;
      TextView tvNetworkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkSpeed == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_count_left;
      TextView tvSeekCountLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekCountLeft == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_count_right;
      TextView tvSeekCountRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekCountRight == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_left;
      TextView tvSeekLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekLeft == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_right;
      TextView tvSeekRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekRight == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // The last player-specific lookup. Reaching it means mVideoView was already found, so both
      // player views are confirmed before the constructor runs.
      id = ResourceIds.id.video_view_exo_player;
      SmartersPlayerEXOCore videoViewExoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewExoPlayer == null) {
        break missingId;
      }

      // The only lookup typed as a plain View. Its null check can therefore fail only when the id
      // is absent, never through a class mismatch.
      id = ResourceIds.id.viewDialogShadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again to ConstraintLayout for
      // the private field, and the two nested bindings are passed in place of their raw views.
      return new SmartersPlayerIjkVodSeriesBinding((ConstraintLayout) rootView, appAspectRatioText,
          appVideoBox, appVideoLoading, appVideoStatus, appVideoStatusText,
          binding_autoPlayPopupLayout, castButton, customSubtitleTextView, flSeekLeft, flSeekRight,
          guidelineCenter, hpSeekbar, hudView, iconAudioTrack, ivAudioSubtitleTrack, ivBack,
          ivBackEpisodes, ivBackSettings, ivHpLock, ivHpPlayFromBeginning, ivHpSwitchPlayer,
          ivMoviePosterBox, ivNetworkSpeed, ivPause, ivPlay, ivPlayback, ivUnlockButton,
          llAspectRatio, llAudioSubtitleSettings, llAudioSubtitleSettingsClick, llBack, llBackClick,
          llBrightness, llCastingToTv, llChromecastClick, llCrop, llEpisodes, llHpLockClick,
          llHpPlayFromBeginningClick, llHpSwitchPlayer, llNextEpisode, llPausePlay, llPlaybackSpeed,
          llPlayerFooter, llPlayerHeader, llPlayerHeaderFooter, llPlayerInnerIcons, llRestart,
          llScreenLocked, llSwitchPlayer, llVolume, mVideoView, rlEpisodesBox, rlMoviePosterBox,
          rlSettingsBox, rvEpisodes, sbBrightness, sbVolume, subtitleContainer,
          binding_subtitleLayout, tempView, tvBrightness, tvCastingStatusText, tvCurrentSeason,
          tvEndTime, tvEpisodeName, tvEpisodes, tvNetworkSpeed, tvSeekCountLeft, tvSeekCountRight,
          tvSeekLeft, tvSeekRight, tvSpeed, tvStartTime, tvVolume, videoViewExoPlayer,
          viewDialogShadow);
    }
    // Reached only through break missingId. getResourceName turns the failed id into its full
    // package:type/entry name, so the message shows which view is absent rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException at bind time, carrying the resource name,
    // rather than later as an unexplained null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
