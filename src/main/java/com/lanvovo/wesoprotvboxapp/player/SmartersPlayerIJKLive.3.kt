package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.LiveTVChannelPlayerActivityIJK
import com.lanvovo.wesoprotvboxapp.activity.TVGuideActivity
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference

/**
 * Player view for live channels. It reacts to playback state changes by updating the loader, the
 * play and pause buttons and focus in its host activity. The host activity and all views are held
 * through WeakReference so the player never keeps them alive. Every use must expect a cleared
 * reference.
 */
@Suppress("DEPRECATION")
class SmartersPlayerIJKLive : FrameLayout, MediaController.MediaPlayerControl {
    private var status: Int = 0
    private val STATE_ERROR: Int
    private val STATE_PREPARING: Int
    private val STATE_PREPARED: Int
    private val STATE_PLAYING: Int
    private val STATE_PAUSED: Int
    private val STATE_BUFFERING_END: Int
    private var handler: Handler? = null
    private val maxRetry: Int
    private var retrying = false
    private var retryCount = 0
    private var mAppContext: WeakReference<Context>? = null
    private var mMediaController: IMediaController? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var rlEpisodesBox: WeakReference<ConstraintLayout>? = null
    private var rlSettingsBox: WeakReference<RelativeLayout>? = null
    private var llPausePlay: WeakReference<LinearLayout>? = null
    private var videoView: WeakReference<SmartersPlayerIJKLive>? = null
    private var tempView: WeakReference<LinearLayout>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout>? = null

    private var playerPrepared = false

    /**
     * The status is stored before dispatching, so anything called from a branch already sees the
     * new state. Only three host types are handled: DashboardTVActivity,
     * LiveTVChannelPlayerActivityIJK and TVGuideActivity. For any other context, error, preparing
     * and paused states change nothing beyond the stored status and the play and pause buttons set
     * in the paused branch.
     */
    private fun statusChange(newStatusCode: Int) {

        this.status = newStatusCode

        when (this.status) {

            STATE_ERROR -> {

                SmartersLog.e("error6: ", "Error in statusChange() ")

                if (mAppContext == null) return
                val context: Context = mAppContext!!.get() ?: return
                if (context is DashboardTVActivity) {

                    // Once the retry budget is used up, show a message instead of retrying. The
                    // counter only grows inside the delayed retry, so with maxRetry 3 the toasts
                    // read (1/3), (2/3) and (3/3). The fourth error then lands here.
                    if (retryCount >= maxRetry) {
                        val message = resources.getString(ResourceIds.string.small_problem)
                        showStatus(message)
                        videoLoader(false)
                        stopPlayback()

                        retrying = false
                        // Only this host also drops playerPrepared when giving up.
                        playerPrepared = false
                    } else {
                        // The retry waits 3000 ms on handler. If handler is null, nothing is
                        // scheduled.
                        retrying = true
                        // Retry playback after a short delay
                        handler?.postDelayed({
                            retryCount++
                            Common.showToast(
                                context, context.resources?.getString(ResourceIds.string.play_back_error
                                ) + " (" + retryCount + "/" + maxRetry + ")"
                            )
                            // The retry reopens the source from scratch and then starts playback
                            // again. It does not resume.
                            this@SmartersPlayerIJKLive.openVideo()
                            this@SmartersPlayerIJKLive.start()
                        }, 3000)
                    }

                } else if (context is LiveTVChannelPlayerActivityIJK) {
                    if (retryCount >= maxRetry) {
                        val message = resources.getString(ResourceIds.string.small_problem)
                        showStatus(message)
                        videoLoader(false)
                        stopPlayback()

                        retrying = false
                    } else {
                        retrying = true
                        handler?.postDelayed({
                            retryCount++
                            Common.showToast(
                                context,
                                context.resources?.getString(ResourceIds.string.play_back_error
                                        ) + " (" + retryCount + "/" + maxRetry + ")"
                            )
                            this@SmartersPlayerIJKLive.openVideo()
                            this@SmartersPlayerIJKLive.start()
                        }, 3000)
                    }
                } else if (context is TVGuideActivity) {
                    if (retryCount >= maxRetry) {
                        val message = resources.getString(ResourceIds.string.small_problem)
                        showStatus(message)
                        videoLoader(false)
                        stopPlayback()

                        retrying = false
                    } else {
                        retrying = true
                        handler?.postDelayed({
                            retryCount++
                            Common.showToast(
                                context,
                                context.resources?.getString(ResourceIds.string.play_back_error
                                        ) + " (" + retryCount + "/" + maxRetry + ")"
                            )
                            this@SmartersPlayerIJKLive.openVideo()
                            this@SmartersPlayerIJKLive.start()
                        }, 3000)
                    }
                }

            }

            STATE_PREPARING -> {

                if (mAppContext == null) return
                val context: Context = mAppContext!!.get() ?: return
                if (context is DashboardTVActivity) {
                    // The activity's own loader may already be showing. In that case both the
                    // pause and play bar and a second loader are left alone.
                    if (!context.checkLoaderisVisible()) {
                        if (llPausePlay != null) {
                            val llPausePlayLocalVar = llPausePlay!!.get()
                            if (llPausePlayLocalVar != null && llPausePlayLocalVar.visibility == View.VISIBLE) {
                                llPausePlayLocalVar.visibility = GONE
                            }
                        }

                        videoLoader(true)
                    }
                } else if (context is LiveTVChannelPlayerActivityIJK) {
                    if (!context.checkLoaderisVisible()) {
                        if (llPausePlay != null) {
                            val llPausePlayLocalVar = llPausePlay!!.get()
                            if (llPausePlayLocalVar != null && llPausePlayLocalVar.visibility == View.VISIBLE) {
                                llPausePlayLocalVar.visibility = GONE
                            }
                        }

                        videoLoader(true)
                    }
                } else if (context is TVGuideActivity) {
                    if (!context.checkLoaderisVisible()) {
                        if (llPausePlay != null) {
                            val llPausePlayLocalVar = llPausePlay!!.get()
                            if (llPausePlayLocalVar != null && llPausePlayLocalVar.visibility == View.VISIBLE) {
                                llPausePlayLocalVar.visibility = GONE
                            }
                        }

                        videoLoader(true)
                    }
                }
            }

            STATE_PLAYING -> {

                // Reaching playback restores the full retry budget for the next error.
                retryCount = 0
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE

                val context: Context? = mAppContext?.get()
                if (context != null) {
                    if (context is DashboardTVActivity) {
                        if (context.isPlayerInFullScreen) {
                            // Pause only takes focus in full screen and when neither the episodes
                            // box nor the settings box is visible, so an open panel keeps focus. A
                            // cleared reference counts as not visible.
                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE) {
                                    ivPause?.get()?.requestFocus()
                                }
                            }
                        }
                    } else if (context is LiveTVChannelPlayerActivityIJK) {
                        if (context.fullScreen) {
                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE) {
                                    ivPause?.get()?.requestFocus()
                                }
                            }
                        }
                    } else if (context is TVGuideActivity) {
                        if (context.fullScreen()) {
                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE) {
                                    ivPause?.get()?.requestFocus()
                                }
                            }
                        }
                    }
                }

                videoLoader(false)
            }

            STATE_PREPARED -> {

                if (tempView != null) {
                    val tempViewLocalVar = tempView!!.get()
                    tempViewLocalVar?.visibility = GONE
                }

                // This is set before fetchTracksInfo and the host callbacks run, so they see the
                // player as prepared.
                playerPrepared = true

                if (ivPlay != null) {
                    val ivPlayLocalVar = ivPlay!!.get()
                    ivPlayLocalVar?.visibility = View.GONE
                }

                if (ivPause != null) {
                    val ivPauseLocalVar = ivPause!!.get()
                    ivPauseLocalVar?.visibility = View.VISIBLE
                }

                fetchTracksInfo()

                val context: Context? = mAppContext?.get()
                if (context != null) {
                    if (context is DashboardTVActivity) {
                        if (context.isPlayerInFullScreen) {

                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE
                            ) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE
                                ) {
                                    ivPause?.get()?.requestFocus()

                                }
                            }
                        }
                        // Channel history is updated for the dashboard and the live player, but
                        // not for the TV guide.
                        updateChannelsHistoryData()

                    } else if (context is LiveTVChannelPlayerActivityIJK) {
                        if (context.fullScreen) {

                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE
                            ) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE
                                ) {
                                    ivPause?.get()?.requestFocus()

                                }
                            }
                        }
                        updateChannelsHistoryData()

                    } else if (context is TVGuideActivity) {
                        if (context.fullScreen()) {

                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE
                            ) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE
                                ) {
                                    ivPause?.get()?.requestFocus()

                                }
                            }
                        }
                    }
                }


                updatePausePlay()

                // This resets the retry budget and hides any earlier status message. It also makes
                // the video view visible again after an error.
                retryCount = 0
                videoStatus(false, "")
                videoView?.get()?.visibility = View.VISIBLE
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
                videoLoader(false)
            }

            STATE_BUFFERING_END -> {

                // Buffering finishing counts as recovery too. Like the prepared state, it clears
                // the retry counter and the status text.
                retryCount = 0
                videoStatus(false, "")
                videoView?.get()?.visibility = View.VISIBLE
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
                videoLoader(false)

                if (llPlayerHeaderFooter != null) {
                    val llPlayerHeaderFooterLocalVar = llPlayerHeaderFooter!!.get()
                    // The pause and play row comes back only while the header and footer bar is
                    // showing, so it never appears on its own.
                    if (llPlayerHeaderFooterLocalVar != null && llPlayerHeaderFooterLocalVar.visibility == View.VISIBLE) {

                        // These returns leave statusChange entirely, which is harmless only
                        // because this is the last step of the branch.
                        if (llPausePlay == null) return
                        val llPausePlayLocalVar = llPausePlay!!.get() ?: return

                        llPausePlayLocalVar.visibility = View.VISIBLE
                    }
                }
            }

            // Paused focuses the play button in full screen without checking the episodes or
            // settings boxes, unlike the playing and prepared states.
            STATE_PAUSED -> {

                ivPlay?.get()?.visibility = View.VISIBLE
                ivPause?.get()?.visibility = View.GONE

                if (mAppContext == null) return
                val context: Context = mAppContext!!.get() ?: return
                if (context is DashboardTVActivity) {
                    if (context.isPlayerInFullScreen) {
                        ivPlay?.get()?.requestFocus()

                    }
                } else if (context is LiveTVChannelPlayerActivityIJK) {
                    if (context.fullScreen) {
                        ivPlay?.get()?.requestFocus()
                    }
                } else if (context is TVGuideActivity) {
                    if (context.fullScreen()) {
                        ivPlay?.get()?.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * This flips the controller between shown and hidden. Without a controller it does nothing.
     */
    private fun toggleMediaControlsVisiblity() {
        if (mMediaController != null && mMediaController!!.isShowing) {
            if (mMediaController != null) {
                mMediaController!!.hide()
            }
        } else {
            if (mMediaController != null) {
                mMediaController!!.show()
            }
        }
    }

    companion object {
        @JvmStatic
        private fun toggleAspectRatioAction(smartersPlayerIJKLive: SmartersPlayerIJKLive) {
            if (smartersPlayerIJKLive.llAspectRatio != null) smartersPlayerIJKLive.llAspectRatio!!.get()?.visibility =
                View.GONE
            if (smartersPlayerIJKLive.llPlayerHeaderFooter != null) {
                val llPlayerHeaderFooterLocalVar = smartersPlayerIJKLive.llPlayerHeaderFooter!!.get()
                if (llPlayerHeaderFooterLocalVar != null && llPlayerHeaderFooterLocalVar.visibility == View.VISIBLE) {
                    if (smartersPlayerIJKLive.llPausePlay != null) smartersPlayerIJKLive.llPausePlay!!.get()?.visibility =
                        View.VISIBLE
                }
            }
        }
    }
}
