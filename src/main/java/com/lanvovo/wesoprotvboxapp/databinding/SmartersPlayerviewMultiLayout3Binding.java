/*
 * Finds and holds typed references to the named child views of one inflated player layout, so
 * callers use fields instead of repeated lookups. Callers reach it through inflate, which inflates
 * the layout resource and may attach it to a parent, or through bind on a tree that is already
 * inflated. Both paths end in bind, which looks up each child id in a fixed order, casts the
 * result and only then calls the private constructor. The first id that is not found stops binding
 * with an exception that names that resource, so an instance exists only when all lookups
 * succeeded. The included subtitle layout gets its own nested binding, and the root view also
 * serves as the video box field.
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
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerIJKMultiscreen3;

public final class SmartersPlayerviewMultiLayout3Binding {
    /**
     * The root of the inflated tree. bind casts rootView to ConstraintLayout before building the
     * binding, so a root of any other class fails with a ClassCastException and no binding is
     * made.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView appAspectRatioText3;

    /**
     * This is the same object as rootView, not a separate child. bind assigns the cast root here
     * instead of searching for it, so any change made through this field changes the whole layout
     * root.
     */
    @NonNull
    public final ConstraintLayout appVideoBox3;

    @NonNull
    public final ProgressBar appVideoLoading3;

    @NonNull
    public final LinearLayout appVideoStatus3;

    @NonNull
    public final TextView appVideoStatusText3;

    @NonNull
    public final TextView customSubtitleTextView;

    @NonNull
    public final FrameLayout flSeekLeft3;

    @NonNull
    public final FrameLayout flSeekRight3;

    @NonNull
    public final TableLayout hudView3;

    @NonNull
    public final ImageView ivAudioSubtitleTrack3;

    @NonNull
    public final ImageView ivBack3;

    @NonNull
    public final ImageView ivBackSettings3;

    @NonNull
    public final ImageView ivChannelLogo3;

    @NonNull
    public final ImageView ivMoviePosterBox3;

    @NonNull
    public final ImageView ivPause3;

    @NonNull
    public final ImageView ivPlay3;

    @NonNull
    public final ImageView ivRadio3;

    @NonNull
    public final ImageView ivUnlockButton3;

    /**
     * Not a view but the binding of an included layout. Its own children are reached through this
     * object's fields, which HpSubtitleLayoutTvBinding.bind builds from the view found under
     * layout_subtitle_3.
     */
    @NonNull
    public final HpSubtitleLayoutTvBinding layoutSubtitle3;

    @NonNull
    public final LinearLayout llAddChannel3;

    @NonNull
    public final LinearLayout llAspectRatio3;

    @NonNull
    public final LinearLayout llAudioSubtitleSettings3;

    @NonNull
    public final LinearLayout llAudioSubtitleSettingsClick3;

    @NonNull
    public final LinearLayout llBack3;

    @NonNull
    public final LinearLayout llBackClick3;

    @NonNull
    public final LinearLayout llBottomFooterIcons3;

    @NonNull
    public final LinearLayout llBrightness3;

    @NonNull
    public final LinearLayout llCrop3;

    @NonNull
    public final LinearLayout llPausePlay3;

    @NonNull
    public final LinearLayout llPlayerFooter3;

    @NonNull
    public final LinearLayout llPlayerHeader3;

    @NonNull
    public final LinearLayout llPlayerHeaderFooter3;

    @NonNull
    public final LinearLayout llPlayerInnerIcons3;

    @NonNull
    public final LinearLayout llScreenLocked3;

    @NonNull
    public final LinearLayout llTopLeftBack3;

    @NonNull
    public final LinearLayout llTopRightSetting3;

    @NonNull
    public final LinearLayout llVolume3;

    @NonNull
    public final ProgressBar progressBar3;

    @NonNull
    public final RelativeLayout rlEpgLayout3;

    @NonNull
    public final RelativeLayout rlMoviePosterBox3;

    @NonNull
    public final RelativeLayout rlSettingsBox3;

    @NonNull
    public final SeekBar sbBrightness3;

    @NonNull
    public final SeekBar sbVolume3;

    @NonNull
    public final CardView subtitleContainer;

    @NonNull
    public final LinearLayout tempView3;

    @NonNull
    public final TextView tvBrightness3;

    @NonNull
    public final TextView tvCurrentProgram3;

    @NonNull
    public final TextView tvCurrentTime3;

    @NonNull
    public final TextView tvEpisodeName3;

    @NonNull
    public final TextView tvNextProgram3;

    @NonNull
    public final TextView tvNextProgramTime3;

    @NonNull
    public final TextView tvSeekCountLeft3;

    @NonNull
    public final TextView tvSeekCountRight3;

    @NonNull
    public final TextView tvSeekLeft3;

    @NonNull
    public final TextView tvSeekRight3;

    @NonNull
    public final TextView tvVolume3;

    /**
     * Typed as the app's SmartersPlayerIJKMultiscreen3. bind casts the view found at video_view_3
     * to this class, so the layout has to declare that class, or a subclass of it, at that id.
     */
    @NonNull
    public final SmartersPlayerIJKMultiscreen3 videoView3;

    /**
     * Kept as a plain View because bind never casts it. A view of any class at viewDialogShadow3
     * passes the lookup.
     */
    @NonNull
    public final View viewDialogShadow3;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so no argument here
     * is null. The references are stored without further checks. The argument list in bind must
     * follow this parameter order. Many neighbouring parameters share a type, such as the run of
     * LinearLayouts, so swapping two of them would still compile and would bind the wrong view to
     * a field.
     */
    private SmartersPlayerviewMultiLayout3Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView appAspectRatioText3, @NonNull ConstraintLayout appVideoBox3,
            @NonNull ProgressBar appVideoLoading3, @NonNull LinearLayout appVideoStatus3,
            @NonNull TextView appVideoStatusText3, @NonNull TextView customSubtitleTextView,
            @NonNull FrameLayout flSeekLeft3, @NonNull FrameLayout flSeekRight3,
            @NonNull TableLayout hudView3, @NonNull ImageView ivAudioSubtitleTrack3,
            @NonNull ImageView ivBack3, @NonNull ImageView ivBackSettings3,
            @NonNull ImageView ivChannelLogo3, @NonNull ImageView ivMoviePosterBox3,
            @NonNull ImageView ivPause3, @NonNull ImageView ivPlay3, @NonNull ImageView ivRadio3,
            @NonNull ImageView ivUnlockButton3, @NonNull HpSubtitleLayoutTvBinding layoutSubtitle3,
            @NonNull LinearLayout llAddChannel3, @NonNull LinearLayout llAspectRatio3,
            @NonNull LinearLayout llAudioSubtitleSettings3,
            @NonNull LinearLayout llAudioSubtitleSettingsClick3, @NonNull LinearLayout llBack3,
            @NonNull LinearLayout llBackClick3, @NonNull LinearLayout llBottomFooterIcons3,
            @NonNull LinearLayout llBrightness3, @NonNull LinearLayout llCrop3,
            @NonNull LinearLayout llPausePlay3, @NonNull LinearLayout llPlayerFooter3,
            @NonNull LinearLayout llPlayerHeader3, @NonNull LinearLayout llPlayerHeaderFooter3,
            @NonNull LinearLayout llPlayerInnerIcons3, @NonNull LinearLayout llScreenLocked3,
            @NonNull LinearLayout llTopLeftBack3, @NonNull LinearLayout llTopRightSetting3,
            @NonNull LinearLayout llVolume3, @NonNull ProgressBar progressBar3,
            @NonNull RelativeLayout rlEpgLayout3, @NonNull RelativeLayout rlMoviePosterBox3,
            @NonNull RelativeLayout rlSettingsBox3, @NonNull SeekBar sbBrightness3,
            @NonNull SeekBar sbVolume3, @NonNull CardView subtitleContainer,
            @NonNull LinearLayout tempView3, @NonNull TextView tvBrightness3,
            @NonNull TextView tvCurrentProgram3, @NonNull TextView tvCurrentTime3,
            @NonNull TextView tvEpisodeName3, @NonNull TextView tvNextProgram3,
            @NonNull TextView tvNextProgramTime3, @NonNull TextView tvSeekCountLeft3,
            @NonNull TextView tvSeekCountRight3, @NonNull TextView tvSeekLeft3,
            @NonNull TextView tvSeekRight3, @NonNull TextView tvVolume3,
            @NonNull SmartersPlayerIJKMultiscreen3 videoView3, @NonNull View viewDialogShadow3) {
        // Each field keeps its view for as long as the binding lives. Holding a binding therefore
        // keeps the whole inflated view tree reachable.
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
        this.videoView3 = videoView3;
        this.viewDialogShadow3 = viewDialogShadow3;
    }

    /**
     * Returns the same object as getRootLayout, widened to View for callers that only need the
     * general type.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Typed access to the root. The object returned is also the one stored in appVideoBox3.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. Without a parent, the root gets no layout params
     * from one, and the caller must add the returned root to a container itself.
     */
    @NonNull
    public static SmartersPlayerviewMultiLayout3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout resource, then binds it. parent may be null only when attachToParent is
     * false, because attaching calls parent.addView.
     */
    @NonNull
    public static SmartersPlayerviewMultiLayout3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. A non-null parent is still used to build the
        // root's layout params, and attachment happens by hand just below, so the root is added to
        // the parent at most once.
        View root = inflater.inflate(ResourceIds.layout.smarters_playerview_multi_layout_3, parent, false);
        // When attachToParent is true, the root is added to the parent before bind runs. If bind
        // then throws for a missing view, the root stays attached to the parent although no
        // binding is returned.
        if (attachToParent) {
            parent.addView(root);
        }
        // All child lookups happen in bind. Any exception it throws passes straight out of inflate
        // to the caller.
        return bind(root);
    }

    /**
     * Resolves every required child of rootView and returns the binding. rootView must be a
     * ConstraintLayout, and each view found must fit its field's type. A view of the wrong type
     * raises a ClassCastException at its cast, not the missing-view error at the end of this
     * method.
     */
    @NonNull
    public static SmartersPlayerviewMultiLayout3Binding bind(@NonNull View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // Labeled block. id is assigned just before each lookup, so when a failed lookup breaks
        // out of the block, id still holds the id that failed. Control never falls off the end of
        // the block normally, because its last statement returns.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss. For example, if both
            // iv_play_3 and tv_volume_3 are absent, only iv_play_3 is reported, because it is
            // checked first and the later lookup never runs.
            id = ResourceIds.id.app_aspect_ratio_text_3;
            TextView appAspectRatioText3 = (TextView) ChildViews.findById(rootView, id);
            if (appAspectRatioText3 == null) {
                break missingId;
            }

            // The video box is not looked up. The root itself is used, and this cast is where a
            // root of another type fails, before any later lookups run.
            ConstraintLayout appVideoBox3 = (ConstraintLayout) rootView;

            // Every block from here on follows the same pattern: set id, look up the view, cast
            // it, break on null. A view that exists but has the wrong class fails at the cast
            // before the null test is reached.
            id = ResourceIds.id.app_video_loading_3;
            ProgressBar appVideoLoading3 = (ProgressBar) ChildViews.findById(rootView, id);
            if (appVideoLoading3 == null) {
                break missingId;
            }

            id = ResourceIds.id.app_video_status_3;
            LinearLayout appVideoStatus3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (appVideoStatus3 == null) {
                break missingId;
            }

            id = ResourceIds.id.app_video_status_text_3;
            TextView appVideoStatusText3 = (TextView) ChildViews.findById(rootView, id);
            if (appVideoStatusText3 == null) {
                break missingId;
            }

            // This view is required like the others, although its id, like subtitle_container
            // further down, has no trailing number.
            id = ResourceIds.id.custom_subtitle_text_view;
            TextView customSubtitleTextView = (TextView) ChildViews.findById(rootView, id);
            if (customSubtitleTextView == null) {
                break missingId;
            }

            id = ResourceIds.id.fl_seek_left_3;
            FrameLayout flSeekLeft3 = (FrameLayout) ChildViews.findById(rootView, id);
            if (flSeekLeft3 == null) {
                break missingId;
            }

            id = ResourceIds.id.fl_seek_right_3;
            FrameLayout flSeekRight3 = (FrameLayout) ChildViews.findById(rootView, id);
            if (flSeekRight3 == null) {
                break missingId;
            }

            id = ResourceIds.id.hud_view_3;
            TableLayout hudView3 = (TableLayout) ChildViews.findById(rootView, id);
            if (hudView3 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_audio_subtitle_track_3;
            ImageView ivAudioSubtitleTrack3 = (ImageView) ChildViews.findById(rootView, id);
            if (ivAudioSubtitleTrack3 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_back_3;
            ImageView ivBack3 = (ImageView) ChildViews.findById(rootView, id);
            if (ivBack3 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_back_settings_3;
            ImageView ivBackSettings3 = (ImageView) ChildViews.findById(rootView, id);
            if (ivBackSettings3 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_channel_logo_3;
            ImageView ivChannelLogo3 = (ImageView) ChildViews.findById(rootView, id);
            if (ivChannelLogo3 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_movie_poster_box_3;
            ImageView ivMoviePosterBox3 = (ImageView) ChildViews.findById(rootView, id);
            if (ivMoviePosterBox3 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_pause_3;
            ImageView ivPause3 = (ImageView) ChildViews.findById(rootView, id);
            if (ivPause3 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_play_3;
            ImageView ivPlay3 = (ImageView) ChildViews.findById(rootView, id);
            if (ivPlay3 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_radio_3;
            ImageView ivRadio3 = (ImageView) ChildViews.findById(rootView, id);
            if (ivRadio3 == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_unlock_button_3;
            ImageView ivUnlockButton3 = (ImageView) ChildViews.findById(rootView, id);
            if (ivUnlockButton3 == null) {
                break missingId;
            }

            // The include is found first as a plain View so that it can be handed to its own
            // binding class, not cast to a widget type.
            id = ResourceIds.id.layout_subtitle_3;
            View layoutSubtitle3 = ChildViews.findById(rootView, id);
            if (layoutSubtitle3 == null) {
                break missingId;
            }
            // The include's children are resolved inside HpSubtitleLayoutTvBinding.bind. Nothing
            // here catches an exception from that call, so it leaves this method directly, without
            // going through the missing-id path below.
            HpSubtitleLayoutTvBinding binding_layoutSubtitle3 = HpSubtitleLayoutTvBinding.bind(layoutSubtitle3);

            id = ResourceIds.id.ll_add_channel_3;
            LinearLayout llAddChannel3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llAddChannel3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_aspect_ratio_3;
            LinearLayout llAspectRatio3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llAspectRatio3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_audio_subtitle_settings_3;
            LinearLayout llAudioSubtitleSettings3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llAudioSubtitleSettings3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_audio_subtitle_settings_click_3;
            LinearLayout llAudioSubtitleSettingsClick3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llAudioSubtitleSettingsClick3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_back_3;
            LinearLayout llBack3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llBack3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_back_click_3;
            LinearLayout llBackClick3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llBackClick3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_bottom_footer_icons_3;
            LinearLayout llBottomFooterIcons3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llBottomFooterIcons3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_brightness_3;
            LinearLayout llBrightness3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llBrightness3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_crop_3;
            LinearLayout llCrop3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llCrop3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_pause_play_3;
            LinearLayout llPausePlay3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llPausePlay3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_footer_3;
            LinearLayout llPlayerFooter3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llPlayerFooter3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_header_3;
            LinearLayout llPlayerHeader3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llPlayerHeader3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_header_footer_3;
            LinearLayout llPlayerHeaderFooter3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llPlayerHeaderFooter3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_player_inner_icons_3;
            LinearLayout llPlayerInnerIcons3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llPlayerInnerIcons3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_screen_locked_3;
            LinearLayout llScreenLocked3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llScreenLocked3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_top_left_back_3;
            LinearLayout llTopLeftBack3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llTopLeftBack3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_top_right_setting_3;
            LinearLayout llTopRightSetting3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llTopRightSetting3 == null) {
                break missingId;
            }

            id = ResourceIds.id.ll_volume_3;
            LinearLayout llVolume3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (llVolume3 == null) {
                break missingId;
            }

            id = ResourceIds.id.progressBar_3;
            ProgressBar progressBar3 = (ProgressBar) ChildViews.findById(rootView, id);
            if (progressBar3 == null) {
                break missingId;
            }

            id = ResourceIds.id.rl_epgLayout_3;
            RelativeLayout rlEpgLayout3 = (RelativeLayout) ChildViews.findById(rootView, id);
            if (rlEpgLayout3 == null) {
                break missingId;
            }

            id = ResourceIds.id.rl_movie_poster_box_3;
            RelativeLayout rlMoviePosterBox3 = (RelativeLayout) ChildViews.findById(rootView, id);
            if (rlMoviePosterBox3 == null) {
                break missingId;
            }

            id = ResourceIds.id.rl_settings_box_3;
            RelativeLayout rlSettingsBox3 = (RelativeLayout) ChildViews.findById(rootView, id);
            if (rlSettingsBox3 == null) {
                break missingId;
            }

            id = ResourceIds.id.sb_brightness_3;
            SeekBar sbBrightness3 = (SeekBar) ChildViews.findById(rootView, id);
            if (sbBrightness3 == null) {
                break missingId;
            }

            id = ResourceIds.id.sb_volume_3;
            SeekBar sbVolume3 = (SeekBar) ChildViews.findById(rootView, id);
            if (sbVolume3 == null) {
                break missingId;
            }

            // This is the only CardView lookup. The cast means the layout must declare a CardView,
            // or a subclass, at subtitle_container.
            id = ResourceIds.id.subtitle_container;
            CardView subtitleContainer = (CardView) ChildViews.findById(rootView, id);
            if (subtitleContainer == null) {
                break missingId;
            }

            id = ResourceIds.id.temp_view_3;
            LinearLayout tempView3 = (LinearLayout) ChildViews.findById(rootView, id);
            if (tempView3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_brightness_3;
            TextView tvBrightness3 = (TextView) ChildViews.findById(rootView, id);
            if (tvBrightness3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_current_program_3;
            TextView tvCurrentProgram3 = (TextView) ChildViews.findById(rootView, id);
            if (tvCurrentProgram3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_current_time_3;
            TextView tvCurrentTime3 = (TextView) ChildViews.findById(rootView, id);
            if (tvCurrentTime3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_episode_name_3;
            TextView tvEpisodeName3 = (TextView) ChildViews.findById(rootView, id);
            if (tvEpisodeName3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_next_program_3;
            TextView tvNextProgram3 = (TextView) ChildViews.findById(rootView, id);
            if (tvNextProgram3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_next_program_time_3;
            TextView tvNextProgramTime3 = (TextView) ChildViews.findById(rootView, id);
            if (tvNextProgramTime3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_count_left_3;
            TextView tvSeekCountLeft3 = (TextView) ChildViews.findById(rootView, id);
            if (tvSeekCountLeft3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_count_right_3;
            TextView tvSeekCountRight3 = (TextView) ChildViews.findById(rootView, id);
            if (tvSeekCountRight3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_left_3;
            TextView tvSeekLeft3 = (TextView) ChildViews.findById(rootView, id);
            if (tvSeekLeft3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_seek_right_3;
            TextView tvSeekRight3 = (TextView) ChildViews.findById(rootView, id);
            if (tvSeekRight3 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_volume_3;
            TextView tvVolume3 = (TextView) ChildViews.findById(rootView, id);
            if (tvVolume3 == null) {
                break missingId;
            }

            // Cast to the app's player view. A plain view at this id would fail the cast instead
            // of triggering the missing-view error.
            id = ResourceIds.id.video_view_3;
            SmartersPlayerIJKMultiscreen3 videoView3 = (SmartersPlayerIJKMultiscreen3) ChildViews.findById(rootView, id);
            if (videoView3 == null) {
                break missingId;
            }

            // The last lookup. It keeps the result as a View, so the class declared in the layout
            // for this id does not matter, only whether the view is present.
            id = ResourceIds.id.viewDialogShadow3;
            View viewDialogShadow3 = ChildViews.findById(rootView, id);
            if (viewDialogShadow3 == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. The arguments follow the
            // constructor's parameter order. The root is cast again here, which gives the same
            // object already held in appVideoBox3.
            return new SmartersPlayerviewMultiLayout3Binding((ConstraintLayout) rootView,
                    appAspectRatioText3, appVideoBox3, appVideoLoading3, appVideoStatus3,
                    appVideoStatusText3, customSubtitleTextView, flSeekLeft3, flSeekRight3,
                    hudView3, ivAudioSubtitleTrack3, ivBack3, ivBackSettings3, ivChannelLogo3,
                    ivMoviePosterBox3, ivPause3, ivPlay3, ivRadio3, ivUnlockButton3,
                    binding_layoutSubtitle3, llAddChannel3, llAspectRatio3, llAudioSubtitleSettings3,
                    llAudioSubtitleSettingsClick3, llBack3, llBackClick3, llBottomFooterIcons3,
                    llBrightness3, llCrop3, llPausePlay3, llPlayerFooter3, llPlayerHeader3,
                    llPlayerHeaderFooter3, llPlayerInnerIcons3, llScreenLocked3, llTopLeftBack3,
                    llTopRightSetting3, llVolume3, progressBar3, rlEpgLayout3, rlMoviePosterBox3,
                    rlSettingsBox3, sbBrightness3, sbVolume3, subtitleContainer, tempView3,
                    tvBrightness3, tvCurrentProgram3, tvCurrentTime3, tvEpisodeName3, tvNextProgram3,
                    tvNextProgramTime3, tvSeekCountLeft3, tvSeekCountRight3, tvSeekLeft3, tvSeekRight3,
                    tvVolume3, videoView3, viewDialogShadow3);
        }
        // Reached only through a break, with id set to the lookup that failed. getResourceName
        // turns that id into its full resource name. For example, a missing iv_pause_3 gives a
        // name of the form package:id/iv_pause_3. An id that these resources do not know would
        // instead make this call throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing-view case reaches callers as a NullPointerException, while wrong-typed views
        // surface as ClassCastException from the casts above. Callers that catch only one of these
        // types will see only that case.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * The name this file gives androidx's view lookup (bindinghelpers.ChildViews in the source it was made from):
   * ViewBindings.findChildViewById under that name.
   */
  private static final class ChildViews {
    /**
     * Returns null when no view with the id is found. Every caller in bind tests for that null
     * before using the result, and casts it to its field type itself.
     */
    static <T extends View> T findById(View rootView, int id) {
      // ViewBindings.findChildViewById searches the children of rootView for the id and does not
      // match rootView itself. It returns null when rootView is not a ViewGroup.
      return ViewBindings.findChildViewById(rootView, id);
    }
  }
}
