package com.lanvovo.wesoprotvboxapp.activity

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.MultiPlayerCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MultiPlayerChannelsAdapter
import com.lanvovo.wesoprotvboxapp.binder.TableLayoutBinder
import com.lanvovo.wesoprotvboxapp.databinding.ActivityMultiScreenBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.preference.IjkListPreference
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.MeasureHelper
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultiScreenEXOActivity : BaseActivity() {

    /**
     * Box number passed to muteUnmute. playFirstTime sets it to 1, so box 1 becomes the audio
     * target once it starts.
     */
    private var boxIDToMuteUnmute: Int = 0

    private var channelNum1: String? = null
    private var videoTitle1: String? = null
    /**
     * Counts boxes that have started playing. Box 1 adds to it only once, guarded by
     * isFirstBoxAlreadyPlaying.
     */
    private var currentlyActiveScreensPlaying = 0
    private var isFirstBoxAlreadyPlaying = false

    private var constraintSetMultiscreenLayout1 = ConstraintSet()
    private var constraintSetMultiscreenLayout2 = ConstraintSet()
    private var constraintSetMultiscreenLayout3 = ConstraintSet()
    private var constraintSetMultiscreenLayout4 = ConstraintSet()
    private var constraintSetMultiscreenLayout5 = ConstraintSet()
    private var constraintSetMultiscreenLayout6 = ConstraintSet()

    private lateinit var mFilePath1: String

    private var accessAllowed = false
    private var currentEpgChannelID_1: String? = null
    private var currentChannelLogo_1: String? = null

    private var rootBinding: ActivityMultiScreenBinding? = null

    private var isCategoryPopupShowing = false
    private var multiPlayerCategoriesAdapter: MultiPlayerCategoriesAdapter? = null
    private var multiPlayerChannelsAdapter: MultiPlayerChannelsAdapter? = null
    private var loginSharedPreferences: SharedPreferences? = null

    private var customDialogLiveCategories: CustomDialogLiveCategories? = null
    private var customDialogLiveChannels: CustomDialogLiveChannels? = null

    private var rvCategories: DpadRecyclerView? = null
    private var tvNoLiveCategoryAvailable: TextView? = null
    private var tvNoLiveChannelAvailable: TextView? = null
    private var containerLoadingCategories: LinearLayout? = null
    private var containerLoadingChannels: LinearLayout? = null

    private var hideShowHeaderFooterRunnable: Runnable? = null
    private var headerFooterFinal: LinearLayout? = null
    private var isFullScreenShowing = false

    private var programTimeFormat: SimpleDateFormat? = null
    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var settingsBoxFadeIn: Animation? = null
    private var settingsBoxFadeOut: Animation? = null

    private var currentAPPType: String? = null

    private var elapsedValue: String? = null
    private var measureKey: String? = null
    private var dateFormat2: SimpleDateFormat? = null
    private var dateFormat: DateFormat? = null
    private var mediaSourceName: String? = null
    private var applicationName: String? = null
    private var packageName: String? = null
    private var formattedWindow: String? = null

    var context: Context? = null

    private fun initializeVariables() {
        // loginSharedPreferences must be assigned before this runs, since the `!!` throws on a
        // null result. Locale.US keeps the digits ASCII whatever the device locale is.
        programTimeFormat = SimpleDateFormat(
            loginSharedPreferences?.getString(AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat)!!,
            Locale.US
        )
        fade_in = AnimationUtils.loadAnimation(context, R.anim.player_fade_in_animation)
        fade_out = AnimationUtils.loadAnimation(context, R.anim.player_fade_out_animation)
        // Right-to-left locales use the left-side slide animations so the settings box enters from
        // the mirrored edge.
        if (Common.isSelectedLocaleRTL(context)) {
            settingsBoxFadeOut = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_out_left)
            settingsBoxFadeIn = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_in_left)
        } else {
            settingsBoxFadeOut = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_out_right)
            settingsBoxFadeIn = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_in_right)
        }
        // The lambda reads headerFooterFinal when it runs, not when it is created, so it hides
        // whatever view is assigned at that time.
        hideShowHeaderFooterRunnable = Runnable { hideHeaderFooter(headerFooterFinal) }

        // context must be set before this call. Any type other than M3U is treated as API.
        val currentAPPType = Common.getCurrentAPPType(context!!)
        this.currentAPPType = if (currentAPPType == AppConst.TYPE_M3U)
            AppConst.TYPE_M3U else AppConst.TYPE_API

        // These are resolved once here. elapsedValue and formattedWindow are appended to the
        // status text in playFirstTime.
        elapsedValue = Common.ukde(IjkListPreference.pZGV() + IjkListPreference.mv())
        measureKey = Common.ukde(MeasureHelper.pnm())
        // Both formatters use the same pattern in Locale.US, so their output does not depend on
        // the device locale.
        dateFormat2 = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        mediaSourceName = Common.ukde(FileMediaDataSource.apn())
        applicationName = Common.getApplicationName(context)
        packageName = context?.packageName
        formattedWindow = Common.ukde(SurfaceRenderView.bCBhdXR() + IjkListPreference.mw())
    }

    private fun loadCategoriesFromDB() {
        // Running on lifecycleScope cancels the load with the activity. The lists are filled on IO
        // and only read back on Main after withContext returns.
        lifecycleScope.launch(Dispatchers.Main) {
            val filteredReturnCatList = arrayListOf<LiveStreamCategoryIdDBModel>()
            val liveCategoriesList = arrayListOf<LiveStreamCategoryIdDBModel>()
            containerLoadingCategories?.visibility = View.VISIBLE

            // Database work runs off the main thread
            withContext(Dispatchers.IO) {
                fillCategoryLists(
                    this@MultiScreenEXOActivity,
                    liveCategoriesList,
                    filteredReturnCatList
                )
            }

            // With no categories, nothing below runs, so isCategoryPopupShowing and the loading
            // container keep their current state.
            if (filteredReturnCatList.isNotEmpty()) {
                multiPlayerCategoriesAdapter = MultiPlayerCategoriesAdapter(
                    this@MultiScreenEXOActivity,
                    filteredReturnCatList,
                    loginSharedPreferences,
                    lifecycleScope
                )
                setupCategoriesRecyclerView()
                containerLoadingCategories?.visibility = View.GONE
                tvNoLiveCategoryAvailable?.visibility = View.GONE
                // Focus goes to the list so D-pad navigation starts inside the categories.
                rvCategories?.requestFocus()
                isCategoryPopupShowing = true
            }
        }
    }

    private fun loadChannelsFromDB(catID: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            containerLoadingChannels?.visibility = View.VISIBLE
            val liveStreamsArrayList = arrayListOf<LiveStreamsDBModel>()

            // Database work runs off the main thread
            withContext(Dispatchers.IO) {
                fillChannelLists(catID, liveStreamsArrayList, this@MultiScreenEXOActivity)
            }

            // The loading container is hidden before the branch, so both the empty and non-empty
            // results clear it.
            containerLoadingChannels?.visibility = View.GONE

            if (liveStreamsArrayList.isNotEmpty()) {
                // A category counts as custom when its id contains "custom" or equals "-1". A null
                // id is never custom.
                val isCustomCategory =
                    (catID != null && catID.contains("custom")) || catID == "-1"
                multiPlayerChannelsAdapter = MultiPlayerChannelsAdapter(
                    this@MultiScreenEXOActivity,
                    liveStreamsArrayList,
                    isCustomCategory,
                    lifecycleScope
                )
                setupChannelsRecyclerView()
            } else {
                tvNoLiveChannelAvailable?.visibility = View.VISIBLE
            }
            // This is set in both branches, including when no channels were found.
            isCategoryPopupShowing = true
        }
    }

    private fun onBackKeyPressed() {
        // Back unwinds one level per press: full screen first, then the channel dialog, then the
        // category dialog, and only then release and finish. Any exception is swallowed, so a back
        // press never crashes the screen.
        try {
            if (isFullScreenShowing) {
                smallScreenPlayerView()
                return
            }
            when {
                customDialogLiveChannels != null &&
                        customDialogLiveChannels != null &&
                        customDialogLiveChannels?.isShowing == true -> {
                    customDialogLiveChannels?.dismiss()
                }

                customDialogLiveCategories != null &&
                        customDialogLiveCategories != null &&
                        customDialogLiveCategories?.isShowing == true -> {
                    customDialogLiveCategories?.dismiss()
                }

                else -> {
                    // Players are released before finish so playback stops while the activity is
                    // closing.
                    release(0)
                    finish()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun playFirstTime(
        channelLogo: ImageView?, videoView1: SmartersPlayerEXOMultiscreen1?,
        llAddChannel1: LinearLayout?, appVideoLoading1: ProgressBar?,
        tvEpisodeName1: TextView?, appVideoStatus1: LinearLayout?,
        appVideoStatusText1: TextView?, progressBarChannelDuration1: ProgressBar?,
        tvCurrentProgram1: TextView?, tvCurrentProgramTime1: TextView?,
        tvNextProgram1: TextView?, tvNextProgramTime1: TextView?
    ) {
        // Box 1 takes focus before the playback check, so it is focused even when playback is
        // refused.
        requestfocus(1, true, true)

        if (isPlaybackAllowed()) {
            val liveChannelItemsList =
                Common.liveStreamDBHandler?.getChannelDetails(channelNum1, "live")

            // When no details are found, the title, EPG id and logo keep the values from the
            // previous channel.
            if (!liveChannelItemsList.isNullOrEmpty()) {
                videoTitle1 = liveChannelItemsList[0].name ?: ""
                currentEpgChannelID_1 = liveChannelItemsList[0].epgChannelId
                currentChannelLogo_1 = liveChannelItemsList[0].streamIcon
            }

            if (videoView1?.visibility != View.VISIBLE) {
                videoView1?.visibility = View.VISIBLE
            }

            llAddChannel1?.visibility = View.GONE
            appVideoLoading1?.visibility = View.VISIBLE
            // Pending callbacks on the view are cleared before a new stream starts on it.
            videoView1?.removeHandlerCallback()
            boxIDToMuteUnmute = 1
            muteUnmute(boxIDToMuteUnmute)

            // This is a separate gate from isPlaybackAllowed. When it is false, the loading
            // indicator stays shown and nothing plays.
            if (accessAllowed) {
                tvEpisodeName1?.text = videoTitle1

                try {
                    if (!currentChannelLogo_1.isNullOrEmpty()) {
                        // A null channelLogo throws inside this try. A logo failure is ignored and
                        // playback continues.
                        Glide.with(context!!).load(currentChannelLogo_1).into(channelLogo!!)
                    }
                } catch (ignored: Exception) {
                }

                fetchEPGFromDB(
                    currentEpgChannelID_1, progressBarChannelDuration1, tvCurrentProgram1,
                    tvCurrentProgramTime1, tvNextProgram1, tvNextProgramTime1
                )

                videoView1?.setTitle(videoTitle1)
                videoView1?.setVideoURL(Uri.parse(mFilePath1))
                // Retry state is reset so a fresh play does not inherit retries from an earlier
                // stream.
                videoView1?.setRetryCount(0)
                videoView1?.setRetrying(false)
                videoView1?.play(true)

                // The guard keeps repeated starts of box 1 from counting it twice.
                if (!isFirstBoxAlreadyPlaying) {
                    isFirstBoxAlreadyPlaying = true
                    currentlyActiveScreensPlaying += 1
                }
            }
        } else {
            // When playback is refused, the video view is hidden and the status line shows the
            // composed message instead.
            val statusText =
                Common.ukde(TableLayoutBinder.aW5nIGl() + TableLayoutBinder.mu())
            videoView1?.visibility = View.GONE
            appVideoStatus1?.visibility = View.VISIBLE
            appVideoStatusText1?.text =
                statusText + elapsedValue + formattedWindow
        }
    }

    /**
     * This dialog is WRAP_CONTENT wide, full height, and anchored to the start edge. masterContext
     * must be a MultiScreenEXOActivity, or the cast in onCreate throws ClassCastException.
     */
    class CustomDialogLiveCategories(
        private val masterContext: Context,
        private var multiPlayerCategoriesAdapter: MultiPlayerCategoriesAdapter?,
        private var rvCategories: DpadRecyclerView?
    ) : Dialog(masterContext), View.OnClickListener {

        override fun onClick(v: View?) {
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.layout_player_category_item)
            if (window != null) {
                window?.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                window?.setGravity(Gravity.START)
            }
            multiPlayerCategoriesAdapter?.setListener((masterContext as MultiScreenEXOActivity))
            multiPlayerCategoriesAdapter?.notifyDataSetChanged()
            // The view found in this dialog's layout replaces the list passed to the constructor.
            rvCategories = findViewById(R.id.rvCategories) as DpadRecyclerView
            rvCategories?.adapter = multiPlayerCategoriesAdapter
        }
    }

    /**
     * This dialog has the same geometry and context requirement as CustomDialogLiveCategories, but
     * it holds channels.
     */
    class CustomDialogLiveChannels(
        private val masterContext: Context,
        private var multiPlayerChannelsAdapter: MultiPlayerChannelsAdapter?,
        private var rvCategories: DpadRecyclerView?
    ) : Dialog(masterContext), View.OnClickListener {

        override fun onClick(v: View?) {
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.layout_player_channel_item)

            window?.setLayout(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            window?.setGravity(Gravity.START)

            multiPlayerChannelsAdapter?.setListener((masterContext as MultiScreenEXOActivity))
            multiPlayerChannelsAdapter?.notifyDataSetChanged()
            // The channel layout reuses the rvCategories id for its list.
            rvCategories = findViewById(R.id.rvCategories)
            rvCategories?.adapter = multiPlayerChannelsAdapter
        }
    }

    companion object {

        /**
         * Each handler applies the preset one step above the button's name. For example, deafult
         * applies "screen1" with set 1, and screen5 applies "screen6" with set 6.
         */
        private fun defaultLayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.deafult,
                "screen1",
                activity.constraintSetMultiscreenLayout1
            )
        }

        private fun screen1LayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.screen1,
                "screen2",
                activity.constraintSetMultiscreenLayout2
            )
        }

        private fun screen2LayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.screen2,
                "screen3",
                activity.constraintSetMultiscreenLayout3
            )
        }

        private fun screen3LayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.screen3,
                "screen4",
                activity.constraintSetMultiscreenLayout4
            )
        }

        private fun screen4LayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.screen4,
                "screen5",
                activity.constraintSetMultiscreenLayout5
            )
        }

        private fun screen5LayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.screen5,
                "screen6",
                activity.constraintSetMultiscreenLayout6
            )
        }
    }
}
