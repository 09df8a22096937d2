package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import java.lang.ref.WeakReference
import java.util.Formatter
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo

@SuppressLint("ViewConstructor", "RestrictedApi")
class SmartersPlayerIJKCore constructor (context:Context) : FrameLayout(context), MediaController.MediaPlayerControl, View.OnClickListener {
    var typeofStream: String?=null
        private set
    var retryCount:Int = 0
        private set
    var retrying:Boolean = false
        private set
    var mRenderView:IRenderView? = null
        private set
    private var mMediaPlayer:IMediaPlayer? = null
    private var mMediaController:IMediaController? = null
    var mMovieListener:MovieListener? = null
        private set
    var status:Int = 0
        private set
    private var newPosition:Long = 0L
    private var hideEPGData:Boolean = false
    private val MESSAGE_SHOW_PROGRESS:Int
    var subtitleStatus:Boolean = false
        private set
    var isDragging:Boolean = false
        private set
    lateinit var openedStreamId:String
        private set
    private var handler1:Handler? = null
    var mFormatter:Formatter? = null
        private set
    private var tv_seek_left:WeakReference<TextView>? = null
    private var tv_seek_right:WeakReference<TextView>? = null
    var subtitleDisplay:WeakReference<TextView>? = null
        private set

    var seriesRecentClass:SeriesRecentClass?=null
        private set

    var rl_next_episode:WeakReference<RelativeLayout>? = null
        private set
    private var viewDialogShadow:WeakReference<View>? = null
    private var autoPlayCancelByUser:Boolean = false
    private var episodeCompleteHandler:Handler? = null
    private var episodeCompleteRunnable:Runnable? = null
    var subtitleContainer:WeakReference<CardView>? = null
        private set
    private var playerPrepared:Boolean = false
    var video_num:Int = 0
        private set
    private var mActivity:WeakReference<Activity>? = null

    private var ll_player_header_footer:WeakReference<LinearLayout>? = null

    private var ll_screen_locked:WeakReference<LinearLayout>? = null
    private var ll_pause_play:WeakReference<LinearLayout>? = null
    private var trans_top_out:Animation? = null
    private var fade_out:Animation? = null

    private var ll_volume:WeakReference<LinearLayout>? = null
    private var ll_brightness:WeakReference<LinearLayout>? = null
    private var mEnableBackgroundPlay:Boolean = false
    var timeElapsed:Long = 0L
        private set
    var isTimeElapsed:Boolean = false
        private set
    private var loginPreferencesSharedPref:SharedPreferences? = null

    private var mVideoView:WeakReference<SmartersPlayerIJKCore>?=null

    var RENDER_NONE:Int
        private set
    val RENDER_SURFACE_VIEW:Int
    val RENDER_TEXTURE_VIEW:Int

    lateinit var mSizeChangedListener:IMediaPlayer.OnVideoSizeChangedListener
        private set
    lateinit var mPreparedListener:IMediaPlayer.OnPreparedListener
        private set
    lateinit var mSHCallback:IRenderView.IRenderCallback
        private set
    val onClickListener:View.OnClickListener

    var progress = false

    fun getPlayerText(context:Context, player:Int):String {
        return if (player==Common.PV_PLAYER__AndroidMediaPlayer)
            context.getString(R.string.VideoView_player_AndroidMediaPlayer)
        else if (player==Common.PV_PLAYER__IjkMediaPlayer)
            context.getString(R.string.VideoView_player_IjkMediaPlayer)
        else if (player==Common.PV_PLAYER__IjkExoMediaPlayer)
            context.getString(R.string.VideoView_player_IjkExoMediaPlayer)
        else
            resources.getString(R.string.N_A)
    }

    fun getRenderText(context:Context, render:Int):String {
        return if (render==RENDER_NONE) context.getString(R.string.VideoView_render_none)
        else if (render==RENDER_SURFACE_VIEW) context.getString(R.string.VideoView_render_surface_view)
        else if (render==RENDER_TEXTURE_VIEW) context.getString(R.string.VideoView_render_texture_view)
        else context.getString(R.string.N_A)
    }

    fun getPlayerIsPrepared():Boolean {
        return if (playerPrepared) true else false
    }

    /**
     * toInt keeps only the low 32 bits of the Long. Values above 2147483647 wrap to negative
     * numbers.
     */
    fun getNewSeekPosition():Int {
        return newPosition.toInt()
    }

    fun isSubtitleEnabled():Boolean {
        // Returns false when no preferences are attached. Otherwise it returns the stored flag, or
        // AppConst.defaultActiveSubtitles if none is stored.
        return if (loginPreferencesSharedPref!=null)
            loginPreferencesSharedPref?.getBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, AppConst.defaultActiveSubtitles) !!
        else
            false
    }

    override fun onClick(view:View) {
        if (view.id == R.id.tv_seek_left) {
            seek_left()

        } else if (view.id == R.id.tv_seek_right) {
            seek_right()

        }

    }

    /**
     * Back, volume, menu and call keys never count as supported, so they always reach super and
     * keep their system behaviour. Other keys act only while in a playback state with a controller
     * attached.
     */
    override fun onKeyDown(keyCode:Int, event:KeyEvent?):Boolean {
        val isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK &&
            keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
            keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
            keyCode != KeyEvent.KEYCODE_VOLUME_MUTE &&
            keyCode != KeyEvent.KEYCODE_MENU &&
            keyCode != KeyEvent.KEYCODE_CALL &&
            keyCode != KeyEvent.KEYCODE_ENDCALL
        if (isInPlaybackState() && isKeyCodeSupported && mMediaController != null) {
            // Headset hook and play/pause toggle playback. The controller is shown while paused
            // and hidden while playing.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mMediaPlayer !=null && mMediaPlayer?.isPlaying() == true) {
                    pause()
                    mMediaController?.show()
                } else {
                    start()
                    mMediaController?.hide()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (mMediaPlayer !=null && mMediaPlayer?.isPlaying() == false) {
                    start()
                    mMediaController?.hide()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mMediaPlayer !=null && mMediaPlayer?.isPlaying() == true) {
                    pause()
                    mMediaController?.show()
                }
                return true
            } else {
                // Any other supported key toggles the controls, but it is not consumed and still
                // falls through to super.
                toggleMediaControlsVisiblity()
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    fun hideEPGData(value:Boolean) {
        hideEPGData = value
    }

    /**
     * Every callback defaults to a no-op, so subclasses override only the events they need.
     */
    abstract class MovieListener {
        open fun onMovieStarted() {}

        open fun onMovieStopped() {}

        open fun onMovieMinimized() {}
    }

    val isBackgroundPlayEnabled:Boolean get() {
        return mEnableBackgroundPlay
    }

    /**
     * Does nothing unless mVideoView is set. A missing window or decor view throws from !! and is
     * swallowed by the catch, so callers get a silent no-op.
     */
    fun hideSystemUi() {
        try {
            if (mVideoView?.get() != null) {
                val window = mActivity?.get()?.window
                window!!
                val decorView = mActivity?.get()?.window?.decorView
                decorView!!

                val windowInsetsController = WindowCompat.getInsetsController(window, decorView)

                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

            }
        } catch (e:Exception) {

        }
    }

    override fun isPlaying():Boolean {
        // A player that reports playing still counts as not playing unless the view is in a
        // playback state.
        if (isInPlaybackState() && mMediaPlayer !=null && mMediaPlayer?.isPlaying() == true) {
            return true
        }
        return false
    }

    fun getSelectedTrack(trackType:Int):Int {
        return MediaPlayerCompat.getSelectedTrack(mMediaPlayer, trackType)
    }

    val trackInfo:Array<ITrackInfo>? get() {
        // Null when no player exists yet.
        if (mMediaPlayer==null) return null
        return if (mMediaPlayer != null) mMediaPlayer?.trackInfo
        else null
    }

        fun hideLockUnlockMobile() {
            mVideoView?.get()?.hideSystemUi()
            // The lock panel is animated and hidden only if it is visible, so repeated calls do
            // not replay the animation.
            if (ll_screen_locked?.get()?.getVisibility() ==VISIBLE) {
                ll_screen_locked?.get()?.startAnimation(trans_top_out)
                ll_screen_locked?.get()?.setVisibility(GONE)
            }
        }

        fun hideHeaderFooterMobile() {
            mVideoView?.get()?.hideSystemUi()
            // Stop the pending progress refresh so it cannot redraw controls that are about to be
            // hidden.
            handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)
            // While the screen lock is on, the header and footer are left alone.
            if (!SmartersPlayerVOD.lockEnabled) {
                if (ll_player_header_footer!= null && ll_player_header_footer?.get()?.getVisibility() ==VISIBLE) {
                    // Every fade_out animation is started before any view is set to GONE. Each
                    // child is hidden only if it is currently visible.
                    ll_player_header_footer?.get()?.startAnimation(fade_out)

                    if (ll_brightness!= null && ll_brightness?.get()?.getVisibility() ==VISIBLE) ll_brightness?.get()?.startAnimation(fade_out)
                    if (tv_seek_left!= null && tv_seek_left?.get()?.getVisibility() ==VISIBLE) tv_seek_left?.get()?.startAnimation(fade_out)
                    if (ll_pause_play!= null && ll_pause_play?.get()?.getVisibility() ==VISIBLE) ll_pause_play?.get()?.startAnimation(fade_out)
                    if (tv_seek_right!= null && tv_seek_right?.get()?.getVisibility() ==VISIBLE) tv_seek_right?.get()?.startAnimation(fade_out)
                    if (ll_volume!= null && ll_volume?.get()?.getVisibility() ==VISIBLE) ll_volume?.get()?.startAnimation(fade_out)

                    ll_player_header_footer?.get()?.setVisibility(GONE)

                    if (ll_brightness!= null && ll_brightness?.get()?.getVisibility() ==VISIBLE) ll_brightness?.get()?.setVisibility(GONE)
                    if (tv_seek_left!= null && tv_seek_left?.get()?.getVisibility() ==VISIBLE) tv_seek_left?.get()?.setVisibility(GONE)
                    if (ll_pause_play!= null && ll_pause_play?.get()?.getVisibility() ==VISIBLE) ll_pause_play?.get()?.setVisibility(GONE)
                    if (tv_seek_right!= null && tv_seek_right?.get()?.getVisibility() ==VISIBLE) tv_seek_right?.get()?.setVisibility(GONE)
                    if (ll_volume!= null && ll_volume?.get()?.getVisibility() ==VISIBLE) ll_volume?.get()?.setVisibility(GONE)

                }
            }
        }

        fun hideDialogShadow() {
            if (viewDialogShadow!= null )
                viewDialogShadow?.get()?.setVisibility(GONE)
        }

        fun hideAutoPlayScreen() {
            episodeCompleteHandler?.let{
                episodeCompleteRunnable?.let{
                    // Only runs when both the handler and the runnable exist. Removing the
                    // callback stops a queued auto-play of the next episode.
                    episodeCompleteHandler?.removeCallbacks(episodeCompleteRunnable!!)
                }
            }
            // Records that the user dismissed auto-play. This is set even when nothing was queued.
            autoPlayCancelByUser = true
            rl_next_episode?.get()?.setAnimation(fade_out)
            rl_next_episode?.get()?.visibility = GONE


        }
    }
