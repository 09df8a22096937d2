/*
 * Inflates the multi-screen player layout and exposes its child views as final typed fields, so
 * callers avoid repeated ID lookups. Control runs inflate, then bind, then the private
 * constructor. inflate builds the view tree from the layout resource and can attach it to a
 * parent. bind walks the tree and looks up each required child by ID in a fixed order, and the
 * constructor only stores what bind found. bind either returns a binding whose view references
 * were all found or throws, and the subtitle include is held as its own nested binding object
 * rather than as a raw view.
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

import com.lanvovo.wesoprotvboxapp.ResourceIds;
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1;

/**
 * A view binding class for the layout file {@code smarters_playerview_multi_layout_1_exo}.
 */
public final class SmartersPlayerviewMultiLayout1ExoBinding {
  /**
   * The same object that was passed to bind, narrowed to ConstraintLayout, and returned by
   * getRoot. It is also the object stored in appVideoBox1, so both references point to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appAspectRatioText1;

  /**
   * Not looked up by ID: bind assigns the root view itself here. Changing this field's type
   * therefore has to follow the root element's type, not a child's.
   */
  @NonNull
  public final ConstraintLayout appVideoBox1;

  @NonNull
  public final ProgressBar appVideoLoading1;

  @NonNull
  public final LinearLayout appVideoStatus1;

  @NonNull
  public final TextView appVideoStatusText1;

  @NonNull
  public final TextView customSubtitleTextView;

  @NonNull
  public final FrameLayout flSeekLeft1;

  @NonNull
  public final FrameLayout flSeekRight1;

  @NonNull
  public final TableLayout hudView1;

  @NonNull
  public final ImageView ivAudioSubtitleTrack1;

  @NonNull
  public final ImageView ivBack1;

  @NonNull
  public final ImageView ivBackSettings1;

  @NonNull
  public final ImageView ivChannelLogo1;

  @NonNull
  public final ImageView ivMoviePosterBox1;

  @NonNull
  public final ImageView ivPause1;

  @NonNull
  public final ImageView ivPlay1;

  @NonNull
  public final ImageView ivRadio1;

  @NonNull
  public final ImageView ivUnlockButton1;

  /**
   * A nested binding built from the view found under layout_subtitle_1. The included layout's own
   * children are reached through that object's fields, not through this class.
   */
  @NonNull
  public final HpSubtitleLayoutTvBinding layoutSubtitle1;

  @NonNull
  public final LinearLayout llAddChannel1;

  @NonNull
  public final LinearLayout llAspectRatio1;

  @NonNull
  public final LinearLayout llAudioSubtitleSettings1;

  @NonNull
  public final LinearLayout llAudioSubtitleSettingsClick1;

  @NonNull
  public final LinearLayout llBack1;

  @NonNull
  public final LinearLayout llBackClick1;

  @NonNull
  public final LinearLayout llBottomFooterIcons1;

  @NonNull
  public final LinearLayout llBrightness1;

  @NonNull
  public final LinearLayout llCrop1;

  @NonNull
  public final LinearLayout llPausePlay1;

  @NonNull
  public final LinearLayout llPlayerFooter1;

  @NonNull
  public final LinearLayout llPlayerHeader1;

  @NonNull
  public final LinearLayout llPlayerHeaderFooter1;

  @NonNull
  public final LinearLayout llPlayerInnerIcons1;

  @NonNull
  public final LinearLayout llScreenLocked1;

  @NonNull
  public final LinearLayout llTopLeftBack1;

  @NonNull
  public final LinearLayout llTopRightSetting1;

  @NonNull
  public final LinearLayout llVolume1;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout rlEpgLayout1;

  @NonNull
  public final RelativeLayout rlMoviePosterBox1;

  @NonNull
  public final RelativeLayout rlSettingsBox1;

  @NonNull
  public final SeekBar sbBrightness1;

  @NonNull
  public final SeekBar sbVolume1;

  @NonNull
  public final CardView subtitleContainer;

  @NonNull
  public final LinearLayout tempView1;

  @NonNull
  public final TextView tvBrightness1;

  @NonNull
  public final TextView tvCurrentProgram1;

  @NonNull
  public final TextView tvCurrentTime1;

  @NonNull
  public final TextView tvEpisodeName1;

  @NonNull
  public final TextView tvNextProgram1;

  @NonNull
  public final TextView tvNextProgramTime1;

  @NonNull
  public final TextView tvSeekCountLeft1;

  @NonNull
  public final TextView tvSeekCountRight1;

  @NonNull
  public final TextView tvSeekLeft1;

  @NonNull
  public final TextView tvSeekRight1;

  @NonNull
  public final TextView tvVolume1;

  /**
   * Typed as the app's own player view class. bind casts the found view to it, so the layout must
   * declare that class or a subclass at video_view_exo_player, or bind throws ClassCastException.
   */
  @NonNull
  public final SmartersPlayerEXOMultiscreen1 videoViewExoPlayer;

  /**
   * Held as a plain View, so bind accepts any view type at this ID without a cast.
   */
  @NonNull
  public final View viewDialogShadow1;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The parameters
   * follow the order in which the fields are declared, and the body only stores them.
   */
  private SmartersPlayerviewMultiLayout1ExoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appAspectRatioText1, @NonNull ConstraintLayout appVideoBox1,
      @NonNull ProgressBar appVideoLoading1, @NonNull LinearLayout appVideoStatus1,
      @NonNull TextView appVideoStatusText1, @NonNull TextView customSubtitleTextView,
      @NonNull FrameLayout flSeekLeft1, @NonNull FrameLayout flSeekRight1,
      @NonNull TableLayout hudView1, @NonNull ImageView ivAudioSubtitleTrack1,
      @NonNull ImageView ivBack1, @NonNull ImageView ivBackSettings1,
      @NonNull ImageView ivChannelLogo1, @NonNull ImageView ivMoviePosterBox1,
      @NonNull ImageView ivPause1, @NonNull ImageView ivPlay1, @NonNull ImageView ivRadio1,
      @NonNull ImageView ivUnlockButton1, @NonNull HpSubtitleLayoutTvBinding layoutSubtitle1,
      @NonNull LinearLayout llAddChannel1, @NonNull LinearLayout llAspectRatio1,
      @NonNull LinearLayout llAudioSubtitleSettings1,
      @NonNull LinearLayout llAudioSubtitleSettingsClick1, @NonNull LinearLayout llBack1,
      @NonNull LinearLayout llBackClick1, @NonNull LinearLayout llBottomFooterIcons1,
      @NonNull LinearLayout llBrightness1, @NonNull LinearLayout llCrop1,
      @NonNull LinearLayout llPausePlay1, @NonNull LinearLayout llPlayerFooter1,
      @NonNull LinearLayout llPlayerHeader1, @NonNull LinearLayout llPlayerHeaderFooter1,
      @NonNull LinearLayout llPlayerInnerIcons1, @NonNull LinearLayout llScreenLocked1,
      @NonNull LinearLayout llTopLeftBack1, @NonNull LinearLayout llTopRightSetting1,
      @NonNull LinearLayout llVolume1, @NonNull ProgressBar progressBar1,
      @NonNull RelativeLayout rlEpgLayout1, @NonNull RelativeLayout rlMoviePosterBox1,
      @NonNull RelativeLayout rlSettingsBox1, @NonNull SeekBar sbBrightness1,
      @NonNull SeekBar sbVolume1, @NonNull CardView subtitleContainer,
      @NonNull LinearLayout tempView1, @NonNull TextView tvBrightness1,
      @NonNull TextView tvCurrentProgram1, @NonNull TextView tvCurrentTime1,
      @NonNull TextView tvEpisodeName1, @NonNull TextView tvNextProgram1,
      @NonNull TextView tvNextProgramTime1, @NonNull TextView tvSeekCountLeft1,
      @NonNull TextView tvSeekCountRight1, @NonNull TextView tvSeekLeft1,
      @NonNull TextView tvSeekRight1, @NonNull TextView tvVolume1,
      @NonNull SmartersPlayerEXOMultiscreen1 videoViewExoPlayer,
      @NonNull View viewDialogShadow1) {
    this.rootView = rootView;
    this.appAspectRatioText1 = appAspectRatioText1;
    this.appVideoBox1 = appVideoBox1;
    this.appVideoLoading1 = appVideoLoading1;
    this.appVideoStatus1 = appVideoStatus1;
    this.appVideoStatusText1 = appVideoStatusText1;
    this.customSubtitleTextView = customSubtitleTextView;
    this.flSeekLeft1 = flSeekLeft1;
    this.flSeekRight1 = flSeekRight1;
    this.hudView1 = hudView1;
    this.ivAudioSubtitleTrack1 = ivAudioSubtitleTrack1;
    this.ivBack1 = ivBack1;
    this.ivBackSettings1 = ivBackSettings1;
    this.ivChannelLogo1 = ivChannelLogo1;
    this.ivMoviePosterBox1 = ivMoviePosterBox1;
    this.ivPause1 = ivPause1;
    this.ivPlay1 = ivPlay1;
    this.ivRadio1 = ivRadio1;
    this.ivUnlockButton1 = ivUnlockButton1;
    this.layoutSubtitle1 = layoutSubtitle1;
    this.llAddChannel1 = llAddChannel1;
    this.llAspectRatio1 = llAspectRatio1;
    this.llAudioSubtitleSettings1 = llAudioSubtitleSettings1;
    this.llAudioSubtitleSettingsClick1 = llAudioSubtitleSettingsClick1;
    this.llBack1 = llBack1;
    this.llBackClick1 = llBackClick1;
    this.llBottomFooterIcons1 = llBottomFooterIcons1;
    this.llBrightness1 = llBrightness1;
    this.llCrop1 = llCrop1;
    this.llPausePlay1 = llPausePlay1;
    this.llPlayerFooter1 = llPlayerFooter1;
    this.llPlayerHeader1 = llPlayerHeader1;
    this.llPlayerHeaderFooter1 = llPlayerHeaderFooter1;
    this.llPlayerInnerIcons1 = llPlayerInnerIcons1;
    this.llScreenLocked1 = llScreenLocked1;
    this.llTopLeftBack1 = llTopLeftBack1;
    this.llTopRightSetting1 = llTopRightSetting1;
    this.llVolume1 = llVolume1;
    this.progressBar1 = progressBar1;
    this.rlEpgLayout1 = rlEpgLayout1;
    this.rlMoviePosterBox1 = rlMoviePosterBox1;
    this.rlSettingsBox1 = rlSettingsBox1;
    this.sbBrightness1 = sbBrightness1;
    this.sbVolume1 = sbVolume1;
    this.subtitleContainer = subtitleContainer;
    this.tempView1 = tempView1;
    this.tvBrightness1 = tvBrightness1;
    this.tvCurrentProgram1 = tvCurrentProgram1;
    this.tvCurrentTime1 = tvCurrentTime1;
    this.tvEpisodeName1 = tvEpisodeName1;
    this.tvNextProgram1 = tvNextProgram1;
    this.tvNextProgramTime1 = tvNextProgramTime1;
    this.tvSeekCountLeft1 = tvSeekCountLeft1;
    this.tvSeekCountRight1 = tvSeekCountRight1;
    this.tvSeekLeft1 = tvSeekLeft1;
    this.tvSeekRight1 = tvSeekRight1;
    this.tvVolume1 = tvVolume1;
    this.videoViewExoPlayer = videoViewExoPlayer;
    this.viewDialogShadow1 = viewDialogShadow1;
  }

  /**
   * Returns the top of the inflated hierarchy. Every other view field is a descendant of it,
   * except appVideoBox1, which is this same object.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attachment. With a null parent,
   * LayoutInflater gives the root no layout params from a container until it is added somewhere.
   */
  @NonNull
  public static SmartersPlayerviewMultiLayout1ExoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because when it is true parent.addView
   * is called on it directly.
   */
  @NonNull
  public static SmartersPlayerviewMultiLayout1ExoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from the parent's type without adding it yet.
    View root = inflater.inflate(ResourceIds.layout.smarters_playerview_multi_layout_1_exo, parent, false);
    // Attaching is done here, after inflation, rather than through the inflater's own attach flag.
    // With that flag the inflater returns the parent, and bind below must receive the inflated
    // root instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached. A missing child therefore makes inflate
    // throw too, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Expects a view inflated from this layout. It throws NullPointerException naming the resource
   * when a required child is absent. It throws ClassCastException when a view at a required ID has
   * another class or when the root is not a ConstraintLayout.
   */
  @NonNull
  public static SmartersPlayerviewMultiLayout1ExoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // searched for, and the code after the block turns that ID into a name. A fully successful
    // pass returns from inside the block and never reaches that code.
    missingId: {
      // Setting id before each search is what lets the error name the right view. For example, if
      // iv_pause_1 and tv_volume_1 are both absent, the block exits at the iv_pause_1 check with
      // id holding that ID. Only iv_pause_1 is then reported, because later lookups never run.
      id = ResourceIds.id.app_aspect_ratio_text_1;
      // The androidx helper searches the root's children and their subtrees, not the root itself.
      // The cast happens before the null check, which works because casting null yields null, but
      // a found view of another class throws here.
      TextView appAspectRatioText1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (appAspectRatioText1 == null) {
        break missingId;
      }

      // The root fills appVideoBox1 instead of a lookup, because the child search would not return
      // the root itself. This cast runs after the first child check, so a root that is not a
      // ConstraintLayout throws ClassCastException here unless app_aspect_ratio_text_1 was already
      // missing.
      ConstraintLayout appVideoBox1 = (ConstraintLayout) rootView;

      id = ResourceIds.id.app_video_loading_1;
      ProgressBar appVideoLoading1 = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (appVideoLoading1 == null) {
        break missingId;
      }

      id = ResourceIds.id.app_video_status_1;
      LinearLayout appVideoStatus1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (appVideoStatus1 == null) {
        break missingId;
      }

      id = ResourceIds.id.app_video_status_text_1;
      TextView appVideoStatusText1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (appVideoStatusText1 == null) {
        break missingId;
      }

      id = ResourceIds.id.custom_subtitle_text_view;
      TextView customSubtitleTextView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (customSubtitleTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.fl_seek_left_1;
      FrameLayout flSeekLeft1 = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (flSeekLeft1 == null) {
        break missingId;
      }

      id = ResourceIds.id.fl_seek_right_1;
      FrameLayout flSeekRight1 = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (flSeekRight1 == null) {
        break missingId;
      }

      id = ResourceIds.id.hud_view_1;
      TableLayout hudView1 = (TableLayout) ViewFinder.findChildViewById(rootView, id);
      if (hudView1 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_audio_subtitle_track_1;
      ImageView ivAudioSubtitleTrack1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivAudioSubtitleTrack1 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back_1;
      ImageView ivBack1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivBack1 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back_settings_1;
      ImageView ivBackSettings1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivBackSettings1 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_channel_logo_1;
      ImageView ivChannelLogo1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivChannelLogo1 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_movie_poster_box_1;
      ImageView ivMoviePosterBox1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivMoviePosterBox1 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_pause_1;
      ImageView ivPause1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivPause1 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_play_1;
      ImageView ivPlay1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivPlay1 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_radio_1;
      ImageView ivRadio1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivRadio1 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_unlock_button_1;
      ImageView ivUnlockButton1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivUnlockButton1 == null) {
        break missingId;
      }

      id = ResourceIds.id.layout_subtitle_1;
      // Looked up as a plain View with no cast, because the nested binding, not this class,
      // handles the types inside the included layout.
      View layoutSubtitle1 = ViewFinder.findChildViewById(rootView, id);
      if (layoutSubtitle1 == null) {
        break missingId;
      }
      // The nested bind does its own lookups beneath this view. Nothing here catches what it
      // throws, so any exception from it leaves this method unchanged.
      HpSubtitleLayoutTvBinding binding_layoutSubtitle1 = HpSubtitleLayoutTvBinding.bind(layoutSubtitle1);

      id = ResourceIds.id.ll_add_channel_1;
      LinearLayout llAddChannel1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAddChannel1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_aspect_ratio_1;
      LinearLayout llAspectRatio1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAspectRatio1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_audio_subtitle_settings_1;
      LinearLayout llAudioSubtitleSettings1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAudioSubtitleSettings1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_audio_subtitle_settings_click_1;
      LinearLayout llAudioSubtitleSettingsClick1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAudioSubtitleSettingsClick1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_back_1;
      LinearLayout llBack1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llBack1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_back_click_1;
      LinearLayout llBackClick1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llBackClick1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_bottom_footer_icons_1;
      LinearLayout llBottomFooterIcons1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llBottomFooterIcons1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_brightness_1;
      LinearLayout llBrightness1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llBrightness1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_crop_1;
      LinearLayout llCrop1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llCrop1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_pause_play_1;
      LinearLayout llPausePlay1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPausePlay1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_footer_1;
      LinearLayout llPlayerFooter1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPlayerFooter1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_header_1;
      LinearLayout llPlayerHeader1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPlayerHeader1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_header_footer_1;
      LinearLayout llPlayerHeaderFooter1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPlayerHeaderFooter1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_inner_icons_1;
      LinearLayout llPlayerInnerIcons1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPlayerInnerIcons1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_screen_locked_1;
      LinearLayout llScreenLocked1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llScreenLocked1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_top_left_back_1;
      LinearLayout llTopLeftBack1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llTopLeftBack1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_top_right_setting_1;
      LinearLayout llTopRightSetting1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llTopRightSetting1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_volume_1;
      LinearLayout llVolume1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llVolume1 == null) {
        break missingId;
      }

      id = ResourceIds.id.progressBar_1;
      ProgressBar progressBar1 = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_epgLayout_1;
      RelativeLayout rlEpgLayout1 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlEpgLayout1 == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_movie_poster_box_1;
      RelativeLayout rlMoviePosterBox1 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlMoviePosterBox1 == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_settings_box_1;
      RelativeLayout rlSettingsBox1 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlSettingsBox1 == null) {
        break missingId;
      }

      id = ResourceIds.id.sb_brightness_1;
      SeekBar sbBrightness1 = (SeekBar) ViewFinder.findChildViewById(rootView, id);
      if (sbBrightness1 == null) {
        break missingId;
      }

      id = ResourceIds.id.sb_volume_1;
      SeekBar sbVolume1 = (SeekBar) ViewFinder.findChildViewById(rootView, id);
      if (sbVolume1 == null) {
        break missingId;
      }

      id = ResourceIds.id.subtitle_container;
      CardView subtitleContainer = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.temp_view_1;
      LinearLayout tempView1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (tempView1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_brightness_1;
      TextView tvBrightness1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvBrightness1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_current_program_1;
      TextView tvCurrentProgram1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvCurrentProgram1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_current_time_1;
      TextView tvCurrentTime1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvCurrentTime1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_episode_name_1;
      TextView tvEpisodeName1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvEpisodeName1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_next_program_1;
      TextView tvNextProgram1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvNextProgram1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_next_program_time_1;
      TextView tvNextProgramTime1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvNextProgramTime1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_count_left_1;
      TextView tvSeekCountLeft1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSeekCountLeft1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_count_right_1;
      TextView tvSeekCountRight1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSeekCountRight1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_left_1;
      TextView tvSeekLeft1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSeekLeft1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_right_1;
      TextView tvSeekRight1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSeekRight1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_volume_1;
      TextView tvVolume1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvVolume1 == null) {
        break missingId;
      }

      id = ResourceIds.id.video_view_exo_player;
      // The last typed lookup, reached only when every earlier child was found with the expected
      // class.
      SmartersPlayerEXOMultiscreen1 videoViewExoPlayer = (SmartersPlayerEXOMultiscreen1) ViewFinder.findChildViewById(rootView, id);
      if (videoViewExoPlayer == null) {
        break missingId;
      }

      id = ResourceIds.id.viewDialogShadow1;
      // No cast, so any View at viewDialogShadow1 passes and only its absence fails.
      View viewDialogShadow1 = ViewFinder.findChildViewById(rootView, id);
      if (viewDialogShadow1 == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. rootView is cast again here, and this cast cannot
      // fail because the same cast already passed for appVideoBox1. Many adjacent parameters share
      // a type, so this argument order must stay aligned with the constructor's parameter list: a
      // swap would still compile but store the wrong views in the fields.
      return new SmartersPlayerviewMultiLayout1ExoBinding((ConstraintLayout) rootView,
          appAspectRatioText1, appVideoBox1, appVideoLoading1, appVideoStatus1, appVideoStatusText1,
          customSubtitleTextView, flSeekLeft1, flSeekRight1, hudView1, ivAudioSubtitleTrack1,
          ivBack1, ivBackSettings1, ivChannelLogo1, ivMoviePosterBox1, ivPause1, ivPlay1, ivRadio1,
          ivUnlockButton1, binding_layoutSubtitle1, llAddChannel1, llAspectRatio1,
          llAudioSubtitleSettings1, llAudioSubtitleSettingsClick1, llBack1, llBackClick1,
          llBottomFooterIcons1, llBrightness1, llCrop1, llPausePlay1, llPlayerFooter1,
          llPlayerHeader1, llPlayerHeaderFooter1, llPlayerInnerIcons1, llScreenLocked1,
          llTopLeftBack1, llTopRightSetting1, llVolume1, progressBar1, rlEpgLayout1,
          rlMoviePosterBox1, rlSettingsBox1, sbBrightness1, sbVolume1, subtitleContainer,
          tempView1, tvBrightness1, tvCurrentProgram1, tvCurrentTime1, tvEpisodeName1,
          tvNextProgram1, tvNextProgramTime1, tvSeekCountLeft1, tvSeekCountRight1, tvSeekLeft1,
          tvSeekRight1, tvVolume1, videoViewExoPlayer, viewDialogShadow1);
    }
    // Runs only when the labeled block was left early. getResourceName turns the numeric id into
    // its full package:type/entry name for the message, using the resources of the view being
    // bound.
    String id2 = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(id2));
  }

  /**
   * The name this file gives androidx's view lookup (viewutils.ViewFinder in the source it was made from):
   * ViewBindings.findChildViewById under that name.
   */
  private static final class ViewFinder {
    /**
     * Forwards to the androidx helper unchanged. The generic return type lets the call sites apply
     * their own casts as written.
     */
    static <T extends View> T findChildViewById(View rootView, int id) {
      // ViewBindings.findChildViewById returns null rather than throwing for an ID that is absent
      // from the tree, and the null checks in bind depend on that.
      return ViewBindings.findChildViewById(rootView, id);
    }
  }
}
