/*
 * Wraps one inflated player layout and holds a typed, final reference to each of its named views,
 * so callers reach them without their own findViewById calls and casts. Instances come only from
 * bind. Callers either pass bind a view they already have, or use an inflate overload, which
 * inflates the layout resource first and then passes its root to bind. bind looks up every
 * required child by resource id in a fixed order, casts it to the field's type, binds the nested
 * subtitle layout through its own binding class, and throws on the first id it cannot find. The
 * root ConstraintLayout also fills the video box field, so both names refer to one object.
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
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerIJKMultiscreen4;

public final class SmartersPlayerviewMultiLayout4Binding {
    /**
     * Outer view of the layout. bind casts whatever view it is given to ConstraintLayout, so a
     * root of any other type makes bind throw a ClassCastException instead of returning a binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView appAspectRatioText4;

    /**
     * Not looked up by id: bind assigns the root view itself here. This field and rootView are
     * therefore the same object, and a change to one's layout params, visibility or children shows
     * up through the other.
     */
    @NonNull
    public final ConstraintLayout appVideoBox4;

    @NonNull
    public final ProgressBar appVideoLoading4;

    @NonNull
    public final LinearLayout appVideoStatus4;

    @NonNull
    public final TextView appVideoStatusText4;

    /**
     * Its id, unlike most here, has no 4 suffix. Lookups start from this binding's root, so only a
     * view with that id inside this layout can be returned, even if the same id is used elsewhere
     * in the app.
     */
    @NonNull
    public final TextView customSubtitleTextView;

    @NonNull
    public final FrameLayout flSeekLeft4;

    @NonNull
    public final FrameLayout flSeekRight4;

    @NonNull
    public final TableLayout hudView4;

    @NonNull
    public final ImageView ivAudioSubtitleTrack4;

    @NonNull
    public final ImageView ivBack4;

    @NonNull
    public final ImageView ivBackSettings4;

    @NonNull
    public final ImageView ivChannelLogo4;

    @NonNull
    public final ImageView ivMoviePosterBox4;

    @NonNull
    public final ImageView ivPause4;

    @NonNull
    public final ImageView ivPlay4;

    @NonNull
    public final ImageView ivRadio4;

    @NonNull
    public final ImageView ivUnlockButton4;

    /**
     * Holds a binding for an included sub-layout, not a view. bind finds the view with id
     * layout_subtitle_4 and hands it to HpSubtitleLayoutTvBinding.bind. That class's own checks
     * run at that point, so a view missing inside the included layout is reported by that call,
     * not by this class's missing-id message.
     */
    @NonNull
    public final HpSubtitleLayoutTvBinding layoutSubtitle4;

    @NonNull
    public final LinearLayout llAddChannel4;

    @NonNull
    public final LinearLayout llAspectRatio4;

    @NonNull
    public final LinearLayout llAudioSubtitleSettings4;

    @NonNull
    public final LinearLayout llAudioSubtitleSettingsClick4;

    @NonNull
    public final LinearLayout llBack4;

    @NonNull
    public final LinearLayout llBackClick4;

    @NonNull
    public final LinearLayout llBottomFooterIcons4;

    @NonNull
    public final LinearLayout llBrightness4;

    @NonNull
    public final LinearLayout llCrop4;

    @NonNull
    public final LinearLayout llPausePlay4;

    @NonNull
    public final LinearLayout llPlayerFooter4;

    @NonNull
    public final LinearLayout llPlayerHeader4;

    @NonNull
    public final LinearLayout llPlayerHeaderFooter4;

    @NonNull
    public final LinearLayout llPlayerInnerIcons4;

    @NonNull
    public final LinearLayout llScreenLocked4;

    @NonNull
    public final LinearLayout llTopLeftBack4;

    @NonNull
    public final LinearLayout llTopRightSetting4;

    @NonNull
    public final LinearLayout llVolume4;

    /**
     * Separate from appVideoLoading4. The two ProgressBars come from different ids, progressBar_4
     * and app_video_loading_4, and neither is derived from the other.
     */
    @NonNull
    public final ProgressBar progressBar4;

    @NonNull
    public final RelativeLayout rlEpgLayout4;

    @NonNull
    public final RelativeLayout rlMoviePosterBox4;

    @NonNull
    public final RelativeLayout rlSettingsBox4;

    /**
     * This class sets no range, progress or listener on either SeekBar. Those come from the layout
     * XML or from the code that uses the binding.
     */
    @NonNull
    public final SeekBar sbBrightness4;

    @NonNull
    public final SeekBar sbVolume4;

    /**
     * Found by id subtitle_container, which also lacks the 4 suffix. Like customSubtitleTextView,
     * it is searched for only within this binding's root.
     */
    @NonNull
    public final CardView subtitleContainer;

    @NonNull
    public final LinearLayout tempView4;

    @NonNull
    public final TextView tvBrightness4;

    @NonNull
    public final TextView tvCurrentProgram4;

    @NonNull
    public final TextView tvCurrentTime4;

    @NonNull
    public final TextView tvEpisodeName4;

    @NonNull
    public final TextView tvNextProgram4;

    @NonNull
    public final TextView tvNextProgramTime4;

    @NonNull
    public final TextView tvSeekCountLeft4;

    @NonNull
    public final TextView tvSeekCountRight4;

    @NonNull
    public final TextView tvSeekLeft4;

    @NonNull
    public final TextView tvSeekRight4;

    @NonNull
    public final TextView tvVolume4;

    /**
     * Typed as the app's own player view. bind casts the found view to
     * SmartersPlayerIJKMultiscreen4, so the layout must declare that class, or a subclass, at id
     * video_view_4, or binding fails with a ClassCastException.
     */
    @NonNull
    public final SmartersPlayerIJKMultiscreen4 videoView4;

    /**
     * Kept as a plain View, so bind does no cast on it and any view type under id
     * viewDialogShadow4 is accepted.
     */
    @NonNull
    public final View viewDialogShadow4;

    /**
     * Private, so bind is the only way to build an instance. bind returns only after every lookup
     * has succeeded, so each field here is non-null for the object's whole life, matching the
     * NonNull annotations. Arguments are positional and many share a type, so any reordering here
     * must be mirrored exactly in the call at the end of bind, or views would silently land in the
     * wrong fields without a compile error.
     */
    private SmartersPlayerviewMultiLayout4Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView appAspectRatioText4, @NonNull ConstraintLayout appVideoBox4,
            @NonNull ProgressBar appVideoLoading4, @NonNull LinearLayout appVideoStatus4,
            @NonNull TextView appVideoStatusText4, @NonNull TextView customSubtitleTextView,
            @NonNull FrameLayout flSeekLeft4, @NonNull FrameLayout flSeekRight4, @NonNull TableLayout hudView4,
            @NonNull ImageView ivAudioSubtitleTrack4, @NonNull ImageView ivBack4,
            @NonNull ImageView ivBackSettings4, @NonNull ImageView ivChannelLogo4,
            @NonNull ImageView ivMoviePosterBox4, @NonNull ImageView ivPause4, @NonNull ImageView ivPlay4,
            @NonNull ImageView ivRadio4, @NonNull ImageView ivUnlockButton4,
            @NonNull HpSubtitleLayoutTvBinding layoutSubtitle4, @NonNull LinearLayout llAddChannel4,
            @NonNull LinearLayout llAspectRatio4, @NonNull LinearLayout llAudioSubtitleSettings4,
            @NonNull LinearLayout llAudioSubtitleSettingsClick4, @NonNull LinearLayout llBack4,
            @NonNull LinearLayout llBackClick4, @NonNull LinearLayout llBottomFooterIcons4,
            @NonNull LinearLayout llBrightness4, @NonNull LinearLayout llCrop4, @NonNull LinearLayout llPausePlay4,
            @NonNull LinearLayout llPlayerFooter4, @NonNull LinearLayout llPlayerHeader4,
            @NonNull LinearLayout llPlayerHeaderFooter4, @NonNull LinearLayout llPlayerInnerIcons4,
            @NonNull LinearLayout llScreenLocked4, @NonNull LinearLayout llTopLeftBack4,
            @NonNull LinearLayout llTopRightSetting4, @NonNull LinearLayout llVolume4,
            @NonNull ProgressBar progressBar4, @NonNull RelativeLayout rlEpgLayout4,
            @NonNull RelativeLayout rlMoviePosterBox4, @NonNull RelativeLayout rlSettingsBox4,
            @NonNull SeekBar sbBrightness4, @NonNull SeekBar sbVolume4, @NonNull CardView subtitleContainer,
            @NonNull LinearLayout tempView4, @NonNull TextView tvBrightness4, @NonNull TextView tvCurrentProgram4,
            @NonNull TextView tvCurrentTime4, @NonNull TextView tvEpisodeName4, @NonNull TextView tvNextProgram4,
            @NonNull TextView tvNextProgramTime4, @NonNull TextView tvSeekCountLeft4,
            @NonNull TextView tvSeekCountRight4, @NonNull TextView tvSeekLeft4, @NonNull TextView tvSeekRight4,
            @NonNull TextView tvVolume4, @NonNull SmartersPlayerIJKMultiscreen4 videoView4,
            @NonNull View viewDialogShadow4) {
        this.rootView = rootView;
        this.appAspectRatioText4 = appAspectRatioText4;
        this.appVideoBox4 = appVideoBox4;
        this.appVideoLoading4 = appVideoLoading4;
        this.appVideoStatus4 = appVideoStatus4;
        this.appVideoStatusText4 = appVideoStatusText4;
        this.customSubtitleTextView = customSubtitleTextView;
        this.flSeekLeft4 = flSeekLeft4;
        this.flSeekRight4 = flSeekRight4;
        this.hudView4 = hudView4;
        this.ivAudioSubtitleTrack4 = ivAudioSubtitleTrack4;
        this.ivBack4 = ivBack4;
        this.ivBackSettings4 = ivBackSettings4;
        this.ivChannelLogo4 = ivChannelLogo4;
        this.ivMoviePosterBox4 = ivMoviePosterBox4;
        this.ivPause4 = ivPause4;
        this.ivPlay4 = ivPlay4;
        this.ivRadio4 = ivRadio4;
        this.ivUnlockButton4 = ivUnlockButton4;
        this.layoutSubtitle4 = layoutSubtitle4;
        this.llAddChannel4 = llAddChannel4;
        this.llAspectRatio4 = llAspectRatio4;
        this.llAudioSubtitleSettings4 = llAudioSubtitleSettings4;
        this.llAudioSubtitleSettingsClick4 = llAudioSubtitleSettingsClick4;
        this.llBack4 = llBack4;
        this.llBackClick4 = llBackClick4;
        this.llBottomFooterIcons4 = llBottomFooterIcons4;
        this.llBrightness4 = llBrightness4;
        this.llCrop4 = llCrop4;
        this.llPausePlay4 = llPausePlay4;
        this.llPlayerFooter4 = llPlayerFooter4;
        this.llPlayerHeader4 = llPlayerHeader4;
        this.llPlayerHeaderFooter4 = llPlayerHeaderFooter4;
        this.llPlayerInnerIcons4 = llPlayerInnerIcons4;
        this.llScreenLocked4 = llScreenLocked4;
        this.llTopLeftBack4 = llTopLeftBack4;
        this.llTopRightSetting4 = llTopRightSetting4;
        this.llVolume4 = llVolume4;
        this.progressBar4 = progressBar4;
        this.rlEpgLayout4 = rlEpgLayout4;
        this.rlMoviePosterBox4 = rlMoviePosterBox4;
        this.rlSettingsBox4 = rlSettingsBox4;
        this.sbBrightness4 = sbBrightness4;
        this.sbVolume4 = sbVolume4;
        this.subtitleContainer = subtitleContainer;
        this.tempView4 = tempView4;
        this.tvBrightness4 = tvBrightness4;
        this.tvCurrentProgram4 = tvCurrentProgram4;
        this.tvCurrentTime4 = tvCurrentTime4;
        this.tvEpisodeName4 = tvEpisodeName4;
        this.tvNextProgram4 = tvNextProgram4;
        this.tvNextProgramTime4 = tvNextProgramTime4;
        this.tvSeekCountLeft4 = tvSeekCountLeft4;
        this.tvSeekCountRight4 = tvSeekCountRight4;
        this.tvSeekLeft4 = tvSeekLeft4;
        this.tvSeekRight4 = tvSeekRight4;
        this.tvVolume4 = tvVolume4;
        this.videoView4 = videoView4;
        this.viewDialogShadow4 = viewDialogShadow4;
    }

    /**
     * Returns the same object as getRootView, widened to View for callers that only need to attach
     * or show the layout.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    /**
     * Typed accessor for the root. It returns the same instance as appVideoBox4.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. The root's layout_ attributes are therefore not
     * resolved against any parent, and the caller must attach the returned root itself.
     */
    @NonNull
    public static SmartersPlayerviewMultiLayout4Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes attachToParent as false, so the null parent is never dereferenced by the addView
        // branch below.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartersPlayerviewMultiLayout4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot set to false, so inflate returns the layout's own root
        // rather than the parent. When a parent is given, it is still used to build layout params
        // for that root. Attaching is done by hand below, which guarantees bind receives the
        // inflated root and not the parent.
        View root = inflater.inflate(ResourceIds.layout.smarters_playerview_multi_layout_4, parent, false);
        // When attachToParent is true, the caller must supply a non-null parent, because addView
        // is called on it directly.
        if (attachToParent) {
            // Adds the root as the parent's last child, keeping the layout params that inflate
            // built from the parent.
            parent.addView(root);
        }
        // bind runs after the optional addView. A missing view is therefore reported only after
        // the root has already been added to the parent.
        return bind(root);
    }

    /**
     * Checks and wraps an existing view tree. Each step sets id, looks the view up under the root,
     * casts it, and leaves the labelled block on null. For example, if iv_pause_4 is absent, the
     * lookups up to iv_movie_poster_box_4 succeed, id is set to iv_pause_4, that lookup returns
     * null, and control breaks out. The thrown message then names the resource for iv_pause_4.
     * Only the first missing id is ever reported.
     */
    @NonNull
    public static SmartersPlayerviewMultiLayout4Binding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its value survives a break. Every step assigns id
        // before its lookup, so after a break id holds exactly the id that failed.
        int id;
        // The labelled block acts as a single exit for failures. Any break skips the constructor
        // call and falls through to the throw after the block, while the success path leaves only
        // by the return at its end.
        missingId: {
            id = ResourceIds.id.app_aspect_ratio_text_4;
            // The cast comes before the null check. A null result passes through the cast
            // unchanged, but a view of the wrong type throws ClassCastException here instead of
            // producing the missing-id message.
            TextView appAspectRatioText4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (appAspectRatioText4 == null) {
                break missingId;
            }

            // Uses the root directly, with no lookup and no null check, because the lookup helper
            // searches only below the root and could never return it. This cast has the same
            // ClassCastException risk as the one in the return statement.
            ConstraintLayout appVideoBox4 = (ConstraintLayout) rootView;

            id = ResourceIds.id.app_video_loading_4;
            ProgressBar appVideoLoading4 = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if (appVideoLoading4 == null) {
                break missingId;
            }

            id = ResourceIds.id.app_video_status_4;
            LinearLayout appVideoStatus4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (appVideoStatus4 == null) {
                break missingId;
            }

            id = ResourceIds.id.app_video_status_text_4;
            TextView appVideoStatusText4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (appVideoStatusText4 == null) {
                break missingId;
            }

            id = ResourceIds.id.custom_subtitle_text_view;
            TextView customSubtitleTextView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (customSubtitleTextView == null) {
                break missingId;
            }

            id = ResourceIds.id.fl_seek_left_4;
            FrameLayout flSeekLeft4 = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (flSeekLeft4 == null) {
                break missingId;
            }

            id = ResourceIds.id.fl_seek_right_4;
            FrameLayout flSeekRight4 = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (flSeekRight4 == null) {
                break missingId;
            }

            id = ResourceIds.id.hud_view_4;
            TableLayout hudView4 = (TableLayout) ViewFinder.findChildViewById(rootView, id);
            if (hudView4 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_audio_subtitle_track_4;
            ImageView ivAudioSubtitleTrack4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivAudioSubtitleTrack4 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_back_4;
            ImageView ivBack4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivBack4 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_back_settings_4;
            ImageView ivBackSettings4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivBackSettings4 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_channel_logo_4;
            ImageView ivChannelLogo4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivChannelLogo4 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_movie_poster_box_4;
            ImageView ivMoviePosterBox4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivMoviePosterBox4 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_pause_4;
            ImageView ivPause4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivPause4 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_play_4;
            ImageView ivPlay4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivPlay4 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_radio_4;
            ImageView ivRadio4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivRadio4 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_unlock_button_4;
            ImageView ivUnlockButton4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivUnlockButton4 == null) {
                break missingId;
            }

            id = ResourceIds.id.layout_subtitle_4;
            // Fetched as a plain View because the nested binding's bind takes a View and does its
            // own casts.
            View layoutSubtitle4 = ViewFinder.findChildViewById(rootView, id);
            if (layoutSubtitle4 == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups here. If both the included layout
            // and a later view in this layout are incomplete, the nested class's exception is the
            // one thrown.
            HpSubtitleLayoutTvBinding binding_layoutSubtitle4 = HpSubtitleLayoutTvBinding.bind(layoutSubtitle4);

            id = ResourceIds.id.ll_add_channel_4;
            LinearLayout llAddChannel4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llAddChannel4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_aspect_ratio_4;
            LinearLayout llAspectRatio4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llAspectRatio4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_audio_subtitle_settings_4;
            LinearLayout llAudioSubtitleSettings4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llAudioSubtitleSettings4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_audio_subtitle_settings_click_4;
            LinearLayout llAudioSubtitleSettingsClick4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llAudioSubtitleSettingsClick4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_back_4;
            LinearLayout llBack4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llBack4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_back_click_4;
            LinearLayout llBackClick4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llBackClick4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_bottom_footer_icons_4;
            LinearLayout llBottomFooterIcons4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llBottomFooterIcons4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_brightness_4;
            LinearLayout llBrightness4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llBrightness4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_crop_4;
            LinearLayout llCrop4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llCrop4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_pause_play_4;
            LinearLayout llPausePlay4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llPausePlay4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_footer_4;
            LinearLayout llPlayerFooter4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llPlayerFooter4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_header_4;
            LinearLayout llPlayerHeader4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llPlayerHeader4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_header_footer_4;
            LinearLayout llPlayerHeaderFooter4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llPlayerHeaderFooter4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_inner_icons_4;
            LinearLayout llPlayerInnerIcons4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llPlayerInnerIcons4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_screen_locked_4;
            LinearLayout llScreenLocked4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llScreenLocked4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_top_left_back_4;
            LinearLayout llTopLeftBack4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llTopLeftBack4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_top_right_setting_4;
            LinearLayout llTopRightSetting4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llTopRightSetting4 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_volume_4;
            LinearLayout llVolume4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llVolume4 == null) {
                break missingId;
            }

            id = ResourceIds.id.progressBar_4;
            ProgressBar progressBar4 = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if (progressBar4 == null) {
                break missingId;
            }

            id = ResourceIds.id.rl_epgLayout_4;
            RelativeLayout rlEpgLayout4 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlEpgLayout4 == null) {
                break missingId;
            }

            id = ResourceIds.id.rl_movie_poster_box_4;
            RelativeLayout rlMoviePosterBox4 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlMoviePosterBox4 == null) {
                break missingId;
            }

            id = ResourceIds.id.rl_settings_box_4;
            RelativeLayout rlSettingsBox4 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlSettingsBox4 == null) {
                break missingId;
            }

            id = ResourceIds.id.sb_brightness_4;
            SeekBar sbBrightness4 = (SeekBar) ViewFinder.findChildViewById(rootView, id);
            if (sbBrightness4 == null) {
                break missingId;
            }

            id = ResourceIds.id.sb_volume_4;
            SeekBar sbVolume4 = (SeekBar) ViewFinder.findChildViewById(rootView, id);
            if (sbVolume4 == null) {
                break missingId;
            }

            id = ResourceIds.id.subtitle_container;
            CardView subtitleContainer = (CardView) ViewFinder.findChildViewById(rootView, id);
            if (subtitleContainer == null) {
                break missingId;
            }

            id = ResourceIds.id.temp_view_4;
            LinearLayout tempView4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (tempView4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_brightness_4;
            TextView tvBrightness4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvBrightness4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_current_program_4;
            TextView tvCurrentProgram4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvCurrentProgram4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_current_time_4;
            TextView tvCurrentTime4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvCurrentTime4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_episode_name_4;
            TextView tvEpisodeName4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvEpisodeName4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_next_program_4;
            TextView tvNextProgram4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvNextProgram4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_next_program_time_4;
            TextView tvNextProgramTime4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvNextProgramTime4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_count_left_4;
            TextView tvSeekCountLeft4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSeekCountLeft4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_count_right_4;
            TextView tvSeekCountRight4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSeekCountRight4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_left_4;
            TextView tvSeekLeft4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSeekLeft4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_right_4;
            TextView tvSeekRight4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSeekRight4 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_volume_4;
            TextView tvVolume4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvVolume4 == null) {
                break missingId;
            }

            id = ResourceIds.id.video_view_4;
            // The cast to the custom player class is where a layout declaring a different view
            // type at video_view_4 would fail.
            SmartersPlayerIJKMultiscreen4 videoView4 =
                    (SmartersPlayerIJKMultiscreen4) ViewFinder.findChildViewById(rootView, id);
            if (videoView4 == null) {
                break missingId;
            }

            id = ResourceIds.id.viewDialogShadow4;
            // No cast, so only absence, not type, can fail this step.
            View viewDialogShadow4 = ViewFinder.findChildViewById(rootView, id);
            if (viewDialogShadow4 == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The root is cast to ConstraintLayout
            // for the rootView field and is also passed as appVideoBox4. binding_layoutSubtitle4,
            // the nested binding rather than the raw view, fills the layoutSubtitle4 slot.
            return new SmartersPlayerviewMultiLayout4Binding((ConstraintLayout) rootView, appAspectRatioText4,
                    appVideoBox4, appVideoLoading4, appVideoStatus4, appVideoStatusText4, customSubtitleTextView,
                    flSeekLeft4, flSeekRight4, hudView4, ivAudioSubtitleTrack4, ivBack4, ivBackSettings4,
                    ivChannelLogo4, ivMoviePosterBox4, ivPause4, ivPlay4, ivRadio4, ivUnlockButton4,
                    binding_layoutSubtitle4, llAddChannel4, llAspectRatio4, llAudioSubtitleSettings4,
                    llAudioSubtitleSettingsClick4, llBack4, llBackClick4, llBottomFooterIcons4, llBrightness4,
                    llCrop4, llPausePlay4, llPlayerFooter4, llPlayerHeader4, llPlayerHeaderFooter4, llPlayerInnerIcons4,
                    llScreenLocked4, llTopLeftBack4, llTopRightSetting4, llVolume4, progressBar4, rlEpgLayout4,
                    rlMoviePosterBox4, rlSettingsBox4, sbBrightness4, sbVolume4, subtitleContainer, tempView4,
                    tvBrightness4, tvCurrentProgram4, tvCurrentTime4, tvEpisodeName4, tvNextProgram4,
                    tvNextProgramTime4, tvSeekCountLeft4, tvSeekCountRight4, tvSeekLeft4, tvSeekRight4, tvVolume4,
                    videoView4, viewDialogShadow4);
        }
        // Reached only by a break. getResourceName turns the int id into its full
        // package:type/entry name for the message. If the id is not found in the resources,
        // getResourceName throws Resources.NotFoundException instead of this method's exception.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers of bind and both inflate overloads need no throws clause. For the
        // iv_pause_4 example above, the message ends with id/iv_pause_4.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * The name this file gives androidx's view lookup (bindings.ViewFinder in the source it was made from):
   * ViewBindings.findChildViewById under that name.
   */
  private static final class ViewFinder {
    /**
     * ViewBindings.findChildViewById returns null when rootView is not a ViewGroup. Otherwise it
     * asks each direct child's findViewById, so deeper descendants are matched but the root itself
     * never is. The generic return type lets each call site cast to its own field type, which is
     * where a type mismatch surfaces.
     */
    static <T extends View> T findChildViewById(View rootView, int id) {
      return ViewBindings.findChildViewById(rootView, id);
    }
  }
}
