/*
 * Builds the rows of the general settings screen and shows them in a D-pad driven DpadRecyclerView
 * through GeneralSettingsAdapter. onCreateView inflates the binding and then calls
 * setupGeneralSettingsRecyclerview, which reads each setting's current value from the host
 * SettingsActivity's shared preferences and from Common helpers, turns it into a display summary
 * and adds one SettingsSubOptionsModel per row. The host context is cast to SettingsActivity, so
 * the fragment only works attached to that activity. Values are read each time the setup method
 * runs and are not refreshed afterwards by anything here.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.adapter.GeneralSettingsAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentGeneralSettingsBinding
import com.lanvovo.wesoprotvboxapp.model.SettingsSubOptionsModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class GeneralSettingsFragment : Fragment() {

    /**
     * Set in onCreateView; most uses go through safe calls, so they do nothing while the view has
     * not been inflated.
     */
    var binding: FragmentGeneralSettingsBinding? = null
    /**
     * Replaced on every setup run with a new adapter over that run's list.
     */
    var generalSettingsAdapter: GeneralSettingsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false)

        setupGeneralSettingsRecyclerview()

        return binding?.root
    }

    /**
     * Focus goes to the list itself, which passes it to a child; with no binding the safe call
     * does nothing, and any exception is swallowed.
     */
    fun requestFocusFirstItem() {
        try {
            binding?.rvGeneralSettings?.requestFocus()
        } catch (_: Exception) {
        }
    }

    internal inner class OnFocusChangeAccountListener :
        View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {

        }

        /**
         * Passing only the end value makes the animator start from the view's current scaleX and
         * reach to in 400 ms.
         */
        private fun performScaleXAnimation(
            to: Float,
            v: View
        ) {
            val animator = ObjectAnimator.ofFloat(v, "scaleX", to)
            animator.duration = 400
            animator.start()
        }

        private fun performScaleYAnimation(
            to: Float,
            v: View
        ) {
            val animator = ObjectAnimator.ofFloat(v, "scaleY", to)
            animator.duration = 400
            animator.start()
        }
    }

    /**
     * Order of the finalList.add calls below is the order rows appear in; optional rows are added
     * only when their feature flag or check passes.
     */
    fun setupGeneralSettingsRecyclerview() {

        //allowedFormat
        var allowedFormat =
            (context as SettingsActivity).getSettingsSharedPrefs()?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "") ?: ""
        // Maps the stored format code to a label: an empty or missing value and "ts" both show
        // "MPEGTS (.ts)", "m3u8" shows "HLS (.m3u8)", and any other code leaves the summary empty.
        when (allowedFormat) {
            "" -> {
                allowedFormat = "MPEGTS (.ts)"

            }

            "ts" -> {
                allowedFormat = "MPEGTS (.ts)"
            }

            "m3u8" -> {
                allowedFormat = "HLS (.m3u8)"
            }

            else -> {
                allowedFormat = ""
            }
        }

        //activeSubtitles
        val activeSubtitles = (context as SettingsActivity).getSharedPrefs()!!.getBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, AppConst.defaultActiveSubtitles)
        // Boolean preferences fall back to the AppConst defaults when unset, then become the
        // enabled or disabled label.
        val subtitlesValue = if (activeSubtitles){
            getString(R.string.enabled)
        }
        else{
            getString(R.string.disabled)
        }

        //autoplayEpisodes
        val autoplayEpisodes = (context as SettingsActivity).getSharedPrefs()!!.getBoolean(AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS, AppConst.defaultAutoPlayVideos)
        val autoplayEpisodesValue = if (autoplayEpisodes){
            getString(R.string.enabled)
        }
        else{
            getString(R.string.disabled)
        }

        //Auto-Update Content
        var checkAutoUpdateContentValue = ""
        // With the feature off the summary stays empty, and the matching row is skipped further
        // down as well.
        if (AppConst.ENABLE_AUTO_UPDATE_CONTENT_FEATURE) {
            checkAutoUpdateContentValue = if ((Common.checkAutoUpdateContentStatus(requireContext()))) {
                getString(R.string.enabled)
            } else {
                getString(R.string.disabled)
            }
        }

        //Enable AutoClearCache
        val enableAutoClearCache = (context as SettingsActivity).getSharedPrefs()!!.getBoolean(AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE, AppConst.defaultAutoClearCache)
        val enableAutoClearCacheValue = if (enableAutoClearCache){
            getString(R.string.enabled)
        }
        else{
            getString(R.string.disabled)
        }

        //appStoragePreference
        var totalItems = 0
        // Firebase mode counts the three in-memory AppConst lists; if reading them throws, the
        // count stays 0.
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE){
            try {

                totalItems = AppConst.liveRecentList.size +
                        AppConst.movieRecentList.size + AppConst.continueWatchingSeriesListFromFirebase.size

            }catch (_: Exception){

            }
        }
        else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL){
            // Local mode counts recent live streams plus continue-watching entries, so 3 and 2
            // give 5; a null repo counts as 0, and an exception after the first count leaves just
            // the live total.
            try {
                val liveWatched =  Common.repo?.getAllRecentlyWatchedLiveStreams()?.size ?: 0
                totalItems = liveWatched

                val continueWatching = Common.repo?.allStreamsFromRecentWatchForContinueWatchingAdapter ?: ArrayList()

                totalItems = liveWatched + continueWatching.size

            }catch (_: Exception){

            }
        }

        // Any mode other than local is shown as cloud storage, with literal fallbacks when the
        // context is null.
        val appStoragePreference = if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL){
                context?.getString(R.string.local_storage) ?: "Local Storage"
        } else{
            context?.getString(R.string.cloud_storage) ?: "Cloud Storage"
        }



        // The singular string is used for 0 and 1 and the plural only from 2 up, joined to the
        // count in the watching history row.
        var items = getString(R.string.item)
        if (totalItems > 1){
            items = getString(R.string.items)
        }

        //userAgent
        val userAgent =
            (context as SettingsActivity).getSharedPrefs()?.getString(AppConst.LOGIN_PREF_USER_AGENT, AppConst.USER_AGENT) ?: ""

        //language
        val language =
            (context as SettingsActivity).getSharedPrefs()?.getString(AppConst.LOGIN_PREF_SELECTED_LANGUAGE, AppConst.DEFAULT_LANGUAGE) ?: ""

        // Each entry holds the label, icon, a tag string identifying the row, and the summary
        // shown next to it.
        val finalList: ArrayList<SettingsSubOptionsModel> = ArrayList()

        // Check Google Play Services availability once
        val googlePlayServicesAvailability = Common.checkGooglePlayServicesAvailability(requireContext())

        // Add Push Notifications Setting if Google Play Services are available
        if (googlePlayServicesAvailability) {
            // This row's summary reports the draw-over-other-apps permission, and the row exists
            // only when Google Play Services is available.
            val drawOverAppStatus = if (Common.getDrawOverOtherAppsPermissionStatus(requireContext())){
                getString(R.string.allowed)
            } else{
                getString(R.string.not_allowed)
            }
            finalList.add(SettingsSubOptionsModel(getString(R.string.allow_push_notifications), R.drawable.icon_push_notifications, "fragment_allow_push_notifications", drawOverAppStatus))
        }

        // Add Stream Format Setting
        finalList.add(
            SettingsSubOptionsModel(getString(R.string.stream_format), R.drawable.icon_stream_format_live, "fragment_stream_format", allowedFormat)
        )

        // Add Subtitle Tracks Setting
        finalList.add(
            SettingsSubOptionsModel(getString(R.string.subtitle_tracks), R.drawable.icon_subtitles, "fragment_active_subtitle",
                subtitlesValue)
        )

        // Add Sort By Setting
        finalList.add(
            SettingsSubOptionsModel(getString(R.string.sort_by), R.drawable.icon_sorting, "fragment_sort", getString(R.string.live_channels_movies_series))
        )

        // Add Autoplay Next Episode Setting
        finalList.add(
            SettingsSubOptionsModel(getString(R.string.autoplay_next_episode), R.drawable.icon_autoplay_next_episode, "fragment_autoplay_next_episode", autoplayEpisodesValue
            )
        )

        // Reuses the autoplay icon for this row.
        if (AppConst.ENABLE_AUTO_UPDATE_CONTENT_FEATURE){
            finalList.add(
                SettingsSubOptionsModel(getString(R.string.auto_update_content), R.drawable.icon_autoplay_next_episode, "fragment_auto_update_content", checkAutoUpdateContentValue)
            )
        }

        if(AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS){
            val collapsibleSidebarMenuVisibility = Common.getCollapsibleSidebarMenuVisibilityStatus(requireContext())
            // Only the exact value "visible" shows as show; anything else, including an unset
            // status, shows as hide.
            val collapsibleSidebarMenuVisibilityValue = if (collapsibleSidebarMenuVisibility == "visible"){
                getString(R.string.show)
            } else{
                getString(R.string.hide)
            }
            // Add Collapsible Sidebar Menu
            finalList.add(
                SettingsSubOptionsModel("Collapsible Sidebar Menu", R.drawable.icon_collapsible_sidebar_menu, "fragment_collapsible_sidebar_menu", collapsibleSidebarMenuVisibilityValue)
            )
        }

        // Auto Clear Cache feature
        finalList.add(
            SettingsSubOptionsModel(getString(R.string.auto_clear_cache), R.drawable.icon_auto_clear_cache, "fragment_auto_clear_cache", enableAutoClearCacheValue)
        )

        //watching history
        finalList.add(
            SettingsSubOptionsModel(getString(R.string.watching_history), R.drawable.icon_watching_history, "fragment_watching_history", "$totalItems $items")
        )

        // How many recently watched live channels are kept (SettingsActivity.updateChannelsHistoryLimitSettings)
        finalList.add(
            SettingsSubOptionsModel(getString(R.string.channels_history_limit), R.drawable.icon_watching_history, "fragment_channels_history_limit",
                getString(R.string.channels_count, Common.getChannelsHistoryLimit(context)))
        )

        //app storage preferences
        finalList.add(
            SettingsSubOptionsModel(getString(R.string.app_storage_preferences), R.drawable.icon_app_storage_preferences, "fragment_app_storage_preferences", appStoragePreference)
        )


        // Add User Agent Setting
        finalList.add(
            SettingsSubOptionsModel(getString(R.string.user_agent), R.drawable.icon_user_agent, "fragment_user_agent", userAgent)
        )

        finalList.add(
            SettingsSubOptionsModel(getString(R.string.mi_language), R.drawable.icon_app_language, "fragment_language", language)
        )


        //setup Recycler View
        binding?.rvGeneralSettings?.setExtraLayoutSpaceStrategy(object :
            ExtraLayoutSpaceStrategy {
            // Lays out extra content before the start equal to half the list width, for example
            // 960 px for a 1920 px wide list, so items scrolled in from that side are already
            // bound; no extra space is added at the end.
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return binding?.rvGeneralSettings?.width!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })
        // A fraction of 0.5 with a zero offset puts the alignment keyline halfway along the list,
        // where the focused item is kept while scrolling.
        val parentAlignment = ParentAlignment(
            ParentAlignment.Edge.MIN,
            Common.convertPixeltoDp(0, requireContext()),
            0.5f,
            true,
            false
        )
        binding?.rvGeneralSettings?.setParentAlignment(parentAlignment, true)
        // change smooth scroll behaviour
        val interpolator: LinearInterpolator = LinearInterpolator()
        binding?.rvGeneralSettings?.setSmoothScrollBehavior(object :
            DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByInterpolator(
                dx: Int,
                dy: Int
            ): Interpolator {
                return interpolator
            }

            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 200
            }
        })
        // The list size does not depend on adapter contents, so item changes skip a full relayout
        // of the RecyclerView.
        binding?.rvGeneralSettings?.setHasFixedSize(true)
        // Focus cannot leave the list through its first or last item, so D-pad presses at either
        // end stay inside the settings rows.
        binding?.rvGeneralSettings?.setFocusOutAllowed(false, false)
        // requireContext throws if the fragment is detached, so this must run while attached.
        generalSettingsAdapter = GeneralSettingsAdapter(requireContext(), finalList)
        binding?.rvGeneralSettings?.setAdapter(generalSettingsAdapter)


        binding?.rvGeneralSettings?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
            }

        })

    }

}
