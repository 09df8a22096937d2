/*
 * Binds the views of one player layout to typed fields, so callers can reach each child without
 * their own findViewById calls. The inflate overloads turn the layout resource into a view tree
 * and hand its root to bind. bind looks up each required child by resource id, stops at the first
 * one it cannot find, and otherwise passes every reference to the private constructor. The
 * constructor stores them and looks up one more child itself, the no-connection view. The only
 * state is the set of final references fixed at construction, and the subtitle area is wrapped in
 * its own nested binding.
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

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.ResourceIds;
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOLive;
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerIJKLive;

/**
 * Instances exist only through bind, called directly or via inflate, since the constructor is
 * private. Once one is built, every public field is non-null, because bind rejects a missing view
 * before construction and the constructor rejects the one view it looks up itself.
 */
public final class SmartersPlayerIjkLiveTvBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. bind passes the same
   * object in as appVideoBox, so both refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First child bind looks up, so a layout missing this id fails before any other lookup runs.
   */
  @NonNull
  public final TextView appAspectRatioText;

  @NonNull
  public final TextView appChannelJumpingText;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same object as
   * getRoot() and not a child of it.
   */
  @NonNull
  public final ConstraintLayout appVideoBox;

  /**
   * Found at app_video_loading. It is a different view from the progressBar field, which bind
   * finds at its own id.
   */
  @NonNull
  public final ProgressBar appVideoLoading;

  @NonNull
  public final LinearLayout appVideoStatus;

  @NonNull
  public final TextView appVideoStatusText;

  @NonNull
  public final TextView customSubtitleTextView;

  @NonNull
  public final FrameLayout flSeekLeft;

  @NonNull
  public final FrameLayout flSeekRight;

  /**
   * A ConstraintLayout Guideline is a layout helper, but bind still requires it like any other
   * child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineCenter;

  /**
   * Typed TableLayout; bind casts the view found at hud_view to that class, so the layout must
   * declare a TableLayout or a subclass there.
   */
  @NonNull
  public final TableLayout hudView;

  @NonNull
  public final ImageView ivAudioSubtitleTrack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackSettings;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final ImageView ivMoviePosterBox;

  @NonNull
  public final ImageView ivNetworkSpeed;

  @NonNull
  public final ImageView ivNextChannel;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPreviousChannel;

  @NonNull
  public final ImageView ivRadio;

  @NonNull
  public final ImageView ivSwitchPlayer;

  @NonNull
  public final ImageView ivUnlockButton;

  /**
   * A nested binding, not a view. bind finds the layout_subtitle view and passes it to
   * HpSubtitleLayoutTvBinding.bind, so that call runs as part of building this binding.
   */
  @NonNull
  public final HpSubtitleLayoutTvBinding layoutSubtitle;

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
  public final LinearLayout llBottomFooterIcons;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LinearLayout llChannelJumping;

  @NonNull
  public final LinearLayout llChannelsList;

  @NonNull
  public final LinearLayout llClickToPlay;

  @NonNull
  public final LinearLayout llCrop;

  @NonNull
  public final LinearLayout llIvSwitchPlayer;

  @NonNull
  public final LinearLayout llMultiScreen;

  @NonNull
  public final LinearLayout llNextChannel;

  @NonNull
  public final LinearLayout llPausePlay;

  /** The "no connection" message over the player (looked up in the constructor). */
  @NonNull
  public final LinearLayout llPlayerNoConnection;

  @NonNull
  public final LinearLayout llPlayerFooter;

  @NonNull
  public final LinearLayout llPlayerHeader;

  @NonNull
  public final LinearLayout llPlayerHeaderFooter;

  @NonNull
  public final LinearLayout llPlayerInnerIcons;

  @NonNull
  public final LinearLayout llPreviousChannel;

  @NonNull
  public final LinearLayout llRelatedChannels;

  @NonNull
  public final LinearLayout llScreenLocked;

  @NonNull
  public final LinearLayout llTopLeftBack;

  @NonNull
  public final LinearLayout llTopRightSetting;

  @NonNull
  public final LinearLayout llTopRightSwitchPlayer;

  @NonNull
  public final LinearLayout llTvSwitchPlayer;

  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from the id rl_epgLayout, which keeps mixed case unlike most ids here, so search the
   * layout for the id as written when renaming the field.
   */
  @NonNull
  public final RelativeLayout rlEpgLayout;

  /**
   * Unlike the other fields whose names start with rl, this one is a ConstraintLayout. bind casts
   * the found view to this type, so changing the tag in the layout to another class makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rlEpisodesBox;

  @NonNull
  public final RelativeLayout rlEpisodesBoxPlayer;

  @NonNull
  public final RelativeLayout rlMoviePosterBox;

  @NonNull
  public final RelativeLayout rlSettingsBox;

  /**
   * A DpadRecyclerView from the com.rubensousa.dpadrecyclerview library, found and cast like the
   * standard widgets; the layout must declare this class or a subclass at rv_channels.
   */
  @NonNull
  public final DpadRecyclerView rvChannels;

  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final SeekBar sbVolume;

  /**
   * An androidx CardView found at subtitle_container. It is a separate view from layout_subtitle,
   * which is bound through the nested binding instead.
   */
  @NonNull
  public final CardView subtitleContainer;

  @NonNull
  public final LinearLayout tempView;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvCurrentProgram;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvEpisodeName;

  @NonNull
  public final TextView tvNetworkSpeed;

  @NonNull
  public final TextView tvNextProgram;

  @NonNull
  public final TextView tvNextProgramTime;

  @NonNull
  public final TextView tvRelatedChannels;

  @NonNull
  public final TextView tvSeekCountLeft;

  @NonNull
  public final TextView tvSeekCountRight;

  @NonNull
  public final TextView tvSeekLeft;

  @NonNull
  public final TextView tvSeekRight;

  @NonNull
  public final TextView tvVolume;

  /**
   * bind casts the view at video_view to this player class. bind requires both this view and
   * videoViewExoPlayer, so the layout must contain both at once.
   */
  @NonNull
  public final SmartersPlayerIJKLive videoView;

  /**
   * Found at video_view_exo_player and cast to SmartersPlayerEXOLive; a missing view fails bind
   * just like a missing widget.
   */
  @NonNull
  public final SmartersPlayerEXOLive videoViewExoPlayer;

  /**
   * Typed as a plain View, so bind does no cast for it and any view class at the id
   * viewDialogShadow satisfies the lookup.
   */
  @NonNull
  public final View viewDialogShadow;

  /**
   * Parameters are bound by position, and many neighbours share a type (long runs of LinearLayout
   * and TextView arguments). The call at the end of bind must list them in exactly this order,
   * because swapping two same-typed arguments still compiles and silently puts views in the wrong
   * fields. llPlayerNoConnection is not a parameter.
   */
  private SmartersPlayerIjkLiveTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appAspectRatioText, @NonNull TextView appChannelJumpingText,
      @NonNull ConstraintLayout appVideoBox, @NonNull ProgressBar appVideoLoading,
      @NonNull LinearLayout appVideoStatus, @NonNull TextView appVideoStatusText,
      @NonNull TextView customSubtitleTextView, @NonNull FrameLayout flSeekLeft,
      @NonNull FrameLayout flSeekRight, @NonNull Guideline guidelineCenter,
      @NonNull TableLayout hudView, @NonNull ImageView ivAudioSubtitleTrack, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackSettings, @NonNull ImageView ivChannelLogo,
      @NonNull ImageView ivMoviePosterBox, @NonNull ImageView ivNetworkSpeed,
      @NonNull ImageView ivNextChannel, @NonNull ImageView ivPause, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPreviousChannel, @NonNull ImageView ivRadio,
      @NonNull ImageView ivSwitchPlayer, @NonNull ImageView ivUnlockButton,
      @NonNull HpSubtitleLayoutTvBinding layoutSubtitle, @NonNull LinearLayout llAspectRatio,
      @NonNull LinearLayout llAudioSubtitleSettings,
      @NonNull LinearLayout llAudioSubtitleSettingsClick, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llBackClick, @NonNull LinearLayout llBottomFooterIcons,
      @NonNull LinearLayout llBrightness, @NonNull LinearLayout llChannelJumping,
      @NonNull LinearLayout llChannelsList, @NonNull LinearLayout llClickToPlay,
      @NonNull LinearLayout llCrop, @NonNull LinearLayout llIvSwitchPlayer,
      @NonNull LinearLayout llMultiScreen, @NonNull LinearLayout llNextChannel,
      @NonNull LinearLayout llPausePlay, @NonNull LinearLayout llPlayerFooter,
      @NonNull LinearLayout llPlayerHeader, @NonNull LinearLayout llPlayerHeaderFooter,
      @NonNull LinearLayout llPlayerInnerIcons, @NonNull LinearLayout llPreviousChannel,
      @NonNull LinearLayout llRelatedChannels, @NonNull LinearLayout llScreenLocked,
      @NonNull LinearLayout llTopLeftBack, @NonNull LinearLayout llTopRightSetting,
      @NonNull LinearLayout llTopRightSwitchPlayer, @NonNull LinearLayout llTvSwitchPlayer,
      @NonNull LinearLayout llVolume, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlEpgLayout, @NonNull ConstraintLayout rlEpisodesBox,
      @NonNull RelativeLayout rlEpisodesBoxPlayer, @NonNull RelativeLayout rlMoviePosterBox,
      @NonNull RelativeLayout rlSettingsBox, @NonNull DpadRecyclerView rvChannels,
      @NonNull SeekBar sbBrightness, @NonNull SeekBar sbVolume,
      @NonNull CardView subtitleContainer, @NonNull LinearLayout tempView,
      @NonNull TextView tvBrightness, @NonNull TextView tvCurrentProgram,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvEpisodeName,
      @NonNull TextView tvNetworkSpeed, @NonNull TextView tvNextProgram,
      @NonNull TextView tvNextProgramTime, @NonNull TextView tvRelatedChannels,
      @NonNull TextView tvSeekCountLeft, @NonNull TextView tvSeekCountRight,
      @NonNull TextView tvSeekLeft, @NonNull TextView tvSeekRight, @NonNull TextView tvVolume,
      @NonNull SmartersPlayerIJKLive videoView, @NonNull SmartersPlayerEXOLive videoViewExoPlayer,
      @NonNull View viewDialogShadow) {
    // Apart from the no-connection view, which is looked up and checked here, the assignments only
    // copy the references that bind has already checked. No other validation happens here, because
    // the constructor is private and bind is its only caller.
    this.rootView = rootView;
    // These stores need no particular order among themselves. The only step in the constructor
    // that can fail is the no-connection lookup further down.
    this.appAspectRatioText = appAspectRatioText;
    this.appChannelJumpingText = appChannelJumpingText;
    this.appVideoBox = appVideoBox;
    this.appVideoLoading = appVideoLoading;
    this.appVideoStatus = appVideoStatus;
    this.appVideoStatusText = appVideoStatusText;
    this.customSubtitleTextView = customSubtitleTextView;
    this.flSeekLeft = flSeekLeft;
    this.flSeekRight = flSeekRight;
    this.guidelineCenter = guidelineCenter;
    this.hudView = hudView;
    this.ivAudioSubtitleTrack = ivAudioSubtitleTrack;
    this.ivBack = ivBack;
    this.ivBackSettings = ivBackSettings;
    this.ivChannelLogo = ivChannelLogo;
    this.ivMoviePosterBox = ivMoviePosterBox;
    this.ivNetworkSpeed = ivNetworkSpeed;
    this.ivNextChannel = ivNextChannel;
    this.ivPause = ivPause;
    this.ivPlay = ivPlay;
    this.ivPreviousChannel = ivPreviousChannel;
    this.ivRadio = ivRadio;
    this.ivSwitchPlayer = ivSwitchPlayer;
    this.ivUnlockButton = ivUnlockButton;
    this.layoutSubtitle = layoutSubtitle;
    this.llAspectRatio = llAspectRatio;
    this.llAudioSubtitleSettings = llAudioSubtitleSettings;
    this.llAudioSubtitleSettingsClick = llAudioSubtitleSettingsClick;
    this.llBack = llBack;
    this.llBackClick = llBackClick;
    this.llBottomFooterIcons = llBottomFooterIcons;
    this.llBrightness = llBrightness;
    this.llChannelJumping = llChannelJumping;
    this.llChannelsList = llChannelsList;
    this.llClickToPlay = llClickToPlay;
    this.llCrop = llCrop;
    this.llIvSwitchPlayer = llIvSwitchPlayer;
    this.llMultiScreen = llMultiScreen;
    this.llNextChannel = llNextChannel;
    this.llPausePlay = llPausePlay;
    // Searches under the same root bind searched. It runs only after all of bind's lookups have
    // succeeded, so a layout missing both this view and one of bind's views reports bind's view
    // first.
    LinearLayout llPlayerNoConnection = ViewBindings.findChildViewById(rootView, ResourceIds.id.ll_player_no_connection);
    if (llPlayerNoConnection == null) {
      // Builds the same message form as bind's failure path, so a missing view always gives one
      // exception type and one text format. The throw escapes through bind and inflate to their
      // caller.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(ResourceIds.id.ll_player_no_connection)));
    }
    // Assigned only after the null check, so this final field is never null once the constructor
    // returns.
    this.llPlayerNoConnection = llPlayerNoConnection;
    this.llPlayerFooter = llPlayerFooter;
    this.llPlayerHeader = llPlayerHeader;
    this.llPlayerHeaderFooter = llPlayerHeaderFooter;
    this.llPlayerInnerIcons = llPlayerInnerIcons;
    this.llPreviousChannel = llPreviousChannel;
    this.llRelatedChannels = llRelatedChannels;
    this.llScreenLocked = llScreenLocked;
    this.llTopLeftBack = llTopLeftBack;
    this.llTopRightSetting = llTopRightSetting;
    this.llTopRightSwitchPlayer = llTopRightSwitchPlayer;
    this.llTvSwitchPlayer = llTvSwitchPlayer;
    this.llVolume = llVolume;
    this.progressBar = progressBar;
    this.rlEpgLayout = rlEpgLayout;
    this.rlEpisodesBox = rlEpisodesBox;
    this.rlEpisodesBoxPlayer = rlEpisodesBoxPlayer;
    this.rlMoviePosterBox = rlMoviePosterBox;
    this.rlSettingsBox = rlSettingsBox;
    this.rvChannels = rvChannels;
    this.sbBrightness = sbBrightness;
    this.sbVolume = sbVolume;
    this.subtitleContainer = subtitleContainer;
    this.tempView = tempView;
    this.tvBrightness = tvBrightness;
    this.tvCurrentProgram = tvCurrentProgram;
    this.tvCurrentTime = tvCurrentTime;
    this.tvEpisodeName = tvEpisodeName;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.tvNextProgram = tvNextProgram;
    this.tvNextProgramTime = tvNextProgramTime;
    this.tvRelatedChannels = tvRelatedChannels;
    this.tvSeekCountLeft = tvSeekCountLeft;
    this.tvSeekCountRight = tvSeekCountRight;
    this.tvSeekLeft = tvSeekLeft;
    this.tvSeekRight = tvSeekRight;
    this.tvVolume = tvVolume;
    this.videoView = videoView;
    this.videoViewExoPlayer = videoViewExoPlayer;
    this.viewDialogShadow = viewDialogShadow;
  }

  /**
   * Returns the inflated root, the view to place on screen; it is the same object as appVideoBox.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so LayoutInflater does not build layout params for
   * the root from a container. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static SmartersPlayerIjkLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartersPlayerIjkLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false. With true, LayoutInflater would return the parent instead
    // of the layout root, and bind needs the root. A non-null parent only supplies layout params
    // for the root here.
    View root = inflater.inflate(ResourceIds.layout.smarters_player_ijk_live_tv, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly. With false, a null parent is accepted and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // All child lookups and their failures happen in bind. A missing view therefore surfaces as a
    // NullPointerException after the tree was inflated and, if attachToParent was true, already
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding every required id, whether it
   * came from inflate or elsewhere. It throws NullPointerException naming the first missing id, or
   * ClassCastException if the root or a found child has an unexpected class.
   */
  @NonNull
  public static SmartersPlayerIjkLiveTvBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labelled block so the
    // code after the block can still read it and name whichever id was missing.
    int id;
    // A labelled block used as a forward jump: each failed lookup breaks out of it, skipping the
    // constructor call and landing on the throw below. A successful pass never reaches that code,
    // because it returns from inside the block.
    missingId: {
    id = ResourceIds.id.app_aspect_ratio_text;
      // ViewBindings.findChildViewById searches the children of rootView rather than the root
      // itself and returns null if the id is absent or the root is not a ViewGroup. The cast runs
      // before the null check, so a view of the wrong class throws ClassCastException instead of
      // producing the missing-id message.
      TextView appAspectRatioText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appAspectRatioText == null) {
        // Leaves id set to app_aspect_ratio_text, so the message built after the block names this
        // id.
        break missingId;
      }

      id = ResourceIds.id.app_channel_jumping_text;
      TextView appChannelJumpingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appChannelJumpingText == null) {
        break missingId;
      }

      // The root view itself serves as the video box.
      ConstraintLayout appVideoBox = (ConstraintLayout) rootView;

      // Every lookup follows the same pattern: set id, find, cast, then break on null. Adding a
      // view means adding one more such step here and a matching constructor parameter in the same
      // position.
      id = ResourceIds.id.app_video_loading;
      ProgressBar appVideoLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (appVideoLoading == null) {
        break missingId;
      }

      id = ResourceIds.id.app_video_status;
      LinearLayout appVideoStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (appVideoStatus == null) {
        break missingId;
      }

      id = ResourceIds.id.app_video_status_text;
      TextView appVideoStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appVideoStatusText == null) {
        break missingId;
      }

      id = ResourceIds.id.custom_subtitle_text_view;
      TextView customSubtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customSubtitleTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.fl_seek_left;
      FrameLayout flSeekLeft = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSeekLeft == null) {
        break missingId;
      }

      id = ResourceIds.id.fl_seek_right;
      FrameLayout flSeekRight = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSeekRight == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_center;
      Guideline guidelineCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = ResourceIds.id.hud_view;
      TableLayout hudView = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (hudView == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_audio_subtitle_track;
      ImageView ivAudioSubtitleTrack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSubtitleTrack == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back_settings;
      ImageView ivBackSettings = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackSettings == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_channel_logo;
      ImageView ivChannelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_movie_poster_box;
      ImageView ivMoviePosterBox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMoviePosterBox == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_network_speed;
      ImageView ivNetworkSpeed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkSpeed == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_next_channel;
      ImageView ivNextChannel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNextChannel == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first failure, so only the earliest missing
      // view in this sequence is reported. For example, if iv_pause and tv_volume were both
      // absent, the check on iv_pause breaks out first with id set to iv_pause, and tv_volume is
      // never looked up.
      id = ResourceIds.id.iv_pause;
      ImageView ivPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_play;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_previous_channel;
      ImageView ivPreviousChannel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousChannel == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_radio;
      ImageView ivRadio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_switch_player;
      ImageView ivSwitchPlayer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPlayer == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_unlock_button;
      ImageView ivUnlockButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockButton == null) {
        break missingId;
      }

      id = ResourceIds.id.layout_subtitle;
      // Kept as an untyped View with no cast, because it is not stored directly; only the nested
      // binding built from it is.
      View layoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitle == null) {
        break missingId;
      }
      // Nothing in this method catches exceptions, so whatever HpSubtitleLayoutTvBinding.bind
      // throws passes straight through to the caller, and the remaining lookups below do not run.
      HpSubtitleLayoutTvBinding binding_layoutSubtitle = HpSubtitleLayoutTvBinding.bind(layoutSubtitle);

      id = ResourceIds.id.ll_aspect_ratio;
      LinearLayout llAspectRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAspectRatio == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_audio_subtitle_settings;
      LinearLayout llAudioSubtitleSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAudioSubtitleSettings == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_audio_subtitle_settings_click;
      LinearLayout llAudioSubtitleSettingsClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAudioSubtitleSettingsClick == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_back;
      LinearLayout llBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_back_click;
      LinearLayout llBackClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBackClick == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_bottom_footer_icons;
      LinearLayout llBottomFooterIcons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottomFooterIcons == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_brightness;
      LinearLayout llBrightness = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBrightness == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_channel_jumping;
      LinearLayout llChannelJumping = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChannelJumping == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_channels_list;
      LinearLayout llChannelsList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChannelsList == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_click_to_play;
      LinearLayout llClickToPlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llClickToPlay == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_crop;
      LinearLayout llCrop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrop == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_iv_switch_player;
      LinearLayout llIvSwitchPlayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llIvSwitchPlayer == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_multi_screen;
      LinearLayout llMultiScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMultiScreen == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_next_channel;
      LinearLayout llNextChannel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNextChannel == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_pause_play;
      LinearLayout llPausePlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPausePlay == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_footer;
      LinearLayout llPlayerFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPlayerFooter == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_header;
      LinearLayout llPlayerHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPlayerHeader == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_header_footer;
      LinearLayout llPlayerHeaderFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPlayerHeaderFooter == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_inner_icons;
      LinearLayout llPlayerInnerIcons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPlayerInnerIcons == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_previous_channel;
      LinearLayout llPreviousChannel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPreviousChannel == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_related_channels;
      LinearLayout llRelatedChannels = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRelatedChannels == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_screen_locked;
      LinearLayout llScreenLocked = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llScreenLocked == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_top_left_back;
      LinearLayout llTopLeftBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopLeftBack == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_top_right_setting;
      LinearLayout llTopRightSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopRightSetting == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_top_right_switch_player;
      LinearLayout llTopRightSwitchPlayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopRightSwitchPlayer == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_tv_switch_player;
      LinearLayout llTvSwitchPlayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTvSwitchPlayer == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_volume;
      LinearLayout llVolume = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVolume == null) {
        break missingId;
      }

      // The id here is progressBar in camel case, unlike most ids, and it names a different view
      // from app_video_loading, even though both fields are ProgressBars.
      id = ResourceIds.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_epgLayout;
      RelativeLayout rlEpgLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEpgLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_episodes_box;
      ConstraintLayout rlEpisodesBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEpisodesBox == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_episodes_box_player;
      RelativeLayout rlEpisodesBoxPlayer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEpisodesBoxPlayer == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_movie_poster_box;
      RelativeLayout rlMoviePosterBox = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMoviePosterBox == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_settings_box;
      RelativeLayout rlSettingsBox = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSettingsBox == null) {
        break missingId;
      }

      id = ResourceIds.id.rv_channels;
      // The cast needs the view at rv_channels to be a DpadRecyclerView; a plain RecyclerView at
      // that id would fail the cast rather than the null check.
      DpadRecyclerView rvChannels = (DpadRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = ResourceIds.id.sb_brightness;
      SeekBar sbBrightness = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = ResourceIds.id.sb_volume;
      SeekBar sbVolume = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbVolume == null) {
        break missingId;
      }

      id = ResourceIds.id.subtitle_container;
      CardView subtitleContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.temp_view;
      LinearLayout tempView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tempView == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_brightness;
      TextView tvBrightness = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_current_program;
      TextView tvCurrentProgram = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentProgram == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_current_time;
      TextView tvCurrentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_episode_name;
      TextView tvEpisodeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeName == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_network_speed;
      TextView tvNetworkSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkSpeed == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_next_program;
      TextView tvNextProgram = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextProgram == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_next_program_time;
      TextView tvNextProgramTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextProgramTime == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_related_channels;
      TextView tvRelatedChannels = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedChannels == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_count_left;
      TextView tvSeekCountLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeekCountLeft == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_count_right;
      TextView tvSeekCountRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeekCountRight == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_left;
      TextView tvSeekLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeekLeft == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_right;
      TextView tvSeekRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeekRight == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_volume;
      TextView tvVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = ResourceIds.id.video_view;
      // The view at video_view must be a SmartersPlayerIJKLive or a subclass. A different player
      // class there fails the cast before the null check is reached.
      SmartersPlayerIJKLive videoView = (SmartersPlayerIJKLive) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ResourceIds.id.video_view_exo_player;
      // Same rule for the second player: the view at video_view_exo_player must be a
      // SmartersPlayerEXOLive for this cast to succeed.
      SmartersPlayerEXOLive videoViewExoPlayer = (SmartersPlayerEXOLive) ViewBindings.findChildViewById(rootView, id);
      if (videoViewExoPlayer == null) {
        break missingId;
      }

      id = ResourceIds.id.viewDialogShadow;
      // No cast here, so any view class passes as long as the id exists somewhere under the root.
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // Casts rootView again for the root field. The same cast already succeeded for appVideoBox,
      // so it cannot fail here. The constructor can still throw if ll_player_no_connection is
      // missing, and that exception leaves this method directly rather than through the labelled
      // block.
      return new SmartersPlayerIjkLiveTvBinding((ConstraintLayout) rootView, appAspectRatioText,
          appChannelJumpingText, appVideoBox, appVideoLoading, appVideoStatus, appVideoStatusText,
          customSubtitleTextView, flSeekLeft, flSeekRight, guidelineCenter, hudView,
          ivAudioSubtitleTrack, ivBack, ivBackSettings, ivChannelLogo, ivMoviePosterBox,
          ivNetworkSpeed, ivNextChannel, ivPause, ivPlay, ivPreviousChannel, ivRadio,
          ivSwitchPlayer, ivUnlockButton, binding_layoutSubtitle, llAspectRatio,
          llAudioSubtitleSettings, llAudioSubtitleSettingsClick, llBack, llBackClick,
          llBottomFooterIcons, llBrightness, llChannelJumping, llChannelsList, llClickToPlay,
          llCrop, llIvSwitchPlayer, llMultiScreen, llNextChannel, llPausePlay, llPlayerFooter,
          llPlayerHeader, llPlayerHeaderFooter, llPlayerInnerIcons, llPreviousChannel,
          llRelatedChannels, llScreenLocked, llTopLeftBack, llTopRightSetting,
          llTopRightSwitchPlayer, llTvSwitchPlayer, llVolume, progressBar, rlEpgLayout,
          rlEpisodesBox, rlEpisodesBoxPlayer, rlMoviePosterBox, rlSettingsBox, rvChannels, sbBrightness,
          sbVolume, subtitleContainer, tempView, tvBrightness, tvCurrentProgram, tvCurrentTime,
          tvEpisodeName, tvNetworkSpeed, tvNextProgram, tvNextProgramTime, tvRelatedChannels,
          tvSeekCountLeft, tvSeekCountRight, tvSeekLeft, tvSeekRight, tvVolume, videoView,
          videoViewExoPlayer, viewDialogShadow);
    }
    // Reached only through a break, so id holds the lookup that returned null. getResourceName
    // turns it into the form package:type/entry, for example "<package>:id/iv_pause". If the
    // resources do not know the id, getResourceName throws Resources.NotFoundException, and that
    // exception replaces the message built here.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every caller gets either a fully populated binding
    // or no binding at all, so no field access on a returned binding needs a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
