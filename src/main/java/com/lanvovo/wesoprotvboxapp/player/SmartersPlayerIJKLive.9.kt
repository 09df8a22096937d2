package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import com.lanvovo.wesoprotvboxapp.services.MediaPlayerService
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import tv.danmaku.ijk.media.player.IMediaPlayer

// Excerpt from SmartersPlayerIJKLive, the player view. This part holds the track
// selection dialog, playback start and stop, aspect ratio toggling, header and
// footer visibility and subtitle text. Members declared in other parts that this
// code uses:
// private fun makeTrackSelectionByUser(track: ExoTrackModel)
// private fun videoStatus(shouldShow: Boolean, message: String)
// fun autoHideAfterFewSecondsMobile(sec: Int)
// val playerIsPrepared: Boolean
// fun getSelectedTrack(trackType: Int): Int
// fun hideHeaderFooterMobile()
// fun isInPlaybackState(): Boolean
// fun openVideo()
// fun release(cleartargetstate: Boolean)
// fun showDialogShadow()
// fun showHeaderFooter()
class SmartersPlayerIJKLive : FrameLayout, MediaController.MediaPlayerControl {

    private var STATE_IDLE = 0
    private val STATE_PLAYING: Int
    private var mCurrentState = STATE_IDLE
    private var mTargetState = STATE_IDLE
    private var mMediaPlayer: IMediaPlayer? = null
    private var mVideoTitle: String? = null
    private var rlSettingsBox: WeakReference<RelativeLayout?>? = null
    private var mRenderView: IRenderView? = null
    private var mUri: Uri? = null
    private var mHeaders: Map<String, String>? = null
    private var sbVolume: WeakReference<SeekBar?>? = null
    private var mSeekWhenPrepared: Int = 0  // recording the seek position while preparing
    private var audioFocusHelper: AudioFocusHelper? = null
    private var fullscreen: Boolean = false
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    private var appAspectRatioText: WeakReference<TextView?>? = null
    private var settingsBoxFadeOut: Animation? = null
    private var trans_left_out: Animation? = null
    /**
     * The order here is tied to the label switch in toggleAspectRatio and to the index saved under
     * AppConst.ASPECT_RATIO, so reordering changes both the labels and what a stored index means.
     */
    private val s_allAspectRatio = intArrayOf(
        IRenderView.AR_ASPECT_FIT_PARENT,
        IRenderView.AR_ASPECT_FILL_PARENT,
        IRenderView.AR_ASPECT_WRAP_CONTENT,
        IRenderView.AR_MATCH_PARENT,
        IRenderView.AR_16_9_FIT_PARENT,
        IRenderView.AR_4_3_FIT_PARENT
    )
    private var mCurrentAspectRatioIndex: Int = 0
    private var mCurrentAspectRatio: Int = 0
    private var handlerAspectRatio: Handler? = null
    private var hideShowHeaderFooterHandler: Handler? = null
    private var llAspectRatio: WeakReference<LinearLayout?>? =  null
    private var llPausePlay: WeakReference<LinearLayout?>?  =  null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout?>? = null
    private var rlEpisodesBox: WeakReference<ConstraintLayout?>? =  null
    private var videoView: WeakReference<SmartersPlayerIJKLive>? = null
    private var mActivity: WeakReference<Activity?>? = null
    private var mAppContext: WeakReference<Context?>? = null
    private var loginSharedPrefs : SharedPreferences? = null
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null

    fun showTrackSelectionDialog() {
        var isUserDismiss = true

        if (this.playerIsPrepared) {
            val mQualityIndex = this.getSelectedTrack(1)
            val mAudioIndex = this.getSelectedTrack(2)
            val mSubtitleIndex = this.getSelectedTrack(3)

            val updatedTracksHashMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
            tracksMap.forEach {
                when(it.key) {
                    "Video" -> {
                       if(it.value.isNotEmpty()) {
                           it.value.forEach { videoQualityModel ->
                               if (mQualityIndex == -1) videoQualityModel.selected = videoQualityModel.trackIndex == -99
                               else videoQualityModel.selected = videoQualityModel.trackIndex == mQualityIndex
                           }
                       }
                    }
                    "Audio" -> {
                        it.value.forEach { audioLanguageModel ->
                            if (mAudioIndex == -1) audioLanguageModel.selected = audioLanguageModel.trackIndex == -99
                            else audioLanguageModel.selected = audioLanguageModel.trackIndex == mAudioIndex
                        }
                    }
                    "Subtitle" -> {
                        it.value.forEach { subtitleModel ->
                            if (mSubtitleIndex == -1) subtitleModel.selected = subtitleModel.trackIndex == -99
                            else subtitleModel.selected = subtitleModel.trackIndex == mSubtitleIndex
                        }
                    }
                }
                // This is a new list holding the same model objects, so the selected flags set
                // above are also visible through tracksMap.
                updatedTracksHashMap[it.key] = ArrayList(it.value)
            }

            val finalList = ArrayList<ExoTrackTypeModel>()

            updatedTracksHashMap.forEach {
                val model = ExoTrackTypeModel(it.key, it.value)
                finalList.add(model)
            }

            if (mAppContext != null) {
                // The dialog is built only once. Later calls reuse it with the list and callbacks
                // from the first call.
                if (dialogCustomTrackSelection == null) {
                    dialogCustomTrackSelection = CustomDialogTrackSelection(
                        context,
                        finalList,
                        object : ExoPlayerTrackSelectedListener {
                            override fun onTrackSelected(track: ExoTrackModel) {
                                makeTrackSelectionByUser(track)
                            }
                        }) { isUserDismiss = it }
                }
                dialogCustomTrackSelection?.show()
                showDialogShadow()
                // Only a dismissal that the dialog's callback left marked as user-initiated
                // schedules the auto-hide.
                dialogCustomTrackSelection?.setOnDismissListener {
                    if (isUserDismiss) {
                        autoHideAfterFewSecondsMobile(5000)
                    }
                }
            }
        }

    }



    override fun start() {
        // UI update failures are swallowed so they cannot stop playback from starting.
        try{
            videoView?.get()?.visibility = View.VISIBLE
            videoStatus(false ,"")

        }catch (e: Exception){
            //nothing
        }

        // Only a player that is already in a playback state is started now. The target state is
        // recorded either way.
        if (isInPlaybackState()) {
            mMediaPlayer?.start()
            mCurrentState = STATE_PLAYING
        }
        mTargetState = STATE_PLAYING
    }
    fun stopBackgroundPlay(){
        // This only drops the shared reference. It does not stop or release any player.
        MediaPlayerService.mediaPlayer = null
    }

    fun stopHeaderFooterRunnable() {
        hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)

    }

    fun stopPlayback() {
        SmartersLog.e("live_frag" , "inside stopPlayback()")
        // Audio focus is abandoned only when a player existed, and both states end as STATE_IDLE.
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            mMediaPlayer = null
            mUri = null
            mCurrentState = STATE_IDLE
            mTargetState = mCurrentState
            audioFocusHelper?.abandonFocus()
            SmartersLog.e("live_frag" , "am.abandonAudioFocus")
        }
    }

    fun suspend() {
        release(false)
    }

    fun toggleAspectRatio(): Int {
        // Cycles through all six modes and wraps around, e.g. index 5 becomes (5 + 1) % 6 = 0,
        // which is fit parent. The index advances even when mRenderView is null.
        mCurrentAspectRatioIndex = (mCurrentAspectRatioIndex + 1) % s_allAspectRatio.size
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        if (mRenderView != null) {
            mRenderView!!.setAspectRatio(mCurrentAspectRatio)
            appAspectRatioText?.get()?.let {
                when(mCurrentAspectRatioIndex){
                    0-> it.text = resources.getString(ResourceIds.string.fit_parent)
                    1-> it.text = resources.getString(ResourceIds.string.fill_parent)
                    2-> it.text = resources.getString(ResourceIds.string.wrap_parent)
                    3-> it.text = resources.getString(ResourceIds.string.match_parent)
                    4-> it.text =  "16:9"
                    5-> it.text = "4:3"
                }
            }
            // Stores the index into s_allAspectRatio, not the IRenderView constant.
            loginSharedPrefs?.edit()?.putInt(AppConst.ASPECT_RATIO, mCurrentAspectRatioIndex)?.apply()
            llAspectRatio?.get()?.visibility = View.VISIBLE
            llPausePlay?.get()?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility =View.GONE
                }
            }
            // Cancels any earlier hide so the label stays visible for a full 3000 ms after the
            // latest toggle.
            handlerAspectRatio?.removeCallbacksAndMessages(null)
            handlerAspectRatio?.postDelayed({ llAspectRatio?.get()?.visibility =View.INVISIBLE }, 3000)

        }
        return mCurrentAspectRatio
    }

    private fun setVideoURI(uri: Uri?, headers: Map<String, String>?, fullscreen: Boolean, videoTitle: String?) {
        mVideoTitle = videoTitle
        mHeaders = headers
        // Reset so the new stream is not seeked to a position left over from the previous one.
        mSeekWhenPrepared = 0
        this.fullscreen = fullscreen
        stopPlayback()
        // stopPlayback() sets mUri to null, so the new URI has to be assigned after it and before
        // openVideo().
        mUri = uri
        openVideo()
        requestLayout()
        invalidate()
    }

    fun toggleHeaderAndFooterMobile() {

        // Requires audioFocusHelper and its audioManager to be non-null. Otherwise the !! throws.
        sbVolume?.get()?.progress  = audioFocusHelper?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!

        // Cancels a pending auto-hide so it cannot hide the footer right after this toggle.
        stopHeaderFooterRunnable()
        // One call closes at most one overlay, checking the settings box first and then the
        // episodes box. Header and footer toggle only when neither is open.
        if (rlSettingsBox?.get()?.visibility == VISIBLE) {

            rlSettingsBox?.get()?.startAnimation(settingsBoxFadeOut)
            rlSettingsBox?.get()?.visibility = View.GONE
        } else if(rlEpisodesBox?.get()?.visibility == VISIBLE) {

            rlEpisodesBox?.get()?.startAnimation(trans_left_out)
            rlEpisodesBox?.get()?.visibility = View.GONE

        }

        else {
            if (llPlayerHeaderFooter?.get()?.visibility == View.VISIBLE) {
                hideHeaderFooterMobile()

            } else {
                showHeaderFooter()
                autoHideAfterFewSecondsMobile(5000)


            }
        }
    }

    fun validateSubtitleText(subtitleText:String,visibility:Boolean){
        // Callable from any thread. The other overload, with the arguments swapped, runs on the UI
        // thread, and nothing happens once the activity reference is cleared.
        mActivity?.get()?.runOnUiThread(Runnable{
            validateSubtitleText(visibility,subtitleText)
        })
    }

}
