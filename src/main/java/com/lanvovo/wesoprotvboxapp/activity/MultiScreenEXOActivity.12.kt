package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.binder.TableLayoutBinder
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4
import com.lanvovo.wesoprotvboxapp.utils.Common

class MultiScreenEXOActivity : BaseActivity() {

    var context: Context? = null

    private var currentEpgChannelID_2: String? = null
    private var currentEpgChannelID_3: String? = null
    private var currentEpgChannelID_4: String? = null
    private var videoTitle2: String? = null
    private var videoTitle3: String? = null
    private var videoTitle4: String? = null
    private var currentChannelLogo_2: String? = null
    private var currentChannelLogo_3: String? = null
    private var currentChannelLogo_4: String? = null
    private var mFilePath2: String = ""
    private var mFilePath3: String = ""
    private var mFilePath4: String = ""

    private var isSecondBoxAlreadyPlaying = false
    private var isThirdBoxAlreadyPlaying = false
    private var isFourthBoxAlreadyPlaying = false

    /**
     * Box number of the box whose menu was opened most recently.
     */
    private var currentlyActiveBox = 0
    /**
     * Count of boxes currently counted as playing.
     */
    private var currentlyActiveScreensPlaying = 0

    private var channelNum2: String? = null
    private var channelNum3: String? = null
    private var channelNum4: String? = null

    private var accessAllowed = false

    private var videoViewFinal: FrameLayout? = null
    private var ivPauseFinal: ImageView? = null
    private var ivPlayFinal: ImageView? = null

    private var elapsedValue: String? = null
    private var formattedWindow: String? = null
    private var boxIDToMuteUnmute: Int = 0

    /**
     * Starts channelNum2 in box 2. If playback is allowed, it loads the channel's details and
     * shows the player. Otherwise it hides the player and shows the status text.
     */
    private fun playFirstTime2(
        appImageView2: ImageView?,
        appVideoView2: SmartersPlayerEXOMultiscreen2?,
        appAddChannel2: LinearLayout?,
        appVideoLoader2: ProgressBar?,
        tvepisodename2: TextView?,
        appVideoStatus2: LinearLayout?,
        appVideoStatusText2: TextView?,
        chboderprogressLoader2: ProgressBar?,
        tvcurrentProgram2: TextView?,
        tvcurrentProgramTime2: TextView?,
        tvnextProgram2: TextView?,
        tvnextProgramTime2: TextView?,
    ) {

        // Focus moves to box 2 before the permission check, so the box is focused even when
        // playback is refused.
        requestfocus(2, true, true)

        if (isPlaybackAllowed()) {

            val channelDetails = Common.getLiveStreamDBHandler()?.getChannelDetails(
                channelNum2, "live"
            )
            if (channelDetails != null && channelDetails.isNotEmpty()) {
                // The first matching row must have a non-null name, or this throws. If no row
                // matches, the title, EPG id and logo keep the values from this box's previous
                // channel.
                videoTitle2 = channelDetails[0].name!!
                currentEpgChannelID_2 = channelDetails[0].epgChannelId
                currentChannelLogo_2 = channelDetails[0].streamIcon
            }

            if (appVideoView2?.visibility != View.VISIBLE) {
                appVideoView2?.visibility = View.VISIBLE
            }
            appAddChannel2?.setVisibility(View.GONE)
            appVideoLoader2?.setVisibility(View.VISIBLE)
            // Callbacks queued on the player's handler are cleared before the view is reused for
            // the new stream.
            appVideoView2?.removeHandlerCallback()

            // The box that was just started becomes the one passed to muteUnmute.
            boxIDToMuteUnmute = 2
            muteUnmute(boxIDToMuteUnmute)


            // When accessAllowed is false, the box is made visible with its loader showing, but it
            // gets no title, EPG or stream.
            if (accessAllowed == true) {
                tvepisodename2?.text = videoTitle2
                try {
                    if (currentChannelLogo_2 != null && currentChannelLogo_2 != "") {
                        // A null context or image view throws inside this try, so the logo is just
                        // skipped and playback still starts.
                        Glide.with(context!!).load(currentChannelLogo_2).into(appImageView2!!)
                    }
                } catch (e1: Exception) {
                    // The channel logo is optional; a failed load is ignored.
                }
                fetchEPGFromDB(
                    currentEpgChannelID_2,
                    chboderprogressLoader2,
                    tvcurrentProgram2,
                    tvcurrentProgramTime2,
                    tvnextProgram2,
                    tvnextProgramTime2
                )
                appVideoView2?.setTitle(videoTitle2)
                // An unset path is the empty string, which parses to an empty Uri.
                appVideoView2?.setVideoURL(Uri.parse(mFilePath2))
                // Retry state is reset before play, so a new channel does not inherit the retry
                // count or retrying flag from the stream this box played before.
                appVideoView2?.setRetryCount(0)
                appVideoView2?.setRetrying(false)
                appVideoView2?.play(true)
                // The flag makes the shared counter go up only once per box, so starting another
                // channel in a box that is already playing leaves currentlyActiveScreensPlaying
                // unchanged.
                if (!isSecondBoxAlreadyPlaying) {
                    isSecondBoxAlreadyPlaying = true
                    currentlyActiveScreensPlaying++
                }

            }
        } else {
            // Playback is not permitted: hide the player and show the status message.
            val messageText =
                Common.decodeMessage(TableLayoutBinder.messageHead() + TableLayoutBinder.messageTail())
            appVideoView2?.visibility = View.GONE
            appVideoStatus2?.visibility = View.VISIBLE
            appVideoStatusText2?.text =
                messageText + elapsedValue + formattedWindow
        }
    }

    /**
     * Same sequence as playFirstTime2, applied to box 3 with channelNum3 and mFilePath3.
     */
    private fun playFirstTime3(
        appImageView3: ImageView?,
        appVideoView3: SmartersPlayerEXOMultiscreen3?,
        appAddChannel3: LinearLayout?,
        appVideoLoader3: ProgressBar?,
        tvepisodename3: TextView?,
        appVideoStatus3: LinearLayout?,
        appVideoStatusText3: TextView?,
        chboderprogressLoader3: ProgressBar?,
        tvcurrentProgram3: TextView?,
        tvcurrentProgramTime3: TextView?,
        tvnextProgram3: TextView?,
        tvnextProgramTime3: TextView?,
    ) {
        requestfocus(3, true, true)

        if (isPlaybackAllowed()) {
            val channelDetails = Common.getLiveStreamDBHandler()?.getChannelDetails(
                channelNum3, "live"
            )
            if (channelDetails != null && channelDetails.isNotEmpty()) {
                videoTitle3 = channelDetails[0].name!!
                currentEpgChannelID_3 = channelDetails[0].epgChannelId
                currentChannelLogo_3 = channelDetails[0].streamIcon
            }

            if (appVideoView3?.visibility != View.VISIBLE) {
                appVideoView3?.visibility = View.VISIBLE
            }
            appAddChannel3?.setVisibility(View.GONE)
            appVideoLoader3?.setVisibility(View.VISIBLE)
            appVideoView3?.removeHandlerCallback()

            boxIDToMuteUnmute = 3
            muteUnmute(boxIDToMuteUnmute)

            if (accessAllowed == true) {
                tvepisodename3?.text = videoTitle3
                try {
                    if (currentChannelLogo_3 != null && currentChannelLogo_3 != "") {
                        Glide.with(context!!).load(currentChannelLogo_3).into(appImageView3!!)
                    }
                } catch (e1: Exception) {
                    // The channel logo is optional; a failed load is ignored.
                }
                fetchEPGFromDB(
                    currentEpgChannelID_3,
                    chboderprogressLoader3,
                    tvcurrentProgram3,
                    tvcurrentProgramTime3,
                    tvnextProgram3,
                    tvnextProgramTime3
                )
                appVideoView3?.setTitle(videoTitle3)
                appVideoView3?.setVideoURL(Uri.parse(mFilePath3))
                appVideoView3?.setRetryCount(0)
                appVideoView3?.setRetrying(false)
                appVideoView3?.play(true)
                if (!isThirdBoxAlreadyPlaying) {
                    isThirdBoxAlreadyPlaying = true
                    currentlyActiveScreensPlaying++
                }
            }


        } else {
            // Playback is not permitted: hide the player and show the status message.
            val messageText =
                Common.decodeMessage(TableLayoutBinder.messageHead() + TableLayoutBinder.messageTail())
            appVideoView3?.visibility = View.GONE
            appVideoStatus3?.visibility = View.VISIBLE
            appVideoStatusText3?.text =
                messageText + elapsedValue + formattedWindow
        }

    }

    /**
     * Same sequence as playFirstTime2, applied to box 4 with channelNum4 and mFilePath4.
     */
    private fun playFirstTime4(
        appImageView4: ImageView?,
        appVideoView4: SmartersPlayerEXOMultiscreen4?,
        appAddChannel4: LinearLayout?,
        appVideoLoader4: ProgressBar?,
        tvepisodename4: TextView?,
        appVideoStatus4: LinearLayout?,
        appVideoStatusText4: TextView?,
        chboderprogressLoader4: ProgressBar?,
        tvcurrentProgram4: TextView?,
        tvcurrentProgramTime4: TextView?,
        tvnextProgram4: TextView?,
        tvnextProgramTime4: TextView?,
    ) {
        requestfocus(4, true, true)
        if (isPlaybackAllowed()) {
            val channelDetails = Common.getLiveStreamDBHandler()?.getChannelDetails(
                channelNum4, "live"
            )
            if (channelDetails != null && channelDetails.isNotEmpty()) {
                videoTitle4 = channelDetails[0].name!!
                currentEpgChannelID_4 = channelDetails[0].epgChannelId
                currentChannelLogo_4 = channelDetails[0].streamIcon
            }

            if (appVideoView4?.visibility != View.VISIBLE) {
                appVideoView4?.visibility = View.VISIBLE
            }
            appAddChannel4?.setVisibility(View.GONE)
            appVideoLoader4?.setVisibility(View.VISIBLE)
            appVideoView4?.removeHandlerCallback()

            boxIDToMuteUnmute = 4
            muteUnmute(boxIDToMuteUnmute)

            if (accessAllowed == true) {
                tvepisodename4?.text = videoTitle4
                try {
                    if (currentChannelLogo_4 != null && currentChannelLogo_4 != "") {
                        Glide.with(context!!).load(currentChannelLogo_4).into(appImageView4!!)
                    }
                } catch (e1: Exception) {
                    // The channel logo is optional; a failed load is ignored.
                }
                fetchEPGFromDB(
                    currentEpgChannelID_4,
                    chboderprogressLoader4,
                    tvcurrentProgram4,
                    tvcurrentProgramTime4,
                    tvnextProgram4,
                    tvnextProgramTime4
                )
                appVideoView4?.setTitle(videoTitle4)
                appVideoView4?.setVideoURL(Uri.parse(mFilePath4))
                appVideoView4?.setRetryCount(0)
                appVideoView4?.setRetrying(false)
                appVideoView4?.play(true)
                if (!isFourthBoxAlreadyPlaying) {
                    isFourthBoxAlreadyPlaying = true
                    currentlyActiveScreensPlaying++
                }
            }


        } else {
            // Playback is not permitted: hide the player and show the status message.
            val messageText =
                Common.decodeMessage(TableLayoutBinder.messageHead() + TableLayoutBinder.messageTail())
            appVideoView4?.visibility = View.GONE
            appVideoStatus4?.visibility = View.VISIBLE
            appVideoStatusText4?.text =
                messageText + elapsedValue + formattedWindow
        }

    }

    /**
     * Play/pause dispatches on the runtime type of videoViewFinal. Players that are not prepared
     * ignore the key. For any other view type, nothing happens.
     */
    private fun playPause(event: KeyEvent?) {
        if (videoViewFinal is SmartersPlayerEXOMultiscreen1) {
            if ((videoViewFinal as SmartersPlayerEXOMultiscreen1).getPlayerIsPrepared()) {
                // Only a first press (repeatCount 0) on a playing player clicks ivPlayFinal. A
                // held key (for example repeatCount 3), a null event or a player that is not
                // playing clicks ivPauseFinal.
                if (event != null && event.repeatCount == 0 && (videoViewFinal as SmartersPlayerEXOMultiscreen1).isPlaying) {
                    ivPlayFinal?.performClick()
                } else {
                    ivPauseFinal?.performClick()
                }
            }
        } else if (videoViewFinal is SmartersPlayerEXOMultiscreen2) {
            if ((videoViewFinal as SmartersPlayerEXOMultiscreen2).getPlayerIsPrepared()) {
                if (event != null && event.repeatCount == 0 && (videoViewFinal as SmartersPlayerEXOMultiscreen2).isPlaying) {
                    ivPlayFinal?.performClick()
                } else {
                    ivPauseFinal?.performClick()
                }
            }
        } else if (videoViewFinal is SmartersPlayerEXOMultiscreen3) {
            if ((videoViewFinal as SmartersPlayerEXOMultiscreen3).getPlayerIsPrepared()) {
                if (event != null && event.repeatCount == 0 && (videoViewFinal as SmartersPlayerEXOMultiscreen3).isPlaying) {
                    ivPlayFinal?.performClick()
                } else {
                    ivPauseFinal?.performClick()
                }
            }
        } else if (videoViewFinal is SmartersPlayerEXOMultiscreen4) {
            if ((videoViewFinal as SmartersPlayerEXOMultiscreen4).getPlayerIsPrepared()) {
                if (event != null && event.repeatCount == 0 && (videoViewFinal as SmartersPlayerEXOMultiscreen4).isPlaying) {
                    ivPlayFinal?.performClick()
                } else {
                    ivPauseFinal?.performClick()
                }
            }
        }
    }

    /**
     * Opens the per-box menu. Nothing happens while context is null.
     */
    private fun popmenu(boxID: Int, v: View) {
        if (context != null) {
            // The box is recorded before the menu opens, so the edit-channel path can act on the
            // box that opened it.
            currentlyActiveBox = boxID

            val popupMenu = PopupMenu(this, v)
            val inflater = popupMenu.menuInflater
            inflater.inflate(R.menu.menu_multiscreen, popupMenu.menu)

            popupMenu.setOnMenuItemClickListener { item ->

                val id = item.itemId

                if (id == R.id.nav_edit_channel) {
                    showCategoriesPopup(context)
                } else if (id == R.id.nav_remove_channel) {
                    // The counter is kept at zero or above. Removing a box while it already reads
                    // 0 does not make it negative.
                    if (currentlyActiveScreensPlaying != 0) {
                        currentlyActiveScreensPlaying--
                    }
                    // The player is released first, and then its view is hidden.
                    release(boxID)
                    hideVideoView(boxID)
                }

                // The click is reported as not handled.
                false
            }
            popupMenu.show()
        }
    }
}
