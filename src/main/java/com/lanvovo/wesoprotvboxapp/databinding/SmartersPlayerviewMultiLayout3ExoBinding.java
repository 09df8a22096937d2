/*
 * Binds the views of the smarters_playerview_multi_layout_3_exo layout to typed final fields, so
 * callers reach each view without calling findViewById themselves. A caller either uses one of the
 * inflate overloads, which pass the new root on to bind, or hands an already inflated root
 * straight to bind. bind looks up a fixed list of ids in a set order and stops at the first one it
 * cannot find. It builds the binding through the private constructor only when every lookup
 * succeeds. The root itself fills the appVideoBox3 field, and the subtitle include gets its own
 * nested binding; after construction the object only holds references and does no further lookups.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvovo.wesoprotvboxapp.R;
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3;

/**
 * ViewBinding class for smarters_playerview_multi_layout_3_exo.xml
 */
public final class SmartersPlayerviewMultiLayout3ExoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts whatever root it receives to
   * ConstraintLayout, so the layout's top element must be a ConstraintLayout or a subclass of it.
   */
  private final ConstraintLayout rootView;

  public final TextView appAspectRatioText3;

  /**
   * Same object as rootView. bind assigns the cast root here instead of searching for it, because
   * the child lookup never matches the root view itself.
   */
  public final ConstraintLayout appVideoBox3;

  public final ProgressBar appVideoLoading3;

  public final LinearLayout appVideoStatus3;

  public final TextView appVideoStatusText3;

  public final TextView customSubtitleTextView;

  public final FrameLayout flSeekLeft3;

  public final FrameLayout flSeekRight3;

  public final TableLayout hudView3;

  public final ImageView ivAudioSubtitleTrack3;

  public final ImageView ivBack3;

  public final ImageView ivBackSettings3;

  public final ImageView ivChannelLogo3;

  public final ImageView ivMoviePosterBox3;

  public final ImageView ivPause3;

  public final ImageView ivPlay3;

  public final ImageView ivRadio3;

  public final ImageView ivUnlockButton3;

  /**
   * Holds the nested binding that bind builds over the view found at layout_subtitle_3, not a
   * view, so the children of that include are reached through this object.
   */
  public final HpSubtitleLayoutTvBinding layoutSubtitle3;

  public final LinearLayout llAddChannel3;

  public final LinearLayout llAspectRatio3;

  public final LinearLayout llAudioSubtitleSettings3;

  public final LinearLayout llAudioSubtitleSettingsClick3;

  public final LinearLayout llBack3;

  public final LinearLayout llBackClick3;

  public final LinearLayout llBottomFooterIcons3;

  public final LinearLayout llBrightness3;

  public final LinearLayout llCrop3;

  public final LinearLayout llPausePlay3;

  public final LinearLayout llPlayerFooter3;

  public final LinearLayout llPlayerHeader3;

  public final LinearLayout llPlayerHeaderFooter3;

  public final LinearLayout llPlayerInnerIcons3;

  public final LinearLayout llScreenLocked3;

  public final LinearLayout llTopLeftBack3;

  public final LinearLayout llTopRightSetting3;

  public final LinearLayout llVolume3;

  public final ProgressBar progressBar3;

  public final RelativeLayout rlEpgLayout3;

  public final RelativeLayout rlMoviePosterBox3;

  public final RelativeLayout rlSettingsBox3;

  public final SeekBar sbBrightness3;

  public final SeekBar sbVolume3;

  public final CardView subtitleContainer;

  public final LinearLayout tempView3;

  public final TextView tvBrightness3;

  public final TextView tvCurrentProgram3;

  public final TextView tvCurrentTime3;

  public final TextView tvEpisodeName3;

  public final TextView tvNextProgram3;

  public final TextView tvNextProgramTime3;

  public final TextView tvSeekCountLeft3;

  public final TextView tvSeekCountRight3;

  public final TextView tvSeekLeft3;

  public final TextView tvSeekRight3;

  public final TextView tvVolume3;

  /**
   * Typed as the app's own player view class. The lookup result is cast at assignment in bind, so
   * the element at video_view_exo_player must be that class or a subclass, or binding fails with
   * ClassCastException.
   */
  public final SmartersPlayerEXOMultiscreen3 videoViewExoPlayer;

  /**
   * Kept as a plain View, so any view class at viewDialogShadow3 is accepted without a narrowing
   * cast.
   */
  public final View viewDialogShadow3;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   * The constructor just stores each one, and the argument order at the call in bind must match
   * this parameter list exactly, since many adjacent parameters share a type and a swap would
   * still compile.
   */
  private SmartersPlayerviewMultiLayout3ExoBinding(ConstraintLayout rootView,
      TextView appAspectRatioText3, ConstraintLayout appVideoBox3, ProgressBar appVideoLoading3,
      LinearLayout appVideoStatus3, TextView appVideoStatusText3, TextView customSubtitleTextView,
      FrameLayout flSeekLeft3, FrameLayout flSeekRight3, TableLayout hudView3,
      ImageView ivAudioSubtitleTrack3, ImageView ivBack3, ImageView ivBackSettings3,
      ImageView ivChannelLogo3, ImageView ivMoviePosterBox3, ImageView ivPause3, ImageView ivPlay3,
      ImageView ivRadio3, ImageView ivUnlockButton3, HpSubtitleLayoutTvBinding layoutSubtitle3,
      LinearLayout llAddChannel3, LinearLayout llAspectRatio3, LinearLayout llAudioSubtitleSettings3,
      LinearLayout llAudioSubtitleSettingsClick3, LinearLayout llBack3, LinearLayout llBackClick3,
      LinearLayout llBottomFooterIcons3, LinearLayout llBrightness3, LinearLayout llCrop3,
      LinearLayout llPausePlay3, LinearLayout llPlayerFooter3, LinearLayout llPlayerHeader3,
      LinearLayout llPlayerHeaderFooter3, LinearLayout llPlayerInnerIcons3,
      LinearLayout llScreenLocked3, LinearLayout llTopLeftBack3, LinearLayout llTopRightSetting3,
      LinearLayout llVolume3, ProgressBar progressBar3, RelativeLayout rlEpgLayout3,
      RelativeLayout rlMoviePosterBox3, RelativeLayout rlSettingsBox3, SeekBar sbBrightness3,
      SeekBar sbVolume3, CardView subtitleContainer, LinearLayout tempView3, TextView tvBrightness3,
      TextView tvCurrentProgram3, TextView tvCurrentTime3, TextView tvEpisodeName3,
      TextView tvNextProgram3, TextView tvNextProgramTime3, TextView tvSeekCountLeft3,
      TextView tvSeekCountRight3, TextView tvSeekLeft3, TextView tvSeekRight3, TextView tvVolume3,
      SmartersPlayerEXOMultiscreen3 videoViewExoPlayer, View viewDialogShadow3) {
    this.rootView = rootView;
    this.appAspectRatioText3 = appAspectRatioText3;
    this.appVideoBox3 = appVideoBox3;
    this.appVideoLoading3 = appVideoLoading3;
    this.appVideoStatus3 = appVideoStatus3;
    this.appVideoStatusText3 = appVideoStatusText3;
    this.customSubtitleTextView = customSubtitleTextView;
    this.flSeekLeft3 = flSeekLeft3;
    this.flSeekRight3 = flSeekRight3;
    this.hudView3 = hudView3;
    this.ivAudioSubtitleTrack3 = ivAudioSubtitleTrack3;
    this.ivBack3 = ivBack3;
    this.ivBackSettings3 = ivBackSettings3;
    this.ivChannelLogo3 = ivChannelLogo3;
    this.ivMoviePosterBox3 = ivMoviePosterBox3;
    this.ivPause3 = ivPause3;
    this.ivPlay3 = ivPlay3;
    this.ivRadio3 = ivRadio3;
    this.ivUnlockButton3 = ivUnlockButton3;
    this.layoutSubtitle3 = layoutSubtitle3;
    this.llAddChannel3 = llAddChannel3;
    this.llAspectRatio3 = llAspectRatio3;
    this.llAudioSubtitleSettings3 = llAudioSubtitleSettings3;
    this.llAudioSubtitleSettingsClick3 = llAudioSubtitleSettingsClick3;
    this.llBack3 = llBack3;
    this.llBackClick3 = llBackClick3;
    this.llBottomFooterIcons3 = llBottomFooterIcons3;
    this.llBrightness3 = llBrightness3;
    this.llCrop3 = llCrop3;
    this.llPausePlay3 = llPausePlay3;
    this.llPlayerFooter3 = llPlayerFooter3;
    this.llPlayerHeader3 = llPlayerHeader3;
    this.llPlayerHeaderFooter3 = llPlayerHeaderFooter3;
    this.llPlayerInnerIcons3 = llPlayerInnerIcons3;
    this.llScreenLocked3 = llScreenLocked3;
    this.llTopLeftBack3 = llTopLeftBack3;
    this.llTopRightSetting3 = llTopRightSetting3;
    this.llVolume3 = llVolume3;
    this.progressBar3 = progressBar3;
    this.rlEpgLayout3 = rlEpgLayout3;
    this.rlMoviePosterBox3 = rlMoviePosterBox3;
    this.rlSettingsBox3 = rlSettingsBox3;
    this.sbBrightness3 = sbBrightness3;
    this.sbVolume3 = sbVolume3;
    this.subtitleContainer = subtitleContainer;
    this.tempView3 = tempView3;
    this.tvBrightness3 = tvBrightness3;
    this.tvCurrentProgram3 = tvCurrentProgram3;
    this.tvCurrentTime3 = tvCurrentTime3;
    this.tvEpisodeName3 = tvEpisodeName3;
    this.tvNextProgram3 = tvNextProgram3;
    this.tvNextProgramTime3 = tvNextProgramTime3;
    this.tvSeekCountLeft3 = tvSeekCountLeft3;
    this.tvSeekCountRight3 = tvSeekCountRight3;
    this.tvSeekLeft3 = tvSeekLeft3;
    this.tvSeekRight3 = tvSeekRight3;
    this.tvVolume3 = tvVolume3;
    this.videoViewExoPlayer = videoViewExoPlayer;
    this.viewDialogShadow3 = viewDialogShadow3;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML have no container to be
   * resolved against, and the result stays detached. This suits a caller that adds the root
   * somewhere itself or sets it as an activity's content.
   */
  public static SmartersPlayerviewMultiLayout3ExoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the root even when attachToParent is false. When
   * attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  public static SmartersPlayerviewMultiLayout3ExoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. With true, inflate would return the parent
    // rather than the new root, and bind needs the root. Attachment is done by hand just below
    // instead.
    View root = inflater.inflate(R.layout.smarters_playerview_multi_layout_3_exo, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, using the layout params the inflater built from
      // parent.
      parent.addView(root);
    }
    // Binding after attaching gives the same result as binding before, because only the root's own
    // subtree is searched.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView, which must be the root of this layout or of one
   * with the same ids and view classes. Each call builds a new binding; nothing is cached between
   * calls.
   */
  public static SmartersPlayerviewMultiLayout3ExoBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A labelled block serves as the single failure exit. Any break jumps past the block with id
    // still holding the id being looked up, and the only normal way out is the return at its end.
    missingId: {
      // Each id is stored in id before its lookup so that a break names exactly that view. For
      // example, if app_aspect_ratio_text_3 is found but app_video_loading_3 is not, the break at
      // that step reports app_video_loading_3 and none of the later ids are checked.
      id = R.id.app_aspect_ratio_text_3;
      // The generic helper takes TextView from the assignment target. A view of an unrelated class
      // at this id therefore throws ClassCastException here instead of reaching the null check;
      // the same holds for every typed lookup below.
      TextView appAspectRatioText3 = ViewFinder.findChildViewById(rootView, id);
      if (appAspectRatioText3 == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is reused for this field. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, before any later id is examined.
      ConstraintLayout appVideoBox3 = (ConstraintLayout) rootView;

      id = R.id.app_video_loading_3;
      ProgressBar appVideoLoading3 = ViewFinder.findChildViewById(rootView, id);
      if (appVideoLoading3 == null) {
        break missingId;
      }

      id = R.id.app_video_status_3;
      LinearLayout appVideoStatus3 = ViewFinder.findChildViewById(rootView, id);
      if (appVideoStatus3 == null) {
        break missingId;
      }

      id = R.id.app_video_status_text_3;
      TextView appVideoStatusText3 = ViewFinder.findChildViewById(rootView, id);
      if (appVideoStatusText3 == null) {
        break missingId;
      }

      id = R.id.custom_subtitle_text_view;
      TextView customSubtitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (customSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.fl_seek_left_3;
      FrameLayout flSeekLeft3 = ViewFinder.findChildViewById(rootView, id);
      if (flSeekLeft3 == null) {
        break missingId;
      }

      id = R.id.fl_seek_right_3;
      FrameLayout flSeekRight3 = ViewFinder.findChildViewById(rootView, id);
      if (flSeekRight3 == null) {
        break missingId;
      }

      id = R.id.hud_view_3;
      TableLayout hudView3 = ViewFinder.findChildViewById(rootView, id);
      if (hudView3 == null) {
        break missingId;
      }

      id = R.id.iv_audio_subtitle_track_3;
      ImageView ivAudioSubtitleTrack3 = ViewFinder.findChildViewById(rootView, id);
      if (ivAudioSubtitleTrack3 == null) {
        break missingId;
      }

      id = R.id.iv_back_3;
      ImageView ivBack3 = ViewFinder.findChildViewById(rootView, id);
      if (ivBack3 == null) {
        break missingId;
      }

      id = R.id.iv_back_settings_3;
      ImageView ivBackSettings3 = ViewFinder.findChildViewById(rootView, id);
      if (ivBackSettings3 == null) {
        break missingId;
      }

      id = R.id.iv_channel_logo_3;
      ImageView ivChannelLogo3 = ViewFinder.findChildViewById(rootView, id);
      if (ivChannelLogo3 == null) {
        break missingId;
      }

      id = R.id.iv_movie_poster_box_3;
      ImageView ivMoviePosterBox3 = ViewFinder.findChildViewById(rootView, id);
      if (ivMoviePosterBox3 == null) {
        break missingId;
      }

      id = R.id.iv_pause_3;
      ImageView ivPause3 = ViewFinder.findChildViewById(rootView, id);
      if (ivPause3 == null) {
        break missingId;
      }

      id = R.id.iv_play_3;
      ImageView ivPlay3 = ViewFinder.findChildViewById(rootView, id);
      if (ivPlay3 == null) {
        break missingId;
      }

      id = R.id.iv_radio_3;
      ImageView ivRadio3 = ViewFinder.findChildViewById(rootView, id);
      if (ivRadio3 == null) {
        break missingId;
      }

      id = R.id.iv_unlock_button_3;
      ImageView ivUnlockButton3 = ViewFinder.findChildViewById(rootView, id);
      if (ivUnlockButton3 == null) {
        break missingId;
      }

      id = R.id.layout_subtitle_3;
      // Looked up as a plain View because only the include's root is needed at this point; the
      // nested binding does its own lookups inside it.
      View layoutSubtitle3 = ViewFinder.findChildViewById(rootView, id);
      if (layoutSubtitle3 == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind always receives a non-null view.
      // Anything that call throws propagates straight out of this method rather than through the
      // missing-id message below.
      HpSubtitleLayoutTvBinding binding_layoutSubtitle3 = HpSubtitleLayoutTvBinding.bind(layoutSubtitle3);

      id = R.id.ll_add_channel_3;
      LinearLayout llAddChannel3 = ViewFinder.findChildViewById(rootView, id);
      if (llAddChannel3 == null) {
        break missingId;
      }

      id = R.id.ll_aspect_ratio_3;
      LinearLayout llAspectRatio3 = ViewFinder.findChildViewById(rootView, id);
      if (llAspectRatio3 == null) {
        break missingId;
      }

      id = R.id.ll_audio_subtitle_settings_3;
      LinearLayout llAudioSubtitleSettings3 = ViewFinder.findChildViewById(rootView, id);
      if (llAudioSubtitleSettings3 == null) {
        break missingId;
      }

      id = R.id.ll_audio_subtitle_settings_click_3;
      LinearLayout llAudioSubtitleSettingsClick3 = ViewFinder.findChildViewById(rootView, id);
      if (llAudioSubtitleSettingsClick3 == null) {
        break missingId;
      }

      id = R.id.ll_back_3;
      LinearLayout llBack3 = ViewFinder.findChildViewById(rootView, id);
      if (llBack3 == null) {
        break missingId;
      }

      id = R.id.ll_back_click_3;
      LinearLayout llBackClick3 = ViewFinder.findChildViewById(rootView, id);
      if (llBackClick3 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_footer_icons_3;
      LinearLayout llBottomFooterIcons3 = ViewFinder.findChildViewById(rootView, id);
      if (llBottomFooterIcons3 == null) {
        break missingId;
      }

      id = R.id.ll_brightness_3;
      LinearLayout llBrightness3 = ViewFinder.findChildViewById(rootView, id);
      if (llBrightness3 == null) {
        break missingId;
      }

      id = R.id.ll_crop_3;
      LinearLayout llCrop3 = ViewFinder.findChildViewById(rootView, id);
      if (llCrop3 == null) {
        break missingId;
      }

      id = R.id.ll_pause_play_3;
      LinearLayout llPausePlay3 = ViewFinder.findChildViewById(rootView, id);
      if (llPausePlay3 == null) {
        break missingId;
      }

      id = R.id.ll_player_footer_3;
      LinearLayout llPlayerFooter3 = ViewFinder.findChildViewById(rootView, id);
      if (llPlayerFooter3 == null) {
        break missingId;
      }

      id = R.id.ll_player_header_3;
      LinearLayout llPlayerHeader3 = ViewFinder.findChildViewById(rootView, id);
      if (llPlayerHeader3 == null) {
        break missingId;
      }

      id = R.id.ll_player_header_footer_3;
      LinearLayout llPlayerHeaderFooter3 = ViewFinder.findChildViewById(rootView, id);
      if (llPlayerHeaderFooter3 == null) {
        break missingId;
      }

      id = R.id.ll_player_inner_icons_3;
      LinearLayout llPlayerInnerIcons3 = ViewFinder.findChildViewById(rootView, id);
      if (llPlayerInnerIcons3 == null) {
        break missingId;
      }

      id = R.id.ll_screen_locked_3;
      LinearLayout llScreenLocked3 = ViewFinder.findChildViewById(rootView, id);
      if (llScreenLocked3 == null) {
        break missingId;
      }

      id = R.id.ll_top_left_back_3;
      LinearLayout llTopLeftBack3 = ViewFinder.findChildViewById(rootView, id);
      if (llTopLeftBack3 == null) {
        break missingId;
      }

      id = R.id.ll_top_right_setting_3;
      LinearLayout llTopRightSetting3 = ViewFinder.findChildViewById(rootView, id);
      if (llTopRightSetting3 == null) {
        break missingId;
      }

      id = R.id.ll_volume_3;
      LinearLayout llVolume3 = ViewFinder.findChildViewById(rootView, id);
      if (llVolume3 == null) {
        break missingId;
      }

      id = R.id.progressBar_3;
      ProgressBar progressBar3 = ViewFinder.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.rl_epgLayout_3;
      RelativeLayout rlEpgLayout3 = ViewFinder.findChildViewById(rootView, id);
      if (rlEpgLayout3 == null) {
        break missingId;
      }

      id = R.id.rl_movie_poster_box_3;
      RelativeLayout rlMoviePosterBox3 = ViewFinder.findChildViewById(rootView, id);
      if (rlMoviePosterBox3 == null) {
        break missingId;
      }

      id = R.id.rl_settings_box_3;
      RelativeLayout rlSettingsBox3 = ViewFinder.findChildViewById(rootView, id);
      if (rlSettingsBox3 == null) {
        break missingId;
      }

      id = R.id.sb_brightness_3;
      SeekBar sbBrightness3 = ViewFinder.findChildViewById(rootView, id);
      if (sbBrightness3 == null) {
        break missingId;
      }

      id = R.id.sb_volume_3;
      SeekBar sbVolume3 = ViewFinder.findChildViewById(rootView, id);
      if (sbVolume3 == null) {
        break missingId;
      }

      // Unlike most ids in this method, this one and custom_subtitle_text_view carry no _3 suffix.
      // Renaming them in the layout means changing these lookups to match.
      id = R.id.subtitle_container;
      CardView subtitleContainer = ViewFinder.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = R.id.temp_view_3;
      LinearLayout tempView3 = ViewFinder.findChildViewById(rootView, id);
      if (tempView3 == null) {
        break missingId;
      }

      id = R.id.tv_brightness_3;
      TextView tvBrightness3 = ViewFinder.findChildViewById(rootView, id);
      if (tvBrightness3 == null) {
        break missingId;
      }

      id = R.id.tv_current_program_3;
      TextView tvCurrentProgram3 = ViewFinder.findChildViewById(rootView, id);
      if (tvCurrentProgram3 == null) {
        break missingId;
      }

      id = R.id.tv_current_time_3;
      TextView tvCurrentTime3 = ViewFinder.findChildViewById(rootView, id);
      if (tvCurrentTime3 == null) {
        break missingId;
      }

      id = R.id.tv_episode_name_3;
      TextView tvEpisodeName3 = ViewFinder.findChildViewById(rootView, id);
      if (tvEpisodeName3 == null) {
        break missingId;
      }

      id = R.id.tv_next_program_3;
      TextView tvNextProgram3 = ViewFinder.findChildViewById(rootView, id);
      if (tvNextProgram3 == null) {
        break missingId;
      }

      id = R.id.tv_next_program_time_3;
      TextView tvNextProgramTime3 = ViewFinder.findChildViewById(rootView, id);
      if (tvNextProgramTime3 == null) {
        break missingId;
      }

      id = R.id.tv_seek_count_left_3;
      TextView tvSeekCountLeft3 = ViewFinder.findChildViewById(rootView, id);
      if (tvSeekCountLeft3 == null) {
        break missingId;
      }

      id = R.id.tv_seek_count_right_3;
      TextView tvSeekCountRight3 = ViewFinder.findChildViewById(rootView, id);
      if (tvSeekCountRight3 == null) {
        break missingId;
      }

      id = R.id.tv_seek_left_3;
      TextView tvSeekLeft3 = ViewFinder.findChildViewById(rootView, id);
      if (tvSeekLeft3 == null) {
        break missingId;
      }

      id = R.id.tv_seek_right_3;
      TextView tvSeekRight3 = ViewFinder.findChildViewById(rootView, id);
      if (tvSeekRight3 == null) {
        break missingId;
      }

      id = R.id.tv_volume_3;
      TextView tvVolume3 = ViewFinder.findChildViewById(rootView, id);
      if (tvVolume3 == null) {
        break missingId;
      }

      id = R.id.video_view_exo_player;
      // The cast to the app's player class happens at this assignment. A different view class at
      // video_view_exo_player is therefore reported as a ClassCastException, not as a missing
      // view.
      SmartersPlayerEXOMultiscreen3 videoViewExoPlayer = ViewFinder.findChildViewById(rootView, id);
      if (videoViewExoPlayer == null) {
        break missingId;
      }

      id = R.id.viewDialogShadow3;
      // This is the last lookup, so reaching the return below means every required view was found.
      View viewDialogShadow3 = ViewFinder.findChildViewById(rootView, id);
      if (viewDialogShadow3 == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root is cast again here, and appVideoBox3, the
      // same object, is passed as a separate argument, so getRoot and appVideoBox3 yield one view.
      return new SmartersPlayerviewMultiLayout3ExoBinding((ConstraintLayout) rootView,
          appAspectRatioText3, appVideoBox3, appVideoLoading3, appVideoStatus3, appVideoStatusText3,
          customSubtitleTextView, flSeekLeft3, flSeekRight3, hudView3, ivAudioSubtitleTrack3,
          ivBack3, ivBackSettings3, ivChannelLogo3, ivMoviePosterBox3, ivPause3, ivPlay3, ivRadio3,
          ivUnlockButton3, binding_layoutSubtitle3, llAddChannel3, llAspectRatio3,
          llAudioSubtitleSettings3, llAudioSubtitleSettingsClick3, llBack3, llBackClick3,
          llBottomFooterIcons3, llBrightness3, llCrop3, llPausePlay3, llPlayerFooter3,
          llPlayerHeader3, llPlayerHeaderFooter3, llPlayerInnerIcons3, llScreenLocked3,
          llTopLeftBack3, llTopRightSetting3, llVolume3, progressBar3, rlEpgLayout3,
          rlMoviePosterBox3, rlSettingsBox3, sbBrightness3, sbVolume3, subtitleContainer, tempView3,
          tvBrightness3, tvCurrentProgram3, tvCurrentTime3, tvEpisodeName3, tvNextProgram3,
          tvNextProgramTime3, tvSeekCountLeft3, tvSeekCountRight3, tvSeekLeft3, tvSeekRight3,
          tvVolume3, videoViewExoPlayer, viewDialogShadow3);
    }
    // Runs only after a break, when id holds the first id that failed. getResourceName returns the
    // package:type/entry form, so the message ends in something like the app's package followed by
    // :id/app_video_loading_3.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no try block. It is
    // thrown before any binding object exists, so a partly filled binding never reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The name this file gives androidx's view lookup (views.ViewFinder in the source it was made from):
   * ViewBindings.findChildViewById under that name.
   */
  private static final class ViewFinder {
    /**
     * Delegates unchanged to androidx. That lookup returns null when rootView is not a ViewGroup,
     * and otherwise searches each direct child and its subtree but never rootView itself. It also
     * returns null when no match exists, which every null check in bind depends on.
     */
    static <T extends View> T findChildViewById(View rootView, int id) {
      return ViewBindings.findChildViewById(rootView, id);
    }
  }
}
