package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.LiveTVChannelPlayerActivityIJK
import com.lanvovo.wesoprotvboxapp.activity.TVGuideActivity
import com.lanvovo.wesoprotvboxapp.services.MediaPlayerService
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.TextureMediaPlayer

/**
 * A FrameLayout that inflates its own overlay views and drives a single IMediaPlayer. It exposes
 * that player through MediaController.MediaPlayerControl.
 */
class SmartersPlayerIJKLive: FrameLayout, MediaController.MediaPlayerControl {

    private var mAppContext: WeakReference<Context?>? = null
    private var mUri: Uri? = null
    private var mMediaPlayer: IMediaPlayer? = null
    /**
     * These stay false, so canPause and both canSeek calls always report false.
     */
    private val mCanPause = false
    private val mCanSeekBack = false
    private val mCanSeekForward = false

    private var loginSharedPrefs : SharedPreferences? = null

    /**
     * Views are held weakly so this player does not keep a detached layout alive. Every use goes
     * through get() and tolerates null.
     */
    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null
    private var appVideoLoading: WeakReference<ProgressBar>? = null
    private var subtitleDisplay: WeakReference<TextView>? = null
    private var subtitleContainer: WeakReference<CardView>? = null

    //Player idle state
    private var isplayerisIdle = false

    //auto hide Footer Header variables...
    private var hideShowHeaderFooterHandler: Handler? = null
    private var hideShowHeaderFooterRunnable: Runnable? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var ivPause: WeakReference<ImageView>? = null

    private var lifeCycleScope: LifecycleCoroutineScope? = null

    private fun updateChannelsHistoryData() {

        val context = mAppContext?.get()?:return

        // Firebase mode writes a stream-to-timestamp map under the recent/live path, while local
        // mode inserts a Room row. Any other mode records nothing.
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {

            //decode firebase db address
            var newFirebaseRoot = ""
            try {
                // A failure to build the root address is ignored, and the write below is still
                // attempted.
                newFirebaseRoot = Common.getFirebaseRootNodeAddress(context,AppConst.useMD5forFirebaseEncryption)
            } catch (_: Exception) {
            }

            var firebaseDBReference: DatabaseReference? = null
            try {
                if (context is DashboardTVActivity) {
                    // If any link in this chain is null, !! throws and the catch below skips the
                    // write entirely.
                    firebaseDBReference = context.ref?.child(newFirebaseRoot)?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_LIVE)!!
                } else if (context is LiveTVChannelPlayerActivityIJK) {
                    firebaseDBReference = context.firebaseDBReference?.child(newFirebaseRoot)?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_LIVE)!!
                }

                // do update into history
                val updates: MutableMap<String, Any> = HashMap()
                // The value is in epoch seconds. For example, 1700000000123 ms is stored as
                // 1700000000.
                updates[VideoInfo.myObj.liveRecentlyWatchedStreamID_URL ?: ""] = System.currentTimeMillis() / 1000
                firebaseDBReference?.updateChildren(updates)
            } catch (_: Exception) {
            }
        } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            // Room work must stay off the main thread, so it runs on IO. Nothing is recorded when
            // lifeCycleScope is null.
            lifeCycleScope?.launch(Dispatchers.IO) {
                val mAppDB = AppDatabase.getAppDatabase(context)
                mAppDB.recentEntryDao().addEntry(RecentEntryRoom(System.currentTimeMillis(),VideoInfo.myObj.liveRecentlyWatchedStreamID_URL,AppConst.CHILD_PATH_LIVE))
            }
        }
    }


    private fun updatePausePlay() {
        try {
            if (mMediaPlayer!=null && mMediaPlayer?.isPlaying==true) {
                ivPlay?.get()?.visibility = GONE
                ivPause?.get()?.visibility = VISIBLE
            } else {
                ivPause?.get()?.visibility = GONE
                ivPlay?.get()?.visibility = VISIBLE
            }
        } catch (_: Exception) {
        }
    }

    private fun updateSubtitleFontSize() {
        var newFontSize: Float = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            newFontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) {
        }
        subtitleDisplay?.get()?.textSize = newFontSize
    }

    private fun updateSubtitleViewProperties() {

        val context: Context = mAppContext?.get()?:return

        // Color.parseColor throws IllegalArgumentException on a malformed stored color, and
        // createFromAsset throws if the font file is missing. The caller in onPrepared catches
        // both.
        subtitleDisplay?.get()?.setBackgroundColor(Color.parseColor(Common.getSubtitlesBackgroundColor(context)))
        subtitleDisplay?.get()?.setTextColor(Color.parseColor(Common.getSubtitlesTextColor(context)))

        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) {
        }
        subtitleDisplay?.get()?.textSize = fontSize

        subtitleDisplay?.get()?.typeface = Typeface.createFromAsset(context.assets, "fonts/" + Common.getSubtitlesFontStyle(context) + ".ttf")
    }

    // Shows or hides the subtitle box and sets its text on the UI thread
    private fun validateSubtitleText(isVisible: Boolean, text: String) {
        // Does nothing when the subtitle view has been collected.
        subtitleDisplay?.get()?.let {
            it.post {
                subtitleContainer?.get()?.visibility = if (isVisible) VISIBLE else GONE
                subtitleDisplay?.get()?.text = text
            }
        }
    }

    private fun videoLoader(shouldShow: Boolean) {
        appVideoLoading?.get()?.visibility = if (shouldShow) VISIBLE else GONE
    }

    private fun videoStatus(shouldShow: Boolean, msg:String) {
        appVideoStatus?.get()?.visibility = if (shouldShow) VISIBLE else GONE
        // Hiding leaves the previous text in place, and only showing replaces it.
        if(shouldShow) appVideoStatusText?.get()?.text = msg
    }

    // Hides the header/footer after the given delay
    fun autoHideAfterFewSecondsMobile(sec: Int) {
        hideShowHeaderFooterRunnable = Runnable {
            setBottomHeaderVisibilityLive(View.GONE)
        }
        // postDelayed reads the value as milliseconds. Nothing is scheduled while
        // hideShowHeaderFooterHandler is null.
        hideShowHeaderFooterHandler?.postDelayed(hideShowHeaderFooterRunnable!!, sec.toLong())
    }

    /****************************
     * Timer Reconnect Variables *
     ***************************** */
    //Reconnect Timer Handler Variables
    var reconnectHandler: Handler? = null

    /**
     * setPlayer must run before any header call, because reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPlayerControl: PlayerControl

    /**
     * Callbacks into the hosting screen for header visibility, reload and first-touch tracking.
     */
    interface PlayerControl {
        fun reloadPlayer(isAutoHide: Boolean)
        fun setBottomHeaderVisibilityLive(visibility: Int)
        val isControlVisible: Boolean
        val isFirstSelected: Boolean
        fun setFirstTouch(b: Boolean)
    }

    fun setPlayer(player: PlayerControl) {
        mPlayerControl = player
    }

    constructor(context: Context) : super(context) {
        initVideoView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        initVideoView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initVideoView(context)
    }

    private fun initVideoView(context: Context) {
        mAppContext = WeakReference(context)
        initBackground(context)
        // The layout must be inflated before the lookups below, or findViewById returns null.
        inflate(context, R.layout.simple_ijk_media_controller, this)
        appVideoStatus = WeakReference(this.findViewById<LinearLayout>(R.id.app_video_status))
        appVideoStatusText = WeakReference(this.findViewById<TextView>(R.id.app_video_status_text))
        appVideoLoading = WeakReference(this.findViewById<ProgressBar>(R.id.app_video_loading))
        subtitleDisplay = WeakReference(this.findViewById<TextView>(R.id.subtitleDisplay))
        subtitleContainer = WeakReference(this.findViewById<CardView>(R.id.subtitleContainer))
        ivPlay = WeakReference(this.findViewById<View>(R.id.pause_play_center).findViewById<ImageView>(R.id.ivPlayCenter))
        ivPause = WeakReference(this.findViewById<View>(R.id.pause_play_center).findViewById<ImageView>(R.id.ivPauseCenter))
    }

    private fun initBackground(context: Context) {
        // If background music playback is enabled, this function will render video only
        // If disabled, a sample background image will be rendered inside surfaceview
        val isBackgroundEnabled = MediaPlayerService.getInstance() != null
        // A running MediaPlayerService means audio continues in the background, so a plain black
        // background is used. Otherwise the image drawable is used, and a failure to load it
        // leaves the default.
        if  (isBackgroundEnabled) {
            background = ColorDrawable(Color.BLACK)
        } else {
            try {
                background = ResourcesCompat.getDrawable(context.resources, R.drawable.stepes, context.theme)
            } catch (_: Exception) {
            }
        }
    }

    fun setVideoURI(uri: Uri?, mLifeCycleScope: LifecycleCoroutineScope, programName: String, categoryName: String, streamIcon: String, lifeCycleScope: LifecycleCoroutineScope?) {
        // History and reminder updates run on IO through the passed scope, in parallel with
        // opening the stream. Nothing is recorded if that scope is null.
        lifeCycleScope?.launch(Dispatchers.IO) {
            updateChannelsHistoryData()
            checkliveReminder()
        }

        mUri = uri

        //Loading ICON Before Player Loading
        videoLoader(true)
        videoStatus(false, "")

        updatePausePlay()

        //for footer header
        autoHideAfterFewSecondsMobile(AppConst.A_FEW_SECONDS_LIVE)

        //It is necessary for setting listener
        openVideo(programName, categoryName, streamIcon, lifeCycleScope)
        requestLayout()
        invalidate()
    }

    ///////////////////////////////Start Reminder TV GUIDE
    private fun checkliveReminder() {
        val shownTverGuidePop = AppConst.shownTverGuidePop
        val recentlyWatchedStreamID_URL = VideoInfo.myObj.liveRecentlyWatchedStreamID_URL
        // shownTverGuidePop must be non-empty and "_"-terminated, because substring drops the last
        // character before splitting. For example, "a_b_" becomes "a_b", then [a, b]. A new id c
        // is appended as "a_b_c_".
        val watchedChannels = shownTverGuidePop.substring(0, shownTverGuidePop.length - 1).split("_".toRegex()).dropLastWhile{ it.isEmpty() }.toTypedArray()
        var isFound = false
        for (urlChannels in watchedChannels) {
            if (urlChannels===recentlyWatchedStreamID_URL) {
                isFound = true
                break
            }
        }
        if (!isFound) {
            AppConst.shownTverGuidePop = "$shownTverGuidePop$recentlyWatchedStreamID_URL"+"_"
        }
    }
    ///////////////////////////////End Reminder TV GUIDE

    fun enterBackground() {
        // Hands the current player to the service so playback can continue after this view goes
        // away.
        MediaPlayerService.setMediaPlayer(mMediaPlayer)
    }

    /**
     * Throws NullPointerException when no player exists yet. The same applies to fitToCentre.
     */
    fun fitToFull() = mMediaPlayer?.setAspectRatio(IMediaPlayer.VIDEO_ASPECT_RATIO_FULL_SCREEN)!!

    fun fitToCentre() = mMediaPlayer?.setAspectRatio(IMediaPlayer.VIDEO_ASPECT_RATIO_16_9)!!

    private fun openVideo(programName: String, categoryName: String, streamIcon: String, lifeCycleScope: LifecycleCoroutineScope?) {
        // Without a URI nothing is created, so setVideoURI must set mUri before calling this.
        if (mUri == null) {
            return
        }
        // The previous player is stopped before being replaced, so two players never stream at
        // once from this view.
        mMediaPlayer?.stop()
        mMediaPlayer = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
        // Listeners are attached before prepareAsync so the prepared and error callbacks cannot be
        // missed.
        mMediaPlayer?.setOnPreparedListener(MyPreparedListener())
        mMediaPlayer?.setOnCompletionListener(MyCompletionListener())
        mMediaPlayer?.setOnErrorListener(MyErrorListener(mUri!!,programName,categoryName,streamIcon))
        mMediaPlayer?.setScreenOnWhilePlaying(true)
        try {
            mMediaPlayer?.setDataSource(context, mUri!!)
            mMediaPlayer?.prepareAsync()
            //  invalidate the holder else green screen
            attachToWindow()
        } catch (ex: Exception) {
            // A failure in setDataSource or prepareAsync shows the error status and drops the
            // loader.
            videoStatus(true, context.getString(R.string.cannot_open_channel))
            videoLoader(false)
        }
    }
    fun createPlayer(playerType: Int): IMediaPlayer?{

        var mediaPlayer: AbstractMediaPlayer? = null
        if (playerType == Common.PV_PLAYER__AndroidMediaPlayer) {
            val androidMediaPlayer = AndroidMediaPlayer()
            mediaPlayer = androidMediaPlayer
        } else {
            // IjkMediaPlayer and any other player type

            val context = mAppContext?.get() ?: return mediaPlayer
            if (context is DashboardTVActivity) {
                if (!context.checkLoaderisVisible()) {
                    videoLoader(true)
                }
            } else if (context is LiveTVChannelPlayerActivityIJK) {
                if (!context.checkLoaderisVisible()) {
                    videoLoader(true)
                }
            } else if (context is TVGuideActivity) {
                if (!context.checkLoaderisVisible()) {
                    videoLoader(true)
                }
            }

            if (mUri != null) {
                val ijkMediaPlayer = IjkMediaPlayer()
                // Debug-level native logging applies to every IjkMediaPlayer in the process, not
                // only this one.
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "sub-font", "fonts/Arial.TTF")
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1)

                if (Common.getUsingMediaCodec(context)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1)
                    if (Common.getUsingMediaCodecAutoRotate(context)) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1)
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0)
                    }
                    if (Common.getMediaCodecHandleResolutionChange(context)) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1)
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0)
                    }
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0)
                }

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1)

                if (Common.getUsingOpenSLES(context)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1)
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
                }

                // Setting Pixel Format for Video.
                val pixelFormat = Common.getPixelFormat(context)
                if (TextUtils.isEmpty(pixelFormat)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32.toLong())
                } else {
                    // Any non-empty stored pixel format selects the same overlay format. The
                    // stored value itself is not passed through.
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", "fcc-_es2")
                }
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1)
                // Playback starts on its own once prepared. onPrepared also calls start, which is
                // harmless on a playing player.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1)

                var userAgent = loginSharedPrefs?.getString(AppConst.LOGIN_PREF_USER_AGENT,AppConst.USER_AGENT)!!
                // An empty stored agent falls back to AppConst.USER_AGENT.
                if (userAgent != "")
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", userAgent)
                else
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", AppConst.USER_AGENT)

                // The player opens only these protocols, and any other URI scheme fails to open.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "concat,http,tcp,https,tls,file,hls")

                // ffmpeg reads this timeout in microseconds, so 10000000 is 10 seconds.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000)

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1)
                // Range probing is turned off, so HTTP streams are not queried for byte-range
                // support.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http_detect_range_support", 0)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1)

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "0", 48L)

                mediaPlayer = ijkMediaPlayer
            }
        }

        val context = mAppContext?.get()
        // When the detached-texture preference is on, the player is wrapped in TextureMediaPlayer,
        // and the wrapper is what callers keep.
        if (context != null && Common.getEnableDetachedSurfaceTextureView(context)) {
            val textureMediaPlayer = TextureMediaPlayer(mediaPlayer)
            return textureMediaPlayer
        }

        return mediaPlayer
    }

    private var resetJob: Job? = null

    /*
     *  Reloads the video, either when the user clicks the reload button or on auto reload.
     *
     *  @param isAutoRefresh true keeps the loader and shows the bottom header
     */
    fun reloadPlayer(isAutoRefresh:Boolean) {

        videoStatus(false, "")
        videoLoader(true)

        // The stream is reopened from the stored mUri. Names are empty and there is no scope, so
        // the new error listener carries no program details.
        openVideo("", "", "", null)

        if (isAutoRefresh)
            videoLoader(true)

        if (isAutoRefresh)
            setBottomHeaderVisibilityLive(View.VISIBLE)
    }

    fun autoRefreshTimer() {
        val mHandler = Handler(Looper.getMainLooper())
        val runnable = Runnable { }
        mHandler.postDelayed(runnable, (3 * 1000) + 2000)
    }

    private inner class MyCompletionListener : IMediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: IMediaPlayer) {
            // A live stream reaching its end is shown as a status message rather than restarting.
            videoStatus(true, context.getString(R.string.channel_ended))
            videoLoader(false)
        }
    }

    private inner class MyPreparedListener : IMediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: IMediaPlayer) {

            // Clears the idle flag so a later error takes the reloadPlayer path rather than the
            // retry branch.
            isplayerisIdle = false

            //No Error on the Screen
            videoStatus(false,"")
            videoLoader(false)

            updatePausePlay()

            autoRefreshTimer()

            requestLayout()
            invalidate()
            isplayerisIdle = false

            try {
                updateSubtitleViewProperties()
            } catch (_: Exception) {
            }

            mMediaPlayer?.start()

            // Hide the subtitle if its text has not changed after a short delay
            var previousText: String? = ""
            // Cancelling first keeps at most one pending hide check, so a fresh subtitle always
            // gets a full delay before it can be hidden.
            resetJob?.cancel()
            resetJob = lifeCycleScope?.launch(Dispatchers.IO) {
                val delayTask: Work<Unit?> = Work.delay(100)
                val updateTask: Work<Unit?> = object : Work<Unit?>() {
                    override suspend fun doWork(){
                        val mNewText = subtitleDisplay?.get()?.text.toString()
                        if (mNewText == previousText) {
                            previousText = ""
                            validateSubtitleText(false,"")
                        } else {
                            previousText = mNewText
                        }
                    }
                    // The check reads the TextView, so it asks to run on the UI thread even though
                    // the coroutine starts on IO.
                    override fun getOnThread(): Int {
                        return ON_UI_THREAD
                    }
                }
                delayTask.then(updateTask)
                updateTask.run()
            }

            subtitleDisplay?.get()?.addTextChangedListener(object:
                TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Blank or null text hides the subtitle box right away, without waiting for
                    // the delayed check.
                    if (s.isNullOrBlank()) {
                        validateSubtitleText(false,"")
                    } else {
                        // A new non-blank subtitle resets previousText, so the next check stores
                        // it and a later check with the same text hides it.
                        previousText = ""
                        validateSubtitleText(true,s.toString())

                        resetJob?.cancel()
                        resetJob = lifeCycleScope?.launch(Dispatchers.IO) {
                            val delayTask: Work<Unit?> = Work.delay(100)
                            val updateTask: Work<Unit?> = object : Work<Unit?>() {
                                override suspend fun doWork(){
                                    val mNewText = subtitleDisplay?.get()?.text.toString()
                                    if (mNewText.equals(previousText, ignoreCase = false))
                                    {
                                        previousText = ""
                                        validateSubtitleText(false,"")
                                    }
                                    else
                                    {
                                        previousText = mNewText
                                    }
                                }
                                override fun getOnThread(): Int {
                                    return ON_UI_THREAD
                                }
                            }
                            delayTask.then(updateTask)
                            updateTask.run()
                        }
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                           count: Int) {
                }
            })
        }
    }

    /**********************************************************************************
     *  Handles player errors by showing an error and recreating the player          *
     ********************************************************************************* */
    private inner class MyErrorListener(private val uri:Uri, private val categoryName: String?,
        private val programName: String?,
        private val streamIcon: String?
    ) : IMediaPlayer.OnErrorListener
    {
        // Returning true marks the error as handled, so the completion listener is not also called
        // for the same failure. Every path below swallows its own exceptions and still reaches
        // this return.
        override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
            videoLoader(false)
            videoStatus(true, context.getString(R.string.generic_error_3))
            Log.e("Error", "onError: $what $extra")
                try {
                    var initalPlay = true
                    // The retry branch runs only while isplayerisIdle is true. Otherwise the
                    // player is rebuilt through reloadPlayer(true).
                    if (!isplayerisIdle){
                        initalPlay = false
                    }

                    //Stop and release player on error
                    mMediaPlayer?.stop()
                    mMediaPlayer?.release()

                    if (initalPlay){
                        // AppConst.reloadPosition is shared app-wide, so at most three retries of
                        // this kind happen across all player instances until something resets it.
                        if (AppConst.reloadPosition <3){
                            if (!AppConst.isFullScreen){
                                // This cast throws ClassCastException in any other host activity.
                                // The outer catch then logs it and skips the retry.
                                val iJKLivePlayer = context as LiveTVChannelPlayerActivityIJK
                                var linerLayoutMainParams =
                                    iJKLivePlayer.findViewById<View>(R.id.relativeLayoutMain).layoutParams

                                    linerLayoutMainParams = LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.MATCH_PARENT
                                    )
                                    linerLayoutMainParams.setMargins(400, 0, 0, 0)
                                    AppConst.reloadPosition+=1
                                    initalPlay = false
                                    iJKLivePlayer.findViewById<View>(R.id.relativeLayoutMain).layoutParams =
                                    linerLayoutMainParams

                                mMediaPlayer = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
                                mMediaPlayer?.setOnPreparedListener(MyPreparedListener())
                                mMediaPlayer?.setOnCompletionListener(MyCompletionListener())
                                mMediaPlayer?.setOnErrorListener(MyErrorListener(mUri!!,programName,categoryName,streamIcon))
                                mMediaPlayer?.setScreenOnWhilePlaying(true)
                                mMediaPlayer?.reset()
                                mMediaPlayer = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
                                mMediaPlayer?.setOnPreparedListener(MyPreparedListener())
                                mMediaPlayer?.setOnCompletionListener(MyCompletionListener())
                                mMediaPlayer?.setOnErrorListener(this)
                                mMediaPlayer?.setScreenOnWhilePlaying(true)
                                mMediaPlayer?.setDataSource(context, uri)
                                mMediaPlayer?.prepareAsync()
                                //  invalidate the holder else green screen
                                attachToWindow()
                            }else{
                                // Full-screen retries go through the background service player
                                // instead of this view's player, with the service's own prepared
                                // and completion listeners.
                                mMediaPlayerService?.stop()
                                mMediaPlayerService?.reset()
                                mMediaPlayerService = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
                                mMediaPlayerService?.setOnPreparedListener(AudioService.MyPreparedListener())
                                mMediaPlayerService?.setOnCompletionListener(AudioService.MyCompletionListener())
                                mMediaPlayerService?.setScreenOnWhilePlaying(true)
                                try {
                                    mMediaPlayerService?.setDataSource(context, uri)
                                    mMediaPlayerService?.prepareAsync()
                                } catch (ex: java.lang.Exception) {
                                }

                                    //  Create the Foreground Service
                                    val iJKLivePlayer = context as LiveTVChannelPlayerActivityIJK
                                    startInternalService(uri,context, iJKLivePlayer.tvChannelsList)



                                initalPlay = false
                            }

                        }
                        //Bring Back Loader If Failure Occurs To Reload Video...
                        videoLoader(false)
                        videoStatus(true,context.getString(R.string.generic_error_3))
                        initalPlay = false
                    } else {
                        reloadPlayer(true)
                        //Stop the Auto reload timer task
                        stopAutoReload()
                    }
                    isplayerisIdle = false
                } catch (exception: Exception) {
                    Log.d(TAG, "Error: $exception")
                }
            val exb = -1010
            // Only an error code of -1010 triggers this second recovery. It resets the activity's
            // content view before rebuilding the player from the listener's uri.
            if (exb == what) {
                Log.e("Error", "onError: ", )
                try {
                    // setTheContentView force-casts the context, so a non-player host throws here
                    // and the catch below logs it.
                    setTheContentView(context)

                    //Stop and release player on error
                    mMediaPlayer?.stop()
                    mMediaPlayer?.release()

                    mMediaPlayer = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
                    mMediaPlayer?.setOnPreparedListener(MyPreparedListener())
                    mMediaPlayer?.setOnCompletionListener(MyCompletionListener())
                    mMediaPlayer?.setOnErrorListener(MyErrorListener(mUri!!,programName,categoryName,streamIcon))
                    mMediaPlayer?.setScreenOnWhilePlaying(true)
                    mMediaPlayer?.reset()
                    mMediaPlayer = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
                    mMediaPlayer?.setOnPreparedListener(MyPreparedListener())
                    mMediaPlayer?.setOnCompletionListener(MyCompletionListener())
                    mMediaPlayer?.setOnErrorListener(MyErrorListener(mUri!!,programName,categoryName,streamIcon))
                    mMediaPlayer?.setScreenOnWhilePlaying(true)
                    mMediaPlayer?.setDataSource(context, uri)
                    mMediaPlayer?.prepareAsync()
                    //  invalidate the holder else green screen
                    attachToWindow()
                } catch (exception: Exception) {
                    Log.d(TAG, "Error: $exception")
                }
            }


            return true
        }
    }

    private var mMediaPlayerService: IMediaPlayer? = null
    var reminderHandler: Handler? = null

    override fun isPlaying(): Boolean {
        return mMediaPlayer!=null && mMediaPlayer!!.isPlaying
    }

    override fun canPause(): Boolean {
        return mCanPause
    }

    override fun canSeekBackward(): Boolean {
        return mCanSeekBack
    }

    override fun canSeekForward(): Boolean {
        return mCanSeekForward
    }

    override fun getDuration(): Int {
        return if (mMediaPlayer != null) {
            (mMediaPlayer!!.duration / 1000).toInt()
        } else -1
    }

    override fun getCurrentPosition(): Int {
        // Always 0, and seekTo below ignores its argument.
        return 0
    }

    override fun seekTo(i: Int) {

    }

    override fun pause() {
        // Guards keep pause and start from acting on a missing player or repeating the current
        // state.
        if (mMediaPlayer!=null && mMediaPlayer!!.isPlaying) {
            mMediaPlayer!!.pause()
        }
    }

    override fun start() {
        if (mMediaPlayer !=null && !mMediaPlayer!!.isPlaying) {
            mMediaPlayer!!.start()
        }
    }

    fun setTheContentView(context: Context?) {
        (context as LiveTVChannelPlayerActivityIJK?)!!.setContentView(R.layout.activity_live_tvchannel_player)
    }

    fun setBottomHeaderVisibilityLive(visibility: Int) {
        mPlayerControl.setBottomHeaderVisibilityLive(visibility)
    }

    private fun attachToWindow() {
        // Wraps the texture view's SurfaceTexture in a new Surface each time the player is
        // (re)opened.
        mMediaPlayer?.setSurface(Surface(surfaceTextureView.surfaceTexture))
    }

    //setDisplay fun from ijkPlayer
    fun setDisplay(sh: Surface) {
        // Requires an existing player. The surface is set before prepareAsync so the first frame
        // has a target.
        mMediaPlayer!!.setSurface(sh)
        mMediaPlayer!!.prepareAsync()
    }

    fun setbackGroundLayOutParameters(
        w: Int, h: Int,
        context: Context?
    ) {
        backGroundLinearLayout.updateLayoutParams<ViewGroup.LayoutParams> {
            // Sizes scale with the given dimensions and are truncated. For example, 1920x1080
            // gives 460x453.
            width = (w * 0.24).toInt()
            height = (h * 0.42).toInt()
        }
    }

    fun setHeaderLayOutParameters(
        w: Int, h: Int,
        context: Context?
    ) {
        liveBottomHeader.updateLayoutParams<ViewGroup.LayoutParams> {
            // For example, 1920x1080 gives a header of 1689x162.
            width = (w * 0.880).toInt()
            height = (h * 0.15).toInt()
        }
    }
    // For AV Input
    override fun getBufferPercentage(): Int {
        return 0
    }

    override fun getAudioSessionId(): Int {
        return 0
    }

    // Delayed hiding, header footer
    fun playerContainerClickMobile() {
        if (mPlayerControl.isControlVisible) {
            if (hideShowHeaderFooterHandler != null) {
                // Pending auto-hide work is removed before toggling, so an old timer cannot hide a
                // header the user just opened.
                hideShowHeaderFooterRunnable?.let { hideShowHeaderFooterHandler!!.removeCallbacks(it) }
            }
            hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
            // Only list type 3 toggles the bottom header. Other lists just lose the pending hide.
            if (AppConst.currentPlayingList == 3) {
                mPlayerControl.setBottomHeaderVisibilityLive(View.GONE)
            }
        } else {

            if (hideShowHeaderFooterHandler != null) {
                hideShowHeaderFooterRunnable?.let { hideShowHeaderFooterHandler!!.removeCallbacks(it) }
            }
            hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
            if (AppConst.currentPlayingList == 3) {
                mPlayerControl.setBottomHeaderVisibilityLive(View.VISIBLE)
            }

            // Marks the first touch only on non-TV devices and only once, while isFirstSelected is
            // false.
            if (!mPlayerControl.isFirstSelected && !CustomApplication.isTV()) {
                mPlayerControl.setFirstTouch(true)
            }
        }
    }

    fun selectTrack(stream: Int) {
        MediaPlayerCompat.selectTrack(mMediaPlayer, stream)
    }

    fun deselectTrack(stream: Int) {
        MediaPlayerCompat.deselectTrack(mMediaPlayer, stream)
    }

    /**
     * Track selection is forwarded only to player types that support it. Any other player ignores
     * the call.
     */
    private object MediaPlayerCompat {
        fun selectTrack(player: IMediaPlayer?, stream: Int) {
            if (player is ExtMediaPlayer) {
                player.selectTrack(stream)
            } else if (player is AndroidMediaPlayer) {
                player.selectTrack(stream)
            }
        }

        fun deselectTrack(player: IMediaPlayer?, stream: Int) {
            if (player is ExtMediaPlayer) {
                player.deselectTrack(stream)
            } else if (player is AndroidMediaPlayer) {
                player.deselectTrack(stream)
            }
        }
    }

    fun startInternalService(backgroundMediaPlayerViewURI: Uri?,context: Context?,backgroundChildList: ArrayList<LiveStreamsDBModel>?) {
        // Builds the background player and publishes both players through AppConst before starting
        // MediaPlayerService with the channel extras.
        val mediaPlayerRunnable = {

            mMediaPlayerService = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
            mMediaPlayerService?.setOnPreparedListener(AudioService.MyPreparedListener())
            mMediaPlayerService?.setOnCompletionListener(AudioService.MyCompletionListener())
            mMediaPlayerService?.reset()
            mMediaPlayerService?.setScreenOnWhilePlaying(true)
            try {
                mMediaPlayerService?.setDataSource(context, backgroundMediaPlayerViewURI)
                mMediaPlayerService?.prepareAsync()
                AppConst.mediaPlayer = mMediaPlayer
                AppConst.mediaPlayerBackGround = mMediaPlayerService
            } catch (ex: java.lang.Exception) {
            }

            val liveTVChannelPlayerActivityIJK = context as LiveTVChannelPlayerActivityIJK?
            val intent =
                Intent(context, MediaPlayerService::class.java)

            intent.putExtra("hostUrl", liveTVChannelPlayerActivityIJK!!.hostUrl)
            intent.putExtra(
                "categoryPosition",
                liveTVChannelPlayerActivityIJK.categoryIndex
            )
            intent.putExtra("channelName", liveTVChannelPlayerActivityIJK.channelIndex)
            intent.putParcelableArrayListExtra(
                "payloadList",
                backgroundChildList
            )
            context!!.startService(intent)
        }

        // Background playback needs both the preference and useExoPlayer on the host activity. Any
        // other host yields 0 and nothing starts.
        val newBackgroundState = if (Common.getFeatureBackgroundPlayback(context) && (context as LiveTVChannelPlayerActivityIJK?)?.useExoPlayer==true) 1 else 0
        if (newBackgroundState == 1 && AppConst.currentPlayingList == 3) {
            (context as LiveTVChannelPlayerActivityIJK?)?.openVideo(false)
            AppConst.isToEnterFullScreen = 1
            // The foreground texture view is hidden before the service takes over playback.
            surfaceTextureView.visibility = View.GONE
            requestLayout()
            invalidate()

            // The service player starts one second later on the calling thread's looper.
            // Looper.myLooper()!! throws on a thread without a looper.
            Handler(Looper.myLooper()!!).postDelayed({ mediaPlayerRunnable() }, 1000)
        }
    }
    companion object {
        private const val TAG = "SmartersPlayerIJKLive"
    }
}
