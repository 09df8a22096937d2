package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.lanvovo.wesoprotvboxapp.utils.TextureRenderView
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo

// Android player view built on IjkPlayer: activity setup, brightness and volume seek bars,
// render view handling, aspect ratio and subtitle visibility.
class SmartersPlayerIJKLive : FrameLayout,MediaController.MediaPlayerControl {

    var mRenderView: IRenderView? = null

    private var mOnCompletionListener:IMediaPlayer.OnCompletionListener? = null
    private var mOnErrorListener:IMediaPlayer.OnErrorListener? = null
    private var mOnInfoListener:IMediaPlayer.OnInfoListener? = null
    private var mOnPreparedListener:IMediaPlayer.OnPreparedListener? = null
    private var RENDER_NONE = 0
    private val RENDER_SURFACE_VIEW: Int
    private val RENDER_TEXTURE_VIEW: Int
    /**
     * Weak references keep this view from holding the activity and its widgets alive after they
     * are destroyed.
     */
    private var mAppContext: WeakReference<Context>? = null
    private var mActivity: WeakReference<Activity>? = null

    var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener
    var mPreparedListener: IMediaPlayer.OnPreparedListener
    private var mSeekStartTime:Long=0
    var retrying:Boolean=false
    var retryCount=0

    var audioFocusHelper:AudioFocusHelper?=null

    var currentChannelLogo: String?=null
    var currentEpgChannelID: String?=null
    var currentWindowIndex=0
    var fontSize: String?=null
    var hideEPGData: Boolean=false
    var mFormatBuilder: StringBuilder?=null
    var mFormatter: Formatter?=null

    private val TAG: String
    private var mMediaPlayer:IMediaPlayer?=null

    private var mMediaController:IMediaController?=null

    private var mSeekWhenPrepared = 0
    private var mVideoWidth = 0
    private var mVideoHeight = 0
    private var mVideoSarNum = 0
    private var mVideoSarDen = 0
    private var mVideoRotationDegree = 0

    private var mCurrentAspectRatio: Int
    private var mCurrentAspectRatioIndex: Int=0

    private var llAspectRatio: WeakReference<LinearLayout>?=null
    private var appAspectRatioText: WeakReference<TextView>?=null
    private var appVideoLoading: WeakReference<ProgressBar>?=null
    private var appVideoStatus: WeakReference<LinearLayout>?=null
    private var appVideoStatusText: WeakReference<TextView>?=null
    private var llPausePlay: WeakReference<LinearLayout>?=null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout>?=null
    private var llBrightness: WeakReference<LinearLayout>?=null
    private var llVolume: WeakReference<LinearLayout>?=null
    private var llTopRightSetting: WeakReference<LinearLayout>?=null
    private var llTopRightSwitchPlayer: WeakReference<LinearLayout>?=null
    private var llTopLeftBack: WeakReference<LinearLayout>?=null
    private var llBottomFooterIcons: WeakReference<LinearLayout>?=null
    private var rlSettingsBox: WeakReference<RelativeLayout>?=null
    private var rlEpisodesBox: WeakReference<ConstraintLayout>?=null
    private var tempView: WeakReference<LinearLayout>?=null
    private var tvEpisodeName: WeakReference<TextView>?=null
    private var viewDialogShadow: WeakReference<View>?=null

    private var loginSharedPrefs: SharedPreferences?=null

    private var handler: Handler?=null
    private var handlerAspectRatio: Handler?=null
    var hideShowHeaderFooterHandler: Handler?=null
    var hideShowHeaderFooterRunnable: Runnable?=null
    private var sbBrightness: WeakReference<SeekBar>?=null
    private var sbVolume: WeakReference<SeekBar>?=null
    private var tvBrightness: WeakReference<TextView>?=null
    private var tvVolume: WeakReference<TextView>?=null
    private var ivPlay: WeakReference<ImageView>?=null
    private var ivPause: WeakReference<ImageView>?=null
    private var videoView: WeakReference<SmartersPlayerIJKLive?>?=null
    private var fade_in: Animation?=null
    private var fade_out: Animation?=null
    private var trans_bottom_in: Animation?=null
    private var trans_zoom_in: Animation?=null
    private var settingsBoxFadeOut: Animation?=null
    private var trans_top_in: Animation?=null
    private var trans_top_out: Animation?=null
    private var trans_left_out: Animation?=null

    private var brightness: Float = 0.0f
    private val brightnessListener: SeekBar.OnSeekBarChangeListener
    private val volumeListener: SeekBar.OnSeekBarChangeListener

    private var lifeCycleScope: LifecycleCoroutineScope?=null

    private var ivBackSettings: WeakReference<ImageView>?=null
    private var subtitleDisplay: WeakReference<TextView>?=null
    private var subtitleContainer: WeakReference<CardView>?=null

    /**
     * Seeks at once only while playing. Otherwise the target is kept in mSeekWhenPrepared, and a
     * direct seek clears it to 0 so a stale target is not replayed.
     */
    override fun seekTo(msec: Int) {
        if (isInPlaybackState()) {
            mSeekStartTime = System.currentTimeMillis()
            mMediaPlayer?.seekTo(msec.toLong())
            mSeekWhenPrepared = 0
            return
        }
        // Not in a playback state, so the seek is only recorded here; the player is not touched.
        mSeekWhenPrepared = msec
    }

    fun setActivity(activity: Activity, fade_in: Animation?, fade_out: Animation?, trans_bottom_in: Animation?, trans_zoom_in: Animation?, settingsBoxFadeOut: Animation?, trans_top_in: Animation?, trans_top_out: Animation?, trans_left_out: Animation?, lifeCycleScopee: LifecycleCoroutineScope, sb_brightness: SeekBar?, sb_volume: SeekBar?, tv_brightness: TextView?, tv_volume: TextView?, iv_play: ImageView?, iv_pause: ImageView?, video_view: SmartersPlayerIJKLive?, ll_pause_play: LinearLayout?, app_video_loading: ProgressBar?, app_video_status: LinearLayout?, app_video_status_text: TextView?, ll_player_header_footer: LinearLayout?, rl_settings_box: RelativeLayout?, rl_episodes_box: ConstraintLayout?, ll_brightness: LinearLayout?, ll_volume: LinearLayout?, ll_bottom_footer_icons: LinearLayout?, ll_top_right_setting: LinearLayout?, ll_top_left_back: LinearLayout?, temp_view: LinearLayout?, tv_episode_name: TextView?, viewDialogShadow: View?, iv_back_settings: ImageView?, customSubtitleTextView: TextView?, subtitleContainer: CardView?,
                    llTopRightSwitchPlayer: LinearLayout?,
        llAspectRatio: LinearLayout?,
        appAspectRatioText:TextView?) {
        mActivity= WeakReference(activity)
        // The first context stored is kept; later calls only replace it once it has been
        // collected.
        if (mAppContext?.get() == null) {
            mAppContext = WeakReference(activity)
        }
        // All handlers run on the main looper, so posted work may touch views.
        handler = Handler(Looper.getMainLooper())
        this.lifeCycleScope = lifeCycleScopee
        this.llAspectRatio = WeakReference(llAspectRatio)
        this.appAspectRatioText = WeakReference(appAspectRatioText)
        ivBackSettings= WeakReference(iv_back_settings)
        this.subtitleDisplay= WeakReference(customSubtitleTextView)
        this.subtitleContainer= WeakReference(subtitleContainer)
        // Subtitles start hidden until setShowOrHideSubtitles(true) is called.
        this.subtitleContainer?.get()?.visibility=View.GONE

        handlerAspectRatio = Handler(Looper.getMainLooper())

        hideShowHeaderFooterHandler= Handler(Looper.getMainLooper())

        this.fade_in=fade_in
        this.fade_out=fade_out
        sbBrightness= WeakReference(sb_brightness)
        sbVolume= WeakReference(sb_volume)
        tvBrightness= WeakReference(tv_brightness)
        tvVolume= WeakReference(tv_volume)
        ivPlay= WeakReference(iv_play)
        ivPause= WeakReference(iv_pause)
        videoView= WeakReference(video_view)
        llPausePlay= WeakReference(ll_pause_play)
        appVideoLoading= WeakReference(app_video_loading)
        llPlayerHeaderFooter= WeakReference(ll_player_header_footer)
        appVideoStatus= WeakReference(app_video_status)
        appVideoStatusText= WeakReference(app_video_status_text)
        rlSettingsBox= WeakReference(rl_settings_box)
        rlEpisodesBox= WeakReference(rl_episodes_box)
        llBrightness= WeakReference(ll_brightness)
        llVolume= WeakReference(ll_volume)
        llTopRightSetting= WeakReference(ll_top_right_setting)
        this.llTopRightSwitchPlayer= WeakReference(llTopRightSwitchPlayer)
        llTopLeftBack= WeakReference(ll_top_left_back)
        llBottomFooterIcons= WeakReference(ll_bottom_footer_icons)
        tempView= WeakReference(temp_view)
        tvEpisodeName= WeakReference(tv_episode_name)
        this.viewDialogShadow= WeakReference(viewDialogShadow)

        // The listeners are attached before progress is set below. That assignment therefore
        // reaches brightnessListener with fromUser false.
        sbBrightness?.get()?.setOnSeekBarChangeListener(brightnessListener)
        sbVolume?.get()?.setOnSeekBarChangeListener(volumeListener)
        // D-pad key presses move brightness one unit per press.
        sbBrightness?.get()?.keyProgressIncrement = 1
        // Falls back to 0.0f when the activity or its window is no longer available.
        brightness = mActivity?.get()?.window?.attributes?.screenBrightness ?:0.0f

        // -1 means the window follows the system brightness, so read it from the system
        if (brightness == -1.0f) {
            try {
                // Uses the view's own context if the weak app context has been cleared. Any
                // failure drops to AppConst.defaultBrigthness.
                brightness=  Common.getBrightness(mAppContext?.get()?:getContext())
            } catch (e: Exception) {
                brightness = AppConst.defaultBrigthness
            }

        }
        // toInt() drops the fraction, so 57.9f gives progress 57.
        sbBrightness?.get()?.progress = brightness.toInt()
        this.trans_bottom_in=trans_bottom_in
        this.trans_zoom_in=trans_zoom_in
        this.settingsBoxFadeOut=settingsBoxFadeOut
        this.trans_top_in=trans_top_in
        this.trans_top_out=trans_top_out
        this.trans_left_out=trans_left_out
        updateSubtitleViewProperties()
    }

    fun setMediaController(controller: IMediaController) {
        // The previous controller is hidden first so it does not stay on screen after being
        // replaced.
        mMediaController?.hide()
        mMediaController = controller
        attachMediaController()
    }

    fun setOnCompletionListener(l: IMediaPlayer.OnCompletionListener) {
        mOnCompletionListener = l
    }

    fun setOnErrorListener(l: IMediaPlayer.OnErrorListener) {
        mOnErrorListener = l
    }

    fun setOnInfoListener(l: IMediaPlayer.OnInfoListener) {
        mOnInfoListener = l
    }

    fun setOnPreparedListener(l: IMediaPlayer.OnPreparedListener) {
        mOnPreparedListener = l
    }

    fun setRender(render:Int) {
        when (render) {
            RENDER_NONE -> setRenderView(null)
            RENDER_TEXTURE_VIEW -> {
                val texView = TextureRenderView(mAppContext?.get()?:
                getContext()
                )
                // Binds the existing player to the new surface and copies its size and sample
                // ratio, so the current video keeps showing without a new size event.
                mMediaPlayer?.let { player ->
                    texView.surfaceHolder.bindToMediaPlayer(player)
                    texView.setVideoSize(player.videoWidth, player.videoHeight)
                    texView.setVideoSampleAspectRatio(player.videoSarNum, player.videoSarDen)
                    // setRenderView below applies the saved index, which replaces this value.
                    texView.setAspectRatio(mCurrentAspectRatio)
                }

                setRenderView(texView)
            }
            RENDER_SURFACE_VIEW -> setRenderView(SurfaceRenderView(mAppContext?.get()?:getContext()))
            else -> Log.e(
                TAG, String.format(
                    Locale.getDefault(),
                    "invalid render %d\n",
                    render
                )
            )
        }
    }

    fun setRenderView(renderView: IRenderView?) {
        if (mRenderView != null) {
            // Detach the player's display and the surface callback before removing the old view,
            // so its surface teardown no longer reaches the player.
            mMediaPlayer?.setDisplay(null)
            val renderUIView: View? = mRenderView?.view
            mRenderView?.removeRenderCallback(mSHCallback)
            mRenderView = null
            removeView(renderUIView)
        }

        // A null render view only removes the old one.
        if (renderView == null) {
            return
        }

        mRenderView = renderView
        // Falls back to index 3 when prefs are not set or hold no saved ratio.
        mCurrentAspectRatioIndex = loginSharedPrefs?.getInt(AppConst.ASPECT_RATIO,3)?:3
        renderView.setAspectRatio(mCurrentAspectRatioIndex)

        // Size and sample ratio are pushed only once known (both parts > 0); zero means not
        // reported yet.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            renderView.setVideoSize(mVideoWidth, mVideoHeight)
        }
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen)
        }

        val renderUIView: View? = mRenderView?.view
        // WRAP_CONTENT with CENTER lets the render view size itself from the aspect ratio and stay
        // centred in this frame.
        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        renderUIView?.layoutParams = lp
        addView(renderUIView)

        // The callback is added after the view is attached, and rotation is reapplied because a
        // new render view starts unrotated.
        mRenderView?.addRenderCallback(mSHCallback)
        mRenderView?.setVideoRotation(mVideoRotationDegree)
    }

    var mSHCallback: IRenderView.IRenderCallback

    fun setShowOrHideSubtitles(status:Boolean){
        subtitleStatus=status
        // subtitleStatus is stored even if the activity is gone. The visibility change is posted
        // to the UI thread, so this can be called from any thread, including the selectTrack
        // callback.
        mActivity?.get()?.runOnUiThread {
            if(status){
                subtitleContainer?.get()?.visibility=View.VISIBLE
            }else{
                subtitleContainer?.get()?.visibility=View.GONE
            }
            // Display properties are refreshed only while the subtitle TextView is still alive.
            subtitleDisplay?.get()?.let {
                updateSubtitleViewProperties()
            }
        }
    }

    fun selectTrack(stream:Int,trackType:Int,isTrackUpdatedByUser:Boolean){
        // Note the swapped order: stream and trackType reach MediaPlayerCompat as (trackType,
        // stream). Subtitles are shown only for a successful selection the user made, so automatic
        // picks never change their visibility.
        MediaPlayerCompat.selectTrack(mMediaPlayer,trackType,stream,lifeCycleScope){ success->
            if(success && isTrackUpdatedByUser){
                if(trackType == ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE){
                    setShowOrHideSubtitles(true)
                }
            }
        }
    }

}
