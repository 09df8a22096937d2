/*
 * Gives typed, ready-made references to every view in the smarters_playerview_multi_layout_1
 * layout, so callers read fields instead of repeating findViewById calls and casts. An instance
 * comes either from inflate, which inflates the layout and then hands the root to bind, or from
 * bind on a view tree that is already inflated. bind looks up each required child by ID in a fixed
 * order, casts it to its declared type and passes everything to the private constructor, which
 * stores it in final fields. If any lookup returns null, bind stops at that ID and throws a
 * NullPointerException naming the resource, so no binding is ever built with a missing view. The
 * subtitle include is wrapped in its own nested HpSubtitleLayoutTvBinding, and the root
 * ConstraintLayout is reachable both through getRoot and through appVideoBox1.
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

import com.lanvovo.wesoprotvboxapp.R;
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerIJKMultiscreen1;

/**
 * Every field is final and set once in the private constructor, so a binding never changes which
 * views it points to. Keep one instance per inflated tree and read its fields from there.
 */
public final class SmartersPlayerviewMultiLayout1Binding {
    /**
     * The top of the bound tree. It stays private and is exposed only through getRoot, while the
     * same object is also published as appVideoBox1.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is filled by bind from a lookup that must succeed, so code holding a
     * binding can use these fields without null checks.
     */
    @NonNull
    public final TextView appAspectRatioText1;

    /**
     * This is not a separate child. bind casts the root view itself into this field, so it is
     * identical to what getRoot returns, and changing its layout parameters or visibility affects
     * the whole tree.
     */
    @NonNull
    public final ConstraintLayout appVideoBox1;

    @NonNull
    public final ProgressBar appVideoLoading1;

    @NonNull
    public final LinearLayout appVideoStatus1;

    @NonNull
    public final TextView appVideoStatusText1;

    /**
     * Unlike its neighbours, this field and subtitleContainer are looked up by IDs without the _1
     * suffix. A rename in the layout must match these exact IDs or bind fails.
     */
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
     * Holds a nested binding rather than a view: bind finds the included view by layout_subtitle_1
     * and passes it to HpSubtitleLayoutTvBinding.bind, so the included layout's own children are
     * reached through this object.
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
     * Typed as the custom SmartersPlayerIJKMultiscreen1 view, so the element with ID video_view_1
     * must be that class or a subclass, otherwise the cast in bind throws ClassCastException.
     */
    @NonNull
    public final SmartersPlayerIJKMultiscreen1 videoView1;

    /**
     * Declared as a plain View, so bind applies no cast and any view class with this ID satisfies
     * it.
     */
    @NonNull
    public final View viewDialogShadow1;

    /**
     * Private so that bind is the only way to build an instance, which is what guarantees every
     * argument was found. The parameter order is positional and must stay in step with the call at
     * the end of bind. Adding a view means touching the field, this parameter list, the assignment
     * and that call in the same position.
     */
    private SmartersPlayerviewMultiLayout1Binding(@NonNull ConstraintLayout rootView,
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
            @NonNull SmartersPlayerIJKMultiscreen1 videoView1, @NonNull View viewDialogShadow1) {
        // Each assignment copies one argument into the field of the same name. A parameter missing
        // here would leave its final field unassigned, and the class would not compile.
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
        this.videoView1 = videoView1;
        this.viewDialogShadow1 = viewDialogShadow1;
    }

    /**
     * Returns the same ConstraintLayout that was passed to bind, or that inflate created. This is
     * the view to give to setContentView or to add to a container.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root receives no layout parameters generated by a
     * container. The caller must attach getRoot() somewhere itself.
     */
    @NonNull
    public static SmartersPlayerviewMultiLayout1Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true, the code
     * calls parent.addView, so a null parent throws NullPointerException.
     */
    @NonNull
    public static SmartersPlayerviewMultiLayout1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets LayoutInflater build layout parameters
        // suited to that parent while still returning the inflated root. Inflating with attach set
        // to true would return parent instead, and bind would then look in the wrong tree.
        View root = inflater.inflate(R.layout.smarters_playerview_multi_layout_1, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation. bind runs on the root either way, so the
            // lookups do not depend on whether the view is in a window yet.
            parent.addView(root);
        }
        // Any missing required ID makes bind throw here, so inflate either returns a complete
        // binding or propagates that exception.
        return bind(root);
    }

    @NonNull
    public static SmartersPlayerviewMultiLayout1Binding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed. The error path below reads it from here.
        int id;
        // Labeled block used as a forward jump. Each failed lookup executes break missingId, which
        // skips the return at the end and lands on the code that throws. Normal completion only
        // ever leaves through that return.
        missingId: {
            id = R.id.app_aspect_ratio_text_1;
            // Each lookup follows the same shape: set id, find the child under the root, cast, and
            // break on null. A view with the right ID but a different class fails at the cast with
            // ClassCastException rather than with the NullPointerException below.
            TextView appAspectRatioText1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (appAspectRatioText1 == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so this line throws ClassCastException if
            // the inflated root is not a ConstraintLayout, before any remaining child lookups run.
            ConstraintLayout appVideoBox1 = (ConstraintLayout) rootView;

            // Lookups run in the same order as the constructor parameters. With two IDs missing,
            // for example app_video_loading_1 and tv_volume_1, only app_video_loading_1 is
            // reported, because the first break ends the search.
            id = R.id.app_video_loading_1;
            ProgressBar appVideoLoading1 = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if (appVideoLoading1 == null) {
                break missingId;
            }

            id = R.id.app_video_status_1;
            LinearLayout appVideoStatus1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (appVideoStatus1 == null) {
                break missingId;
            }

            id = R.id.app_video_status_text_1;
            TextView appVideoStatusText1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (appVideoStatusText1 == null) {
                break missingId;
            }

            id = R.id.custom_subtitle_text_view;
            TextView customSubtitleTextView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (customSubtitleTextView == null) {
                break missingId;
            }

            id = R.id.fl_seek_left_1;
            FrameLayout flSeekLeft1 = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (flSeekLeft1 == null) {
                break missingId;
            }

            id = R.id.fl_seek_right_1;
            FrameLayout flSeekRight1 = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (flSeekRight1 == null) {
                break missingId;
            }

            id = R.id.hud_view_1;
            TableLayout hudView1 = (TableLayout) ViewFinder.findChildViewById(rootView, id);
            if (hudView1 == null) {
                break missingId;
            }

            id = R.id.iv_audio_subtitle_track_1;
            ImageView ivAudioSubtitleTrack1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivAudioSubtitleTrack1 == null) {
                break missingId;
            }

            id = R.id.iv_back_1;
            ImageView ivBack1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivBack1 == null) {
                break missingId;
            }

            id = R.id.iv_back_settings_1;
            ImageView ivBackSettings1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivBackSettings1 == null) {
                break missingId;
            }

            id = R.id.iv_channel_logo_1;
            ImageView ivChannelLogo1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivChannelLogo1 == null) {
                break missingId;
            }

            id = R.id.iv_movie_poster_box_1;
            ImageView ivMoviePosterBox1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivMoviePosterBox1 == null) {
                break missingId;
            }

            id = R.id.iv_pause_1;
            ImageView ivPause1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivPause1 == null) {
                break missingId;
            }

            id = R.id.iv_play_1;
            ImageView ivPlay1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivPlay1 == null) {
                break missingId;
            }

            id = R.id.iv_radio_1;
            ImageView ivRadio1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivRadio1 == null) {
                break missingId;
            }

            id = R.id.iv_unlock_button_1;
            ImageView ivUnlockButton1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivUnlockButton1 == null) {
                break missingId;
            }

            id = R.id.layout_subtitle_1;
            // Kept as an untyped View, because it is not stored directly but only used as the root
            // handed to the nested binding on the next line.
            View layoutSubtitle1 = ViewFinder.findChildViewById(rootView, id);
            if (layoutSubtitle1 == null) {
                break missingId;
            }
            // The nested bind runs immediately, before the remaining lookups below it. Any
            // exception it throws therefore surfaces ahead of a missing ID later in this list.
            HpSubtitleLayoutTvBinding binding_layoutSubtitle1 = HpSubtitleLayoutTvBinding.bind(layoutSubtitle1);

            id = R.id.ll_add_channel_1;
            LinearLayout llAddChannel1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llAddChannel1 == null) {
                break missingId;
            }

            id = R.id.ll_aspect_ratio_1;
            LinearLayout llAspectRatio1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llAspectRatio1 == null) {
                break missingId;
            }

            id = R.id.ll_audio_subtitle_settings_1;
            LinearLayout llAudioSubtitleSettings1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llAudioSubtitleSettings1 == null) {
                break missingId;
            }

            id = R.id.ll_audio_subtitle_settings_click_1;
            LinearLayout llAudioSubtitleSettingsClick1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llAudioSubtitleSettingsClick1 == null) {
                break missingId;
            }

            id = R.id.ll_back_1;
            LinearLayout llBack1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llBack1 == null) {
                break missingId;
            }

            id = R.id.ll_back_click_1;
            LinearLayout llBackClick1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llBackClick1 == null) {
                break missingId;
            }

            id = R.id.ll_bottom_footer_icons_1;
            LinearLayout llBottomFooterIcons1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llBottomFooterIcons1 == null) {
                break missingId;
            }

            id = R.id.ll_brightness_1;
            LinearLayout llBrightness1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llBrightness1 == null) {
                break missingId;
            }

            id = R.id.ll_crop_1;
            LinearLayout llCrop1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llCrop1 == null) {
                break missingId;
            }

            id = R.id.ll_pause_play_1;
            LinearLayout llPausePlay1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llPausePlay1 == null) {
                break missingId;
            }

            id = R.id.ll_player_footer_1;
            LinearLayout llPlayerFooter1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llPlayerFooter1 == null) {
                break missingId;
            }

            id = R.id.ll_player_header_1;
            LinearLayout llPlayerHeader1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llPlayerHeader1 == null) {
                break missingId;
            }

            id = R.id.ll_player_header_footer_1;
            LinearLayout llPlayerHeaderFooter1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llPlayerHeaderFooter1 == null) {
                break missingId;
            }

            id = R.id.ll_player_inner_icons_1;
            LinearLayout llPlayerInnerIcons1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llPlayerInnerIcons1 == null) {
                break missingId;
            }

            id = R.id.ll_screen_locked_1;
            LinearLayout llScreenLocked1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llScreenLocked1 == null) {
                break missingId;
            }

            id = R.id.ll_top_left_back_1;
            LinearLayout llTopLeftBack1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llTopLeftBack1 == null) {
                break missingId;
            }

            id = R.id.ll_top_right_setting_1;
            LinearLayout llTopRightSetting1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llTopRightSetting1 == null) {
                break missingId;
            }

            id = R.id.ll_volume_1;
            LinearLayout llVolume1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llVolume1 == null) {
                break missingId;
            }

            // The lookup order follows the alphabetical order of the field names, not the position
            // of the views in the layout. New entries should keep to that order so that they match
            // the constructor.
            id = R.id.progressBar_1;
            ProgressBar progressBar1 = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            id = R.id.rl_epgLayout_1;
            RelativeLayout rlEpgLayout1 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlEpgLayout1 == null) {
                break missingId;
            }

            id = R.id.rl_movie_poster_box_1;
            RelativeLayout rlMoviePosterBox1 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlMoviePosterBox1 == null) {
                break missingId;
            }

            id = R.id.rl_settings_box_1;
            RelativeLayout rlSettingsBox1 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlSettingsBox1 == null) {
                break missingId;
            }

            id = R.id.sb_brightness_1;
            SeekBar sbBrightness1 = (SeekBar) ViewFinder.findChildViewById(rootView, id);
            if (sbBrightness1 == null) {
                break missingId;
            }

            id = R.id.sb_volume_1;
            SeekBar sbVolume1 = (SeekBar) ViewFinder.findChildViewById(rootView, id);
            if (sbVolume1 == null) {
                break missingId;
            }

            // Looks up subtitle_container with the shared suffix-free naming that
            // customSubtitleTextView also uses, and casts it to CardView.
            id = R.id.subtitle_container;
            CardView subtitleContainer = (CardView) ViewFinder.findChildViewById(rootView, id);
            if (subtitleContainer == null) {
                break missingId;
            }

            id = R.id.temp_view_1;
            LinearLayout tempView1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (tempView1 == null) {
                break missingId;
            }

            id = R.id.tv_brightness_1;
            TextView tvBrightness1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvBrightness1 == null) {
                break missingId;
            }

            id = R.id.tv_current_program_1;
            TextView tvCurrentProgram1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvCurrentProgram1 == null) {
                break missingId;
            }

            id = R.id.tv_current_time_1;
            TextView tvCurrentTime1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvCurrentTime1 == null) {
                break missingId;
            }

            id = R.id.tv_episode_name_1;
            TextView tvEpisodeName1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvEpisodeName1 == null) {
                break missingId;
            }

            id = R.id.tv_next_program_1;
            TextView tvNextProgram1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvNextProgram1 == null) {
                break missingId;
            }

            id = R.id.tv_next_program_time_1;
            TextView tvNextProgramTime1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvNextProgramTime1 == null) {
                break missingId;
            }

            id = R.id.tv_seek_count_left_1;
            TextView tvSeekCountLeft1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSeekCountLeft1 == null) {
                break missingId;
            }

            id = R.id.tv_seek_count_right_1;
            TextView tvSeekCountRight1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSeekCountRight1 == null) {
                break missingId;
            }

            id = R.id.tv_seek_left_1;
            TextView tvSeekLeft1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSeekLeft1 == null) {
                break missingId;
            }

            id = R.id.tv_seek_right_1;
            TextView tvSeekRight1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSeekRight1 == null) {
                break missingId;
            }

            id = R.id.tv_volume_1;
            TextView tvVolume1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvVolume1 == null) {
                break missingId;
            }

            id = R.id.video_view_1;
            // The explicit cast ties this binding to SmartersPlayerIJKMultiscreen1. If the layout
            // swaps in another player view class, this line must change as well.
            SmartersPlayerIJKMultiscreen1 videoView1 = (SmartersPlayerIJKMultiscreen1) ViewFinder.findChildViewById(rootView, id);
            if (videoView1 == null) {
                break missingId;
            }

            id = R.id.viewDialogShadow1;
            // No cast is needed for a plain View field, so only a missing ID can stop the method
            // at this point.
            View viewDialogShadow1 = ViewFinder.findChildViewById(rootView, id);
            if (viewDialogShadow1 == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view. The root is cast again for the
            // rootView parameter, and appVideoBox1 is that same object, so both arguments refer to
            // one view.
            return new SmartersPlayerviewMultiLayout1Binding((ConstraintLayout) rootView, appAspectRatioText1,
                    appVideoBox1, appVideoLoading1, appVideoStatus1, appVideoStatusText1, customSubtitleTextView,
                    flSeekLeft1, flSeekRight1, hudView1, ivAudioSubtitleTrack1, ivBack1, ivBackSettings1,
                    ivChannelLogo1, ivMoviePosterBox1, ivPause1, ivPlay1, ivRadio1, ivUnlockButton1,
                    binding_layoutSubtitle1, llAddChannel1, llAspectRatio1, llAudioSubtitleSettings1,
                    llAudioSubtitleSettingsClick1, llBack1, llBackClick1, llBottomFooterIcons1, llBrightness1,
                    llCrop1, llPausePlay1, llPlayerFooter1, llPlayerHeader1, llPlayerHeaderFooter1,
                    llPlayerInnerIcons1, llScreenLocked1, llTopLeftBack1, llTopRightSetting1, llVolume1,
                    progressBar1, rlEpgLayout1, rlMoviePosterBox1, rlSettingsBox1, sbBrightness1, sbVolume1,
                    subtitleContainer, tempView1, tvBrightness1, tvCurrentProgram1, tvCurrentTime1,
                    tvEpisodeName1, tvNextProgram1, tvNextProgramTime1, tvSeekCountLeft1, tvSeekCountRight1,
                    tvSeekLeft1, tvSeekRight1, tvVolume1, videoView1, viewDialogShadow1);
        }
        // Turns the failing numeric ID back into its resource name, in the form
        // package:type/entry. For example, a missing tv_volume_1 yields a name ending in
        // id/tv_volume_1, which is easier to trace than the number.
        String missingId = rootView.getResources().getResourceName(id);
        // Uses NullPointerException so the failure reads as a required view being absent. Callers
        // that want to tolerate a different layout variant have to catch this exception around
        // bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * The name this file gives androidx's view lookup (viewbinding.ViewFinder in the source it was made from):
   * ViewBindings.findChildViewById under that name.
   */
  private static final class ViewFinder {
    /**
     * Delegates to androidx ViewBindings.findChildViewById, which searches the views under
     * rootView for the ID. It returns null instead of throwing when nothing matches, and every
     * caller in bind checks for that null.
     */
    static <T extends View> T findChildViewById(View rootView, int id) {
      return ViewBindings.findChildViewById(rootView, id);
    }
  }
}
