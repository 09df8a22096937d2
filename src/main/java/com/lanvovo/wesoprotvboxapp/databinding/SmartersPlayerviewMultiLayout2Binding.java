/*
 * Binds the views of one inflated player layout to typed final fields, so callers reach each
 * control without doing their own id lookups. Callers either go through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up every required child by resource id in a fixed order and casts each one to its declared
 * widget type. It wraps one child in a nested HpSubtitleLayoutTvBinding, and only when every
 * lookup has succeeded does it call the private constructor, so a built instance never holds a
 * null field. The first lookup that finds nothing stops the walk and throws a NullPointerException
 * that names that id.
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
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerIJKMultiscreen2;

/**
 * Immutable holder: every field is final and is assigned once by the private constructor, which is
 * called only from bind.
 */
public final class SmartersPlayerviewMultiLayout2Binding {
  /**
   * Root of the bound hierarchy, returned by getRoot; bind casts it to ConstraintLayout without
   * checking its type first.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appAspectRatioText2;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for it, because
   * the child search never matches the root itself.
   */
  @NonNull
  public final ConstraintLayout appVideoBox2;

  @NonNull
  public final ProgressBar appVideoLoading2;

  @NonNull
  public final LinearLayout appVideoStatus2;

  @NonNull
  public final TextView appVideoStatusText2;

  /**
   * Looked up by an id without the _2 suffix that most ids in this class carry; subtitleContainer
   * is the other such field.
   */
  @NonNull
  public final TextView customSubtitleTextView;

  @NonNull
  public final FrameLayout flSeekLeft2;

  @NonNull
  public final FrameLayout flSeekRight2;

  @NonNull
  public final TableLayout hudView2;

  @NonNull
  public final ImageView ivAudioSubtitleTrack2;

  @NonNull
  public final ImageView ivBack2;

  @NonNull
  public final ImageView ivBackSettings2;

  @NonNull
  public final ImageView ivChannelLogo2;

  @NonNull
  public final ImageView ivMoviePosterBox2;

  @NonNull
  public final ImageView ivPause2;

  @NonNull
  public final ImageView ivPlay2;

  @NonNull
  public final ImageView ivRadio2;

  @NonNull
  public final ImageView ivUnlockButton2;

  /**
   * A nested binding rather than a widget: HpSubtitleLayoutTvBinding.bind builds it from the child
   * found under layout_subtitle_2, and that layout's own views are reached through this object.
   */
  @NonNull
  public final HpSubtitleLayoutTvBinding layoutSubtitle2;

  @NonNull
  public final LinearLayout llAddChannel2;

  @NonNull
  public final LinearLayout llAspectRatio2;

  @NonNull
  public final LinearLayout llAudioSubtitleSettings2;

  @NonNull
  public final LinearLayout llAudioSubtitleSettingsClick2;

  @NonNull
  public final LinearLayout llBack2;

  @NonNull
  public final LinearLayout llBackClick2;

  @NonNull
  public final LinearLayout llBottomFooterIcons2;

  @NonNull
  public final LinearLayout llBrightness2;

  @NonNull
  public final LinearLayout llCrop2;

  @NonNull
  public final LinearLayout llPausePlay2;

  @NonNull
  public final LinearLayout llPlayerFooter2;

  @NonNull
  public final LinearLayout llPlayerHeader2;

  @NonNull
  public final LinearLayout llPlayerHeaderFooter2;

  @NonNull
  public final LinearLayout llPlayerInnerIcons2;

  @NonNull
  public final LinearLayout llScreenLocked2;

  @NonNull
  public final LinearLayout llTopLeftBack2;

  @NonNull
  public final LinearLayout llTopRightSetting2;

  @NonNull
  public final LinearLayout llVolume2;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RelativeLayout rlEpgLayout2;

  @NonNull
  public final RelativeLayout rlMoviePosterBox2;

  @NonNull
  public final RelativeLayout rlSettingsBox2;

  @NonNull
  public final SeekBar sbBrightness2;

  @NonNull
  public final SeekBar sbVolume2;

  @NonNull
  public final CardView subtitleContainer;

  @NonNull
  public final LinearLayout tempView2;

  @NonNull
  public final TextView tvBrightness2;

  @NonNull
  public final TextView tvCurrentProgram2;

  @NonNull
  public final TextView tvCurrentTime2;

  @NonNull
  public final TextView tvEpisodeName2;

  @NonNull
  public final TextView tvNextProgram2;

  @NonNull
  public final TextView tvNextProgramTime2;

  @NonNull
  public final TextView tvSeekCountLeft2;

  @NonNull
  public final TextView tvSeekCountRight2;

  @NonNull
  public final TextView tvSeekLeft2;

  @NonNull
  public final TextView tvSeekRight2;

  @NonNull
  public final TextView tvVolume2;

  /**
   * Typed as the app's player view class rather than View; the matching cast happens in bind.
   */
  @NonNull
  public final SmartersPlayerIJKMultiscreen2 videoView2;

  /**
   * Kept as plain View, so bind applies no cast and accepts any widget type at this id.
   */
  @NonNull
  public final View viewDialogShadow2;

  private SmartersPlayerviewMultiLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appAspectRatioText2, @NonNull ConstraintLayout appVideoBox2,
      @NonNull ProgressBar appVideoLoading2, @NonNull LinearLayout appVideoStatus2,
      @NonNull TextView appVideoStatusText2, @NonNull TextView customSubtitleTextView,
      @NonNull FrameLayout flSeekLeft2, @NonNull FrameLayout flSeekRight2,
      @NonNull TableLayout hudView2, @NonNull ImageView ivAudioSubtitleTrack2,
      @NonNull ImageView ivBack2, @NonNull ImageView ivBackSettings2,
      @NonNull ImageView ivChannelLogo2, @NonNull ImageView ivMoviePosterBox2,
      @NonNull ImageView ivPause2, @NonNull ImageView ivPlay2, @NonNull ImageView ivRadio2,
      @NonNull ImageView ivUnlockButton2, @NonNull HpSubtitleLayoutTvBinding layoutSubtitle2,
      @NonNull LinearLayout llAddChannel2, @NonNull LinearLayout llAspectRatio2,
      @NonNull LinearLayout llAudioSubtitleSettings2,
      @NonNull LinearLayout llAudioSubtitleSettingsClick2, @NonNull LinearLayout llBack2,
      @NonNull LinearLayout llBackClick2, @NonNull LinearLayout llBottomFooterIcons2,
      @NonNull LinearLayout llBrightness2, @NonNull LinearLayout llCrop2,
      @NonNull LinearLayout llPausePlay2, @NonNull LinearLayout llPlayerFooter2,
      @NonNull LinearLayout llPlayerHeader2, @NonNull LinearLayout llPlayerHeaderFooter2,
      @NonNull LinearLayout llPlayerInnerIcons2, @NonNull LinearLayout llScreenLocked2,
      @NonNull LinearLayout llTopLeftBack2, @NonNull LinearLayout llTopRightSetting2,
      @NonNull LinearLayout llVolume2, @NonNull ProgressBar progressBar2,
      @NonNull RelativeLayout rlEpgLayout2, @NonNull RelativeLayout rlMoviePosterBox2,
      @NonNull RelativeLayout rlSettingsBox2, @NonNull SeekBar sbBrightness2,
      @NonNull SeekBar sbVolume2, @NonNull CardView subtitleContainer,
      @NonNull LinearLayout tempView2, @NonNull TextView tvBrightness2,
      @NonNull TextView tvCurrentProgram2, @NonNull TextView tvCurrentTime2,
      @NonNull TextView tvEpisodeName2, @NonNull TextView tvNextProgram2,
      @NonNull TextView tvNextProgramTime2, @NonNull TextView tvSeekCountLeft2,
      @NonNull TextView tvSeekCountRight2, @NonNull TextView tvSeekLeft2,
      @NonNull TextView tvSeekRight2, @NonNull TextView tvVolume2,
      @NonNull SmartersPlayerIJKMultiscreen2 videoView2, @NonNull View viewDialogShadow2) {
    this.rootView = rootView;
    this.appAspectRatioText2 = appAspectRatioText2;
    this.appVideoBox2 = appVideoBox2;
    this.appVideoLoading2 = appVideoLoading2;
    this.appVideoStatus2 = appVideoStatus2;
    this.appVideoStatusText2 = appVideoStatusText2;
    this.customSubtitleTextView = customSubtitleTextView;
    this.flSeekLeft2 = flSeekLeft2;
    this.flSeekRight2 = flSeekRight2;
    this.hudView2 = hudView2;
    this.ivAudioSubtitleTrack2 = ivAudioSubtitleTrack2;
    this.ivBack2 = ivBack2;
    this.ivBackSettings2 = ivBackSettings2;
    this.ivChannelLogo2 = ivChannelLogo2;
    this.ivMoviePosterBox2 = ivMoviePosterBox2;
    this.ivPause2 = ivPause2;
    this.ivPlay2 = ivPlay2;
    this.ivRadio2 = ivRadio2;
    this.ivUnlockButton2 = ivUnlockButton2;
    this.layoutSubtitle2 = layoutSubtitle2;
    this.llAddChannel2 = llAddChannel2;
    this.llAspectRatio2 = llAspectRatio2;
    this.llAudioSubtitleSettings2 = llAudioSubtitleSettings2;
    this.llAudioSubtitleSettingsClick2 = llAudioSubtitleSettingsClick2;
    this.llBack2 = llBack2;
    this.llBackClick2 = llBackClick2;
    this.llBottomFooterIcons2 = llBottomFooterIcons2;
    this.llBrightness2 = llBrightness2;
    this.llCrop2 = llCrop2;
    this.llPausePlay2 = llPausePlay2;
    this.llPlayerFooter2 = llPlayerFooter2;
    this.llPlayerHeader2 = llPlayerHeader2;
    this.llPlayerHeaderFooter2 = llPlayerHeaderFooter2;
    this.llPlayerInnerIcons2 = llPlayerInnerIcons2;
    this.llScreenLocked2 = llScreenLocked2;
    this.llTopLeftBack2 = llTopLeftBack2;
    this.llTopRightSetting2 = llTopRightSetting2;
    this.llVolume2 = llVolume2;
    this.progressBar2 = progressBar2;
    this.rlEpgLayout2 = rlEpgLayout2;
    this.rlMoviePosterBox2 = rlMoviePosterBox2;
    this.rlSettingsBox2 = rlSettingsBox2;
    this.sbBrightness2 = sbBrightness2;
    this.sbVolume2 = sbVolume2;
    this.subtitleContainer = subtitleContainer;
    this.tempView2 = tempView2;
    this.tvBrightness2 = tvBrightness2;
    this.tvCurrentProgram2 = tvCurrentProgram2;
    this.tvCurrentTime2 = tvCurrentTime2;
    this.tvEpisodeName2 = tvEpisodeName2;
    this.tvNextProgram2 = tvNextProgram2;
    this.tvNextProgramTime2 = tvNextProgramTime2;
    this.tvSeekCountLeft2 = tvSeekCountLeft2;
    this.tvSeekCountRight2 = tvSeekCountRight2;
    this.tvSeekLeft2 = tvSeekLeft2;
    this.tvSeekRight2 = tvSeekRight2;
    this.tvVolume2 = tvVolume2;
    this.videoView2 = videoView2;
    this.viewDialogShadow2 = viewDialogShadow2;
  }

  /**
   * Returns the view given to bind, which is the same object as appVideoBox2, typed as
   * ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no LayoutParams from a parent and the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static SmartersPlayerviewMultiLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; when attachToParent is true, parent must be non-null because
   * it receives the addView call below.
   */
  @NonNull
  public static SmartersPlayerviewMultiLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching: LayoutInflater would otherwise
    // return the parent rather than the layout's top view, and the ConstraintLayout casts in bind
    // would then apply to the wrong view. A non-null parent still supplies LayoutParams for the
    // root.
    View root = inflater.inflate(ResourceIds.layout.smarters_playerview_multi_layout_2, parent, false);
    if (attachToParent) {
      // Runs after inflation and before bind; a null parent with attachToParent true throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    // If the layout lacks any required id, this throws even though root may already have been
    // added to parent just above.
    return bind(root);
  }

  /**
   * Works on any already inflated view. A root that is not a ViewGroup makes the first child
   * search return null, so it is reported as missing app_aspect_ratio_text_2. A ViewGroup root
   * that is not a ConstraintLayout passes that lookup and then throws ClassCastException at the
   * appVideoBox2 cast.
   */
  @NonNull
  public static SmartersPlayerviewMultiLayout2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name below.
    int id;
    // Labeled block: every failed lookup breaks out to the code after the block while id still
    // holds the failing id, and the success path returns from inside the block without reaching
    // it. The later String local reuses the name missingId, which Java allows because labels have
    // their own namespace.
    missingId: {
      id = ResourceIds.id.app_aspect_ratio_text_2;
      // The search walks the root's direct children in order and returns the first match inside
      // any child's subtree. A view of a different type at this id throws ClassCastException here
      // rather than yielding null.
      TextView appAspectRatioText2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (appAspectRatioText2 == null) {
        break missingId;
      }

      // Not looked up: the root itself fills this field, because the child search cannot return
      // the root.
      ConstraintLayout appVideoBox2 = (ConstraintLayout) rootView;

      id = ResourceIds.id.app_video_loading_2;
      ProgressBar appVideoLoading2 = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (appVideoLoading2 == null) {
        break missingId;
      }

      id = ResourceIds.id.app_video_status_2;
      LinearLayout appVideoStatus2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (appVideoStatus2 == null) {
        break missingId;
      }

      id = ResourceIds.id.app_video_status_text_2;
      TextView appVideoStatusText2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (appVideoStatusText2 == null) {
        break missingId;
      }

      id = ResourceIds.id.custom_subtitle_text_view;
      TextView customSubtitleTextView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (customSubtitleTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.fl_seek_left_2;
      FrameLayout flSeekLeft2 = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (flSeekLeft2 == null) {
        break missingId;
      }

      id = ResourceIds.id.fl_seek_right_2;
      FrameLayout flSeekRight2 = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (flSeekRight2 == null) {
        break missingId;
      }

      id = ResourceIds.id.hud_view_2;
      TableLayout hudView2 = (TableLayout) ViewFinder.findChildViewById(rootView, id);
      if (hudView2 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_audio_subtitle_track_2;
      ImageView ivAudioSubtitleTrack2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivAudioSubtitleTrack2 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back_2;
      ImageView ivBack2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivBack2 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back_settings_2;
      ImageView ivBackSettings2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivBackSettings2 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_channel_logo_2;
      ImageView ivChannelLogo2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivChannelLogo2 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_movie_poster_box_2;
      ImageView ivMoviePosterBox2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivMoviePosterBox2 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_pause_2;
      ImageView ivPause2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivPause2 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_play_2;
      ImageView ivPlay2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivPlay2 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_radio_2;
      ImageView ivRadio2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivRadio2 == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_unlock_button_2;
      ImageView ivUnlockButton2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivUnlockButton2 == null) {
        break missingId;
      }

      id = ResourceIds.id.layout_subtitle_2;
      // Kept as plain View and checked for null before it reaches the nested bind, so that bind is
      // never given null from here.
      View layoutSubtitle2 = ViewFinder.findChildViewById(rootView, id);
      if (layoutSubtitle2 == null) {
        break missingId;
      }
      // Runs before the remaining lookups; any exception thrown by the nested bind leaves this
      // method before the lookups below are attempted.
      HpSubtitleLayoutTvBinding binding_layoutSubtitle2 = HpSubtitleLayoutTvBinding.bind(layoutSubtitle2);

      // Lookups run in field order, so when several ids are absent only the first one in this
      // order is reported. For example, with both ll_crop_2 and tv_volume_2 missing, the message
      // names ll_crop_2, and tv_volume_2 surfaces only after that is fixed.
      id = ResourceIds.id.ll_add_channel_2;
      LinearLayout llAddChannel2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAddChannel2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_aspect_ratio_2;
      LinearLayout llAspectRatio2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAspectRatio2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_audio_subtitle_settings_2;
      LinearLayout llAudioSubtitleSettings2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAudioSubtitleSettings2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_audio_subtitle_settings_click_2;
      LinearLayout llAudioSubtitleSettingsClick2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAudioSubtitleSettingsClick2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_back_2;
      LinearLayout llBack2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llBack2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_back_click_2;
      LinearLayout llBackClick2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llBackClick2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_bottom_footer_icons_2;
      LinearLayout llBottomFooterIcons2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llBottomFooterIcons2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_brightness_2;
      LinearLayout llBrightness2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llBrightness2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_crop_2;
      LinearLayout llCrop2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llCrop2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_pause_play_2;
      LinearLayout llPausePlay2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPausePlay2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_footer_2;
      LinearLayout llPlayerFooter2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPlayerFooter2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_header_2;
      LinearLayout llPlayerHeader2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPlayerHeader2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_header_footer_2;
      LinearLayout llPlayerHeaderFooter2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPlayerHeaderFooter2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_player_inner_icons_2;
      LinearLayout llPlayerInnerIcons2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPlayerInnerIcons2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_screen_locked_2;
      LinearLayout llScreenLocked2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llScreenLocked2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_top_left_back_2;
      LinearLayout llTopLeftBack2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llTopLeftBack2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_top_right_setting_2;
      LinearLayout llTopRightSetting2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llTopRightSetting2 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_volume_2;
      LinearLayout llVolume2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llVolume2 == null) {
        break missingId;
      }

      id = ResourceIds.id.progressBar_2;
      ProgressBar progressBar2 = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_epgLayout_2;
      RelativeLayout rlEpgLayout2 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlEpgLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_movie_poster_box_2;
      RelativeLayout rlMoviePosterBox2 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlMoviePosterBox2 == null) {
        break missingId;
      }

      id = ResourceIds.id.rl_settings_box_2;
      RelativeLayout rlSettingsBox2 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlSettingsBox2 == null) {
        break missingId;
      }

      id = ResourceIds.id.sb_brightness_2;
      SeekBar sbBrightness2 = (SeekBar) ViewFinder.findChildViewById(rootView, id);
      if (sbBrightness2 == null) {
        break missingId;
      }

      id = ResourceIds.id.sb_volume_2;
      SeekBar sbVolume2 = (SeekBar) ViewFinder.findChildViewById(rootView, id);
      if (sbVolume2 == null) {
        break missingId;
      }

      id = ResourceIds.id.subtitle_container;
      CardView subtitleContainer = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.temp_view_2;
      LinearLayout tempView2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (tempView2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_brightness_2;
      TextView tvBrightness2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvBrightness2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_current_program_2;
      TextView tvCurrentProgram2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvCurrentProgram2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_current_time_2;
      TextView tvCurrentTime2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvCurrentTime2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_episode_name_2;
      TextView tvEpisodeName2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvEpisodeName2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_next_program_2;
      TextView tvNextProgram2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvNextProgram2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_next_program_time_2;
      TextView tvNextProgramTime2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvNextProgramTime2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_count_left_2;
      TextView tvSeekCountLeft2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSeekCountLeft2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_count_right_2;
      TextView tvSeekCountRight2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSeekCountRight2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_left_2;
      TextView tvSeekLeft2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSeekLeft2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_seek_right_2;
      TextView tvSeekRight2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSeekRight2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_volume_2;
      TextView tvVolume2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvVolume2 == null) {
        break missingId;
      }

      id = ResourceIds.id.video_view_2;
      // The cast requires the view declared at video_view_2 to be SmartersPlayerIJKMultiscreen2 or
      // a subclass of it; any other view type there throws ClassCastException instead of taking
      // the missing-id path.
      SmartersPlayerIJKMultiscreen2 videoView2 = (SmartersPlayerIJKMultiscreen2) ViewFinder.findChildViewById(rootView, id);
      if (videoView2 == null) {
        break missingId;
      }

      id = ResourceIds.id.viewDialogShadow2;
      // Last lookup; getting past this check means every required id was found.
      View viewDialogShadow2 = ViewFinder.findChildViewById(rootView, id);
      if (viewDialogShadow2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout again for the rootView field, so rootView and
      // appVideoBox2 point to the same view. Arguments must follow the constructor's parameter
      // order exactly: many share a type, so a swap would still compile and silently bind the
      // wrong views.
      return new SmartersPlayerviewMultiLayout2Binding((ConstraintLayout) rootView,
          appAspectRatioText2, appVideoBox2, appVideoLoading2, appVideoStatus2, appVideoStatusText2,
          customSubtitleTextView, flSeekLeft2, flSeekRight2, hudView2, ivAudioSubtitleTrack2,
          ivBack2, ivBackSettings2, ivChannelLogo2, ivMoviePosterBox2, ivPause2, ivPlay2, ivRadio2,
          ivUnlockButton2, binding_layoutSubtitle2, llAddChannel2, llAspectRatio2,
          llAudioSubtitleSettings2, llAudioSubtitleSettingsClick2, llBack2, llBackClick2,
          llBottomFooterIcons2, llBrightness2, llCrop2, llPausePlay2, llPlayerFooter2,
          llPlayerHeader2, llPlayerHeaderFooter2, llPlayerInnerIcons2, llScreenLocked2,
          llTopLeftBack2, llTopRightSetting2, llVolume2, progressBar2, rlEpgLayout2,
          rlMoviePosterBox2, rlSettingsBox2, sbBrightness2, sbVolume2, subtitleContainer,
          tempView2, tvBrightness2, tvCurrentProgram2, tvCurrentTime2, tvEpisodeName2,
          tvNextProgram2, tvNextProgramTime2, tvSeekCountLeft2, tvSeekCountRight2, tvSeekLeft2,
          tvSeekRight2, tvVolume2, videoView2, viewDialogShadow2);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its
    // package:type/entry name, so a missing tv_volume_2 gives a name ending in id/tv_volume_2.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither inflate nor bind declares a throws clause; the
    // message names the one id whose lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The name this file gives androidx's view lookup (util.ViewFinder in the source it was made from):
   * ViewBindings.findChildViewById under that name.
   */
  private static final class ViewFinder {
    /**
     * Thin generic wrapper around ViewBindings.findChildViewById. It returns null when the root is
     * not a ViewGroup or when no child's subtree holds the id, and a match of the wrong type only
     * fails at the caller's cast.
     */
    static <T extends View> T findChildViewById(View rootView, int id) {
      return ViewBindings.findChildViewById(rootView, id);
    }
  }
}
