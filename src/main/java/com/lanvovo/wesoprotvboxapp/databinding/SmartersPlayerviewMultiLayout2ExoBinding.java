/*
 * Gives typed, named references to the views of one inflated player layout, so callers reach its
 * controls through fields instead of repeated id lookups. Instances come only from bind, which
 * both inflate overloads call after inflating the layout. bind looks up each required id under the
 * given root in a fixed order, stops at the first lookup that returns null, and throws with that
 * id's resource name. The subtitle sub-layout is wrapped in its own HpSubtitleLayoutTvBinding, and
 * the root view serves as both rootView and appVideoBox2. Every field is final and set once in the
 * private constructor, so a binding never changes which views it points at.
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

import com.lanvovo.wesoprotvboxapp.ResourceIds;
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2;

/**
 * Final, with a private constructor, so the static inflate and bind methods are the only way to
 * get an instance. It holds nothing but view references and does not register listeners on or
 * modify any view it holds.
 */
public final class SmartersPlayerviewMultiLayout2ExoBinding {
    /**
     * The view that bind received, cast to ConstraintLayout. getRoot and getRootLayout both return
     * it, and it is the same object stored in appVideoBox2.
     */
    private final ConstraintLayout rootView;
    public final TextView appAspectRatioText2;
    /**
     * Not found by id lookup: bind assigns the root view here, so this field and rootView always
     * refer to one object.
     */
    public final ConstraintLayout appVideoBox2;
    public final ProgressBar appVideoLoading2;
    public final LinearLayout appVideoStatus2;
    public final TextView appVideoStatusText2;
    public final TextView customSubtitleTextView;
    public final FrameLayout flSeekLeft2;
    public final FrameLayout flSeekRight2;
    public final TableLayout hudView2;
    public final ImageView ivAudioSubtitleTrack2;
    public final ImageView ivBack2;
    public final ImageView ivBackSettings2;
    public final ImageView ivChannelLogo2;
    public final ImageView ivMoviePosterBox2;
    public final ImageView ivPause2;
    public final ImageView ivPlay2;
    public final ImageView ivRadio2;
    public final ImageView ivUnlockButton2;
    /**
     * A nested binding built from the view with id layout_subtitle_2, giving typed access to the
     * views inside that sub-layout. Its own bind runs inside this class's bind, so anything that
     * call throws passes straight out to the caller of this bind.
     */
    public final HpSubtitleLayoutTvBinding layoutSubtitle2;
    public final LinearLayout llAddChannel2;
    public final LinearLayout llAspectRatio2;
    public final LinearLayout llAudioSubtitleSettings2;
    public final LinearLayout llAudioSubtitleSettingsClick2;
    public final LinearLayout llBack2;
    public final LinearLayout llBackClick2;
    public final LinearLayout llBottomFooterIcons2;
    public final LinearLayout llBrightness2;
    public final LinearLayout llCrop2;
    public final LinearLayout llPausePlay2;
    public final LinearLayout llPlayerFooter2;
    public final LinearLayout llPlayerHeader2;
    public final LinearLayout llPlayerHeaderFooter2;
    public final LinearLayout llPlayerInnerIcons2;
    public final LinearLayout llScreenLocked2;
    public final LinearLayout llTopLeftBack2;
    public final LinearLayout llTopRightSetting2;
    public final LinearLayout llVolume2;
    public final ProgressBar progressBar2;
    public final RelativeLayout rlEpgLayout2;
    public final RelativeLayout rlMoviePosterBox2;
    public final RelativeLayout rlSettingsBox2;
    public final SeekBar sbBrightness2;
    public final SeekBar sbVolume2;
    public final CardView subtitleContainer;
    public final LinearLayout tempView2;
    public final TextView tvBrightness2;
    public final TextView tvCurrentProgram2;
    public final TextView tvCurrentTime2;
    public final TextView tvEpisodeName2;
    public final TextView tvNextProgram2;
    public final TextView tvNextProgramTime2;
    public final TextView tvSeekCountLeft2;
    public final TextView tvSeekCountRight2;
    public final TextView tvSeekLeft2;
    public final TextView tvSeekRight2;
    public final TextView tvVolume2;
    /**
     * Typed as the project's SmartersPlayerEXOMultiscreen2 view, so the cast in bind throws
     * ClassCastException if the layout puts a different view class under video_view_exo_player.
     */
    public final SmartersPlayerEXOMultiscreen2 videoViewExoPlayer;
    /**
     * Kept as a plain View, so bind applies no cast and any view class under this id is accepted.
     */
    public final View viewDialogShadow2;
    /**
     * Private and called only from bind, after each looked-up view passed here has already been
     * checked against null.
     */
    private SmartersPlayerviewMultiLayout2ExoBinding(ConstraintLayout rootView,
            TextView appAspectRatioText2, ConstraintLayout appVideoBox2,
            ProgressBar appVideoLoading2, LinearLayout appVideoStatus2,
            TextView appVideoStatusText2, TextView customSubtitleTextView,
            FrameLayout flSeekLeft2, FrameLayout flSeekRight2,
            TableLayout hudView2, ImageView ivAudioSubtitleTrack2,
            ImageView ivBack2, ImageView ivBackSettings2,
            ImageView ivChannelLogo2, ImageView ivMoviePosterBox2,
            ImageView ivPause2, ImageView ivPlay2, ImageView ivRadio2,
            ImageView ivUnlockButton2, HpSubtitleLayoutTvBinding layoutSubtitle2,
            LinearLayout llAddChannel2, LinearLayout llAspectRatio2,
            LinearLayout llAudioSubtitleSettings2,
            LinearLayout llAudioSubtitleSettingsClick2, LinearLayout llBack2,
            LinearLayout llBackClick2, LinearLayout llBottomFooterIcons2,
            LinearLayout llBrightness2, LinearLayout llCrop2,
            LinearLayout llPausePlay2, LinearLayout llPlayerFooter2,
            LinearLayout llPlayerHeader2, LinearLayout llPlayerHeaderFooter2,
            LinearLayout llPlayerInnerIcons2, LinearLayout llScreenLocked2,
            LinearLayout llTopLeftBack2, LinearLayout llTopRightSetting2,
            LinearLayout llVolume2, ProgressBar progressBar2,
            RelativeLayout rlEpgLayout2, RelativeLayout rlMoviePosterBox2,
            RelativeLayout rlSettingsBox2, SeekBar sbBrightness2,
            SeekBar sbVolume2, CardView subtitleContainer,
            LinearLayout tempView2, TextView tvBrightness2,
            TextView tvCurrentProgram2, TextView tvCurrentTime2,
            TextView tvEpisodeName2, TextView tvNextProgram2,
            TextView tvNextProgramTime2, TextView tvSeekCountLeft2,
            TextView tvSeekCountRight2, TextView tvSeekLeft2,
            TextView tvSeekRight2, TextView tvVolume2,
            SmartersPlayerEXOMultiscreen2 videoViewExoPlayer,
            View viewDialogShadow2) {
        // Plain assignments in parameter order. bind's constructor call must pass arguments in
        // exactly this order; many neighbouring parameters share a type, so a swap would still
        // compile but would wire the wrong views to the fields.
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
        this.videoViewExoPlayer = videoViewExoPlayer;
        this.viewDialogShadow2 = viewDialogShadow2;
    }

    /**
     * Returns the same object as getRootLayout, typed as View for callers that only need to attach
     * or show the root.
     */
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Gives the root with its concrete ConstraintLayout type, so callers that need
     * constraint-specific calls don't have to cast it.
     */
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Convenience overload for building the layout without a container. Because the parent is
     * null, the inflater has no container from which to create layout params for the root. The
     * caller must attach the returned root somewhere itself.
     */
    public static SmartersPlayerviewMultiLayout2ExoBinding inflate(
            LayoutInflater inflater) {
        // Passes attachToParent as false, so the null parent is never dereferenced on this path.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, and then binds it. The parent is given to
     * the inflater only so the inflater can build layout params that suit it; attaching is a
     * separate step below.
     */
    public static SmartersPlayerviewMultiLayout2ExoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that the inflater returns the inflated root rather
        // than the parent, and bind needs that root. Attaching is handled by the explicit addView
        // that follows.
        View root = inflater.inflate(ResourceIds.layout.smarters_playerview_multi_layout_2_exo, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly. When it is false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching. If a required view is missing, the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Finds every required view in declaration order and returns a fully populated binding, or
     * throws. The root must be a ConstraintLayout, or the cast for appVideoBox2 throws
     * ClassCastException. Each lookup result is cast to its field type, so a view of the wrong
     * class under a known id throws ClassCastException rather than the missing-view error. Lookups
     * search only below rootView, so the ids must belong to its descendants.
     */
    public static SmartersPlayerviewMultiLayout2ExoBinding bind(View rootView) {
        // id holds the last looked-up view id so a missing one can be reported by name.
        int id;
        // A labeled block that gives every id a single error path. Each failed lookup breaks out
        // of it, skipping the return at its end and landing on the throw below. For example, if
        // iv_pause_2 is absent, id still holds that value at the break, so the message names it,
        // and no lookup after it runs.
        missingId: {
            id = ResourceIds.id.app_aspect_ratio_text_2;
            // a_2.a returns null when no view under rootView carries this id. That null is the
            // only signal of a missing view, which is why every lookup is followed by the same
            // check.
            TextView appAspectRatioText2 = (TextView) a_2.a(rootView, id);
            if (appAspectRatioText2 == null) {
                break missingId;
            }

            // The root itself fills this field, so there is no lookup and no null check. The cast
            // throws ClassCastException if the layout's root is another type. id is not reassigned
            // here and still holds app_aspect_ratio_text_2.
            ConstraintLayout appVideoBox2 = (ConstraintLayout) rootView;

            id = ResourceIds.id.app_video_loading_2;
            ProgressBar appVideoLoading2 = (ProgressBar) a_2.a(rootView, id);
            if (appVideoLoading2 == null) {
                break missingId;
            }

            id = ResourceIds.id.app_video_status_2;
            LinearLayout appVideoStatus2 = (LinearLayout) a_2.a(rootView, id);
            if (appVideoStatus2 == null) {
                break missingId;
            }

            id = ResourceIds.id.app_video_status_text_2;
            TextView appVideoStatusText2 = (TextView) a_2.a(rootView, id);
            if (appVideoStatusText2 == null) {
                break missingId;
            }

            id = ResourceIds.id.custom_subtitle_text_view;
            TextView customSubtitleTextView = (TextView) a_2.a(rootView, id);
            if (customSubtitleTextView == null) {
                break missingId;
            }

            id = ResourceIds.id.fl_seek_left_2;
            FrameLayout flSeekLeft2 = (FrameLayout) a_2.a(rootView, id);
            if (flSeekLeft2 == null) {
                break missingId;
            }

            id = ResourceIds.id.fl_seek_right_2;
            FrameLayout flSeekRight2 = (FrameLayout) a_2.a(rootView, id);
            if (flSeekRight2 == null) {
                break missingId;
            }

            id = ResourceIds.id.hud_view_2;
            TableLayout hudView2 = (TableLayout) a_2.a(rootView, id);
            if (hudView2 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_audio_subtitle_track_2;
            ImageView ivAudioSubtitleTrack2 = (ImageView) a_2.a(rootView, id);
            if (ivAudioSubtitleTrack2 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_back_2;
            ImageView ivBack2 = (ImageView) a_2.a(rootView, id);
            if (ivBack2 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_back_settings_2;
            ImageView ivBackSettings2 = (ImageView) a_2.a(rootView, id);
            if (ivBackSettings2 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_channel_logo_2;
            ImageView ivChannelLogo2 = (ImageView) a_2.a(rootView, id);
            if (ivChannelLogo2 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_movie_poster_box_2;
            ImageView ivMoviePosterBox2 = (ImageView) a_2.a(rootView, id);
            if (ivMoviePosterBox2 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_pause_2;
            ImageView ivPause2 = (ImageView) a_2.a(rootView, id);
            if (ivPause2 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_play_2;
            ImageView ivPlay2 = (ImageView) a_2.a(rootView, id);
            if (ivPlay2 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_radio_2;
            ImageView ivRadio2 = (ImageView) a_2.a(rootView, id);
            if (ivRadio2 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_unlock_button_2;
            ImageView ivUnlockButton2 = (ImageView) a_2.a(rootView, id);
            if (ivUnlockButton2 == null) {
                break missingId;
            }

            id = ResourceIds.id.layout_subtitle_2;
            // Kept as a plain View rather than cast, because it is handed to the nested binding
            // instead of being stored directly.
            View layoutSubtitle2 = a_2.a(rootView, id);
            if (layoutSubtitle2 == null) {
                break missingId;
            }
            // Runs only after the null check above has passed. The constructor receives this
            // wrapper, not the raw view, for layoutSubtitle2.
            HpSubtitleLayoutTvBinding binding_layoutSubtitle2 = HpSubtitleLayoutTvBinding.bind(layoutSubtitle2);

            id = ResourceIds.id.ll_add_channel_2;
            LinearLayout llAddChannel2 = (LinearLayout) a_2.a(rootView, id);
            if (llAddChannel2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_aspect_ratio_2;
            LinearLayout llAspectRatio2 = (LinearLayout) a_2.a(rootView, id);
            if (llAspectRatio2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_audio_subtitle_settings_2;
            LinearLayout llAudioSubtitleSettings2 = (LinearLayout) a_2.a(rootView, id);
            if (llAudioSubtitleSettings2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_audio_subtitle_settings_click_2;
            LinearLayout llAudioSubtitleSettingsClick2 = (LinearLayout) a_2.a(rootView, id);
            if (llAudioSubtitleSettingsClick2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_back_2;
            LinearLayout llBack2 = (LinearLayout) a_2.a(rootView, id);
            if (llBack2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_back_click_2;
            LinearLayout llBackClick2 = (LinearLayout) a_2.a(rootView, id);
            if (llBackClick2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_bottom_footer_icons_2;
            LinearLayout llBottomFooterIcons2 = (LinearLayout) a_2.a(rootView, id);
            if (llBottomFooterIcons2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_brightness_2;
            LinearLayout llBrightness2 = (LinearLayout) a_2.a(rootView, id);
            if (llBrightness2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_crop_2;
            LinearLayout llCrop2 = (LinearLayout) a_2.a(rootView, id);
            if (llCrop2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_pause_play_2;
            LinearLayout llPausePlay2 = (LinearLayout) a_2.a(rootView, id);
            if (llPausePlay2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_footer_2;
            LinearLayout llPlayerFooter2 = (LinearLayout) a_2.a(rootView, id);
            if (llPlayerFooter2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_header_2;
            LinearLayout llPlayerHeader2 = (LinearLayout) a_2.a(rootView, id);
            if (llPlayerHeader2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_header_footer_2;
            LinearLayout llPlayerHeaderFooter2 = (LinearLayout) a_2.a(rootView, id);
            if (llPlayerHeaderFooter2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_inner_icons_2;
            LinearLayout llPlayerInnerIcons2 = (LinearLayout) a_2.a(rootView, id);
            if (llPlayerInnerIcons2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_screen_locked_2;
            LinearLayout llScreenLocked2 = (LinearLayout) a_2.a(rootView, id);
            if (llScreenLocked2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_top_left_back_2;
            LinearLayout llTopLeftBack2 = (LinearLayout) a_2.a(rootView, id);
            if (llTopLeftBack2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_top_right_setting_2;
            LinearLayout llTopRightSetting2 = (LinearLayout) a_2.a(rootView, id);
            if (llTopRightSetting2 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_volume_2;
            LinearLayout llVolume2 = (LinearLayout) a_2.a(rootView, id);
            if (llVolume2 == null) {
                break missingId;
            }

            id = ResourceIds.id.progressBar_2;
            ProgressBar progressBar2 = (ProgressBar) a_2.a(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = ResourceIds.id.rl_epgLayout_2;
            RelativeLayout rlEpgLayout2 = (RelativeLayout) a_2.a(rootView, id);
            if (rlEpgLayout2 == null) {
                break missingId;
            }

            id = ResourceIds.id.rl_movie_poster_box_2;
            RelativeLayout rlMoviePosterBox2 = (RelativeLayout) a_2.a(rootView, id);
            if (rlMoviePosterBox2 == null) {
                break missingId;
            }

            id = ResourceIds.id.rl_settings_box_2;
            RelativeLayout rlSettingsBox2 = (RelativeLayout) a_2.a(rootView, id);
            if (rlSettingsBox2 == null) {
                break missingId;
            }

            id = ResourceIds.id.sb_brightness_2;
            SeekBar sbBrightness2 = (SeekBar) a_2.a(rootView, id);
            if (sbBrightness2 == null) {
                break missingId;
            }

            id = ResourceIds.id.sb_volume_2;
            SeekBar sbVolume2 = (SeekBar) a_2.a(rootView, id);
            if (sbVolume2 == null) {
                break missingId;
            }

            id = ResourceIds.id.subtitle_container;
            CardView subtitleContainer = (CardView) a_2.a(rootView, id);
            if (subtitleContainer == null) {
                break missingId;
            }

            id = ResourceIds.id.temp_view_2;
            LinearLayout tempView2 = (LinearLayout) a_2.a(rootView, id);
            if (tempView2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_brightness_2;
            TextView tvBrightness2 = (TextView) a_2.a(rootView, id);
            if (tvBrightness2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_current_program_2;
            TextView tvCurrentProgram2 = (TextView) a_2.a(rootView, id);
            if (tvCurrentProgram2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_current_time_2;
            TextView tvCurrentTime2 = (TextView) a_2.a(rootView, id);
            if (tvCurrentTime2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_episode_name_2;
            TextView tvEpisodeName2 = (TextView) a_2.a(rootView, id);
            if (tvEpisodeName2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_next_program_2;
            TextView tvNextProgram2 = (TextView) a_2.a(rootView, id);
            if (tvNextProgram2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_next_program_time_2;
            TextView tvNextProgramTime2 = (TextView) a_2.a(rootView, id);
            if (tvNextProgramTime2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_count_left_2;
            TextView tvSeekCountLeft2 = (TextView) a_2.a(rootView, id);
            if (tvSeekCountLeft2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_count_right_2;
            TextView tvSeekCountRight2 = (TextView) a_2.a(rootView, id);
            if (tvSeekCountRight2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_left_2;
            TextView tvSeekLeft2 = (TextView) a_2.a(rootView, id);
            if (tvSeekLeft2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_right_2;
            TextView tvSeekRight2 = (TextView) a_2.a(rootView, id);
            if (tvSeekRight2 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_volume_2;
            TextView tvVolume2 = (TextView) a_2.a(rootView, id);
            if (tvVolume2 == null) {
                break missingId;
            }

            id = ResourceIds.id.video_view_exo_player;
            // Lookup and cast happen together. A view of another class under this id throws
            // ClassCastException here, before the null check is reached.
            SmartersPlayerEXOMultiscreen2 videoViewExoPlayer = (SmartersPlayerEXOMultiscreen2) a_2.a(rootView, id);
            if (videoViewExoPlayer == null) {
                break missingId;
            }

            id = ResourceIds.id.viewDialogShadow2;
            View viewDialogShadow2 = a_2.a(rootView, id);
            if (viewDialogShadow2 == null) {
                break missingId;
            }

            // Reached only when every lookup above has succeeded. The root is cast again to match
            // the constructor's first parameter, and the same object also goes in as appVideoBox2,
            // so both fields share it.
            return new SmartersPlayerviewMultiLayout2ExoBinding((ConstraintLayout) rootView,
                    appAspectRatioText2, appVideoBox2, appVideoLoading2, appVideoStatus2,
                    appVideoStatusText2, customSubtitleTextView, flSeekLeft2, flSeekRight2, hudView2,
                    ivAudioSubtitleTrack2, ivBack2, ivBackSettings2, ivChannelLogo2,
                    ivMoviePosterBox2, ivPause2, ivPlay2, ivRadio2, ivUnlockButton2,
                    binding_layoutSubtitle2, llAddChannel2, llAspectRatio2, llAudioSubtitleSettings2,
                    llAudioSubtitleSettingsClick2, llBack2, llBackClick2, llBottomFooterIcons2,
                    llBrightness2, llCrop2, llPausePlay2, llPlayerFooter2, llPlayerHeader2,
                    llPlayerHeaderFooter2, llPlayerInnerIcons2, llScreenLocked2, llTopLeftBack2,
                    llTopRightSetting2, llVolume2, progressBar2, rlEpgLayout2, rlMoviePosterBox2,
                    rlSettingsBox2, sbBrightness2, sbVolume2, subtitleContainer, tempView2,
                    tvBrightness2, tvCurrentProgram2, tvCurrentTime2, tvEpisodeName2,
                    tvNextProgram2, tvNextProgramTime2, tvSeekCountLeft2, tvSeekCountRight2,
                    tvSeekLeft2, tvSeekRight2, tvVolume2, videoViewExoPlayer, viewDialogShadow2);
        }
        // Reached only through a break. It turns the numeric id left by the failed lookup into its
        // full resource name so the message is readable. getResourceName itself throws
        // Resources.NotFoundException if the id has no name in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException, and bind never returns null.
        // Callers that must cope with an incomplete layout have to catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * The name this file gives androidx's view lookup (W0.a_2 in the source it was made from):
   * ViewBindings.findChildViewById under that name.
   */
  private static final class a_2 {
    /**
     * Generic in T, so callers can assign the result to any View subtype. The lookup returns null
     * when rootView is not a ViewGroup or when no child subtree holds the id, and bind relies on
     * that null for its checks.
     */
    static <T extends View> T a(View rootView, int id) {
      // The generic return does no type check of its own. A view of the wrong class surfaces as
      // ClassCastException at the explicit cast in bind, not here.
      return ViewBindings.findChildViewById(rootView, id);
    }
  }
}
