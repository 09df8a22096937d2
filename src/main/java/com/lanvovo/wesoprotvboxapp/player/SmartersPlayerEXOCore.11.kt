package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    PlayerView(context, attrs, defStyleAttr) {

    private var handlerSaveTimeDelayDuration: Long = 10000
    private var mAppContext: WeakReference<Context>? = null
    private var mActivity: WeakReference<Activity>? = null

    private var m3uStreamType = ""

    private var openedStreamId: String = ""

    private var timeLeftToAutoplay = 5
    private var handler: Handler? = null
    private var seek_stop_time: WeakReference<TextView>? = null
    private var appVideoStatus: WeakReference<LinearLayout>? = null

    // Volume
    private var audioManager: AudioManager? = null
    private var tv_brightness: WeakReference<TextView>? = null
    private var tv_volume: WeakReference<TextView>? = null

    private var mMaxVolume = 0

    // Controls
    private var vlcSeekbar: WeakReference<SeekBar>? = null
    private var seek_start_time: WeakReference<TextView>? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var isPlaying: Boolean = false
    private val TAG = "SmartersPlayerEXOCore"
    private var brightness = -1f

    private var progressUpdateHandler: Handler? = null
    private val mUpdateTimeTask: Runnable
    private var newPosition : Long = -1

    private val maxRetry = 5

    private var movieSaveTimeDelay: Long = 30000

    private val tracksMap: ConcurrentHashMap<String, ArrayList<ExoTrackModel>> = ConcurrentHashMap()

    private var fileFormatType: String = "video"

    private val s_allAspectRatio: IntArray

    /**
     * Resize And ReScale Player on Video
     */
    private var mCurrentAspectRatio: Int

    init {
        try {
            // The built-in controller is turned off; this view drives its own seekbar and
            // play/pause icons.
            useController = false
        } catch (ex: Exception) {
        }
        s_allAspectRatio = intArrayOf(0, 3, 4, 1, 2)
        // Starts at the first entry of the aspect-ratio cycle.
        mCurrentAspectRatio = s_allAspectRatio[0]
    }

    private fun useExtensionRenderers(): Boolean {
        return true
    }

    /**
     * Initialize Seekbar Displays the time of the progress bar
     */
    init {
        mUpdateTimeTask = object : Runnable {
            override fun run() {
                try {
                    val totalDuration: Long = player?.duration ?: 0
                    val currentDuration: Long = player?.currentPosition ?: 0
                    Log.i("durationIS", "total:" + totalDuration + "cur:" + currentDuration)
                    // Skips the update while duration is zero or unset, which also avoids dividing
                    // by zero.
                    if (totalDuration > 0) {
                        val mDuration = currentDuration.toInt()
                        // Scales the position to a 0–1000 range, the same scale seekListener
                        // divides by; e.g. 30000 ms of 120000 ms gives 250.
                        val posVal = mDuration * 1000L / totalDuration
                        vlcSeekbar?.get()?.progress = posVal.toInt()
                        if (player?.isPlaying == true) {
                            ivPlay?.get()?.visibility = GONE
                            ivPause?.get()?.visibility = VISIBLE
                        }
                        seek_start_time?.get()?.text = stringForTime(mDuration)
                        seek_stop_time?.get()?.text = stringForTime(totalDuration.toInt())
                    }
                } catch (ignored: Exception) {
                }
                // Reposts itself every second even after an exception or an unknown duration, so
                // the loop runs until its callbacks are removed.
                progressUpdateHandler?.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Set Brightness of device
     */
    private val brightnessListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            brightness = progress.toFloat()
            // Brightness runs 0–255; e.g. progress 128 gives 50 percent and the hp_bright_5 icon.
            val brightPercent = ((brightness / 255.0f) * 100).toInt()
            val tv_bright = tv_brightness?.get()
            if (brightPercent < 20) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_1, null)
            } else if (brightPercent < 30) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_2, null)
            } else if (brightPercent < 40) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_3, null)
            } else if (brightPercent < 50) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_4, null)
            } else if (brightPercent < 60) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_5, null)
            } else if (brightPercent < 70) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_6, null)
            } else {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_7, null)
            }
            val lp: WindowManager.LayoutParams? = mActivity?.get()?.window?.attributes
            // Window brightness takes 0.0–1.0, so 128 becomes about 0.5.
            lp?.screenBrightness = brightness / 255.0f
            // Falls back to the view's own context once the weak reference is cleared.
            Common.setBrightness(
                mAppContext?.get() ?: context,
                brightness.toInt()
            )
            // The attributes are assigned back because changing the copy alone does not update the
            // window.
            mActivity?.get()?.window?.attributes = lp
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            // Restarts the auto-hide timer, 3000 ms after the user lets go.
            autoHideAfterFewSecondsMobile(3000)
        }
    }
    /**
     * Set volume and update the volume icon
     */
    private val volumeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (audioManager != null) {
                try {
                    // Flag 0 sets the volume without showing the system volume panel.
                    audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                    val mCurrentVolume =
                        audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val mVolPercentage =
                        ((mCurrentVolume!!.toFloat() / mMaxVolume.toFloat()) * 100).toInt()
                    // Zero or below shows the mute icon.
                    if (mVolPercentage == 0 || mVolPercentage < 0) {
                        tv_volume?.get()?.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.hp_volume_mute,
                            null
                        )
                    } else if (mVolPercentage < 40) {
                        tv_volume?.get()?.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.hp_volume_1,
                            null
                        )
                    } else if (mVolPercentage < 80) {
                        tv_volume?.get()?.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.hp_volume_2,
                            null
                        )
                    } else if (mVolPercentage < 100) {
                        tv_volume?.get()?.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.hp_volume_3,
                            null
                        )
                    } else {
                        tv_volume?.get()?.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.hp_volume_3,
                            null
                        )
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            autoHideAfterFewSecondsMobile(3000)
        }
    }

    /**
     * Called When User order to Seekbar To seek to thumb position
     */
    private val seekListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                try {
                    // If activity have Instance of SmartersPlayerVOD then set SeekbarValueChanged to true
                    if (mActivity?.get() is SmartersPlayerVOD) {
                        (mActivity?.get() as SmartersPlayerVOD).setSeekbarValueChanged(true)
                    }
                } catch (ignored: Exception) {
                }
                // Stops the periodic update so it does not move the thumb back while the user
                // drags.
                if (progressUpdateHandler != null) progressUpdateHandler?.removeCallbacks(
                    mUpdateTimeTask
                )
                appVideoStatus?.get()?.visibility = GONE

                // Converts the thumb back to milliseconds; e.g. progress 250 of a 600000 ms video
                // gives 150000.
                newPosition = player?.run { (duration * progress / 1000L) } ?:0
                setDragging(true)

                // Pauses while dragging; onStopTrackingTouch calls play, so playback resumes after
                // release.
                if (player?.isPlaying == true) {
                    player?.pause()
                }

                stopHeaderFooterRunnable()

                // Update Time 1st time
                seek_start_time?.get()?.text = stringForTime(newPosition.toInt())
                seek_stop_time?.get()?.text = stringForTime(player?.duration?.toInt() ?: 0)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            setDragging(true)
            // Instant seeking mutes audio during the drag; it is unmuted in onStopTrackingTouch.
            if (getInstantSeeking()) {
                audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (player == null) return
            // Without instant seeking, the only seek happens here, once, on release, using the
            // same per-mille scale.
            if (getInstantSeeking().not()) {
                player?.let {
                    it.seekTo((it.duration.toInt() * (seekBar.progress * 1.0 / 1000)).toInt().toLong())
                }

            }
            // Plays after every drag, whether or not the player was playing before it.
            player?.play()
            stopHeaderFooterRunnable()
            // Zero delay hides the header and footer right after seeking ends.
            autoHideAfterFewSecondsMobile(0)
            // Unmutes unconditionally, which also undoes the mute set when instant seeking began.
            audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)
            setDragging(false)
        }
    }

}
