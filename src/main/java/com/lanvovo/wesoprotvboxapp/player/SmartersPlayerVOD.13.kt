package com.lanvovo.wesoprotvboxapp.player

import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener

// Key handling of onKeyUp, which drives the header, footer, seek bar and season poster.
// These members used here are declared with the rest of the class:
//   private fun autoHideAfterFewSeconds(sec: Int)
//   private fun toggleHeaderAndFooter()
//   fun showSeasonPosterRunnable(sec: Int)
//   fun stopHeaderFooterRunnable()
//   fun stopSeasonPosterRunnable()
class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {

    private var playerHelper: SmartersVodPlayerHelper? = null
    private var fade_in: Animation? = null

    private var showSeasonPosterRunnable: Runnable? = null

    private var type = ""

    var binding: SmartersPlayerIjkVodSeriesBinding? = null

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {

        // True only when the event's repeat count is 0. When it is false, the play branches below
        // always click pause and never play.
        val event_up_held =
            (event.repeatCount == 0)
        // This runs before the key switch, so even keys that return early reset the season poster.
        // For series it is cancelled on every key but back, and re-armed for 10000 ms (10 s) only
        // while the player is prepared and paused.
        if (type == "series" && keyCode != KeyEvent.KEYCODE_BACK) {
            stopSeasonPosterRunnable()
            if (playerHelper != null && playerHelper!!.checkPlayerIsPrepared()) {
                if (playerHelper != null && !playerHelper!!.isPlaying) {
                    showSeasonPosterRunnable(10000)
                }
            }
        }
        // Returning true consumes the key. Returning false leaves it unconsumed for other
        // handling.
        return when (keyCode) {
            // Consumed with no action.
            KeyEvent.KEYCODE_R -> true

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_SPACE,
            KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_STOP -> {
                // Resume only on the first press of a paused player, otherwise pause
                if (playerHelper != null && playerHelper!!.checkPlayerIsPrepared()) {
                    if (event_up_held && playerHelper != null && !playerHelper!!.isPlaying) {
                        binding?.ivPlay?.performClick()
                    } else {
                        binding?.ivPause?.performClick()
                    }
                }
                true
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_STEP_FORWARD -> {
                // Show the header and footer and move the seek bar forward
                try {
                    stopHeaderFooterRunnable()
                    // The seek bar is focused only when the bar was hidden. The !! throws if the
                    // binding or seek bar is null, which the catch below swallows.
                    if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                        binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                        binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                        if (!binding?.hpSeekbar!!.isFocused) {
                            binding?.hpSeekbar?.requestFocus()
                        }
                    }
                    // The running hide timer was stopped above, so the bar stays up for 5 s after
                    // the last key.
                    autoHideAfterFewSeconds(5000)
                    val step = 10
                    // The seek bar moves 10 steps forward, for example 120 becomes 130. No upper
                    // bound is applied here.
                    val max = binding?.hpSeekbar!!.progress + step
                    binding?.hpSeekbar?.progress = max
                } catch (e: Exception) {

                }
                true
            }
            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD -> {
                // Show the header and footer and move the seek bar back
                try {
                    stopHeaderFooterRunnable()
                    if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                        binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                        binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                        if (!binding?.hpSeekbar!!.isFocused) {
                            binding?.hpSeekbar?.requestFocus()
                        }
                    }
                    autoHideAfterFewSeconds(5000)
                    val step = 10
                    // The seek bar moves 10 steps back, for example 5 becomes -5 before any bound
                    // the seek bar itself applies.
                    val max = binding?.hpSeekbar!!.progress - step
                    binding?.hpSeekbar?.progress = max
                } catch (e: Exception) {

                }
                true
            }
            // This key toggles like the play/pause key, so it pauses a player that is already
            // playing.
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (playerHelper != null && playerHelper!!.checkPlayerIsPrepared()) {
                    if (event_up_held && playerHelper != null && !playerHelper!!.isPlaying) {
                        binding?.ivPlay?.performClick()
                    } else {
                        binding?.ivPause?.performClick()
                    }
                }
                true
            }
            // This key toggles like the play/pause key, so it resumes a paused player on a first
            // press.
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (playerHelper != null && playerHelper!!.checkPlayerIsPrepared()) {
                    if (event_up_held && playerHelper != null && !playerHelper!!.isPlaying) {
                        binding?.ivPlay?.performClick()
                    } else {
                        binding?.ivPause?.performClick()
                    }
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Same action as pressing the play or pause button
                if (playerHelper != null && playerHelper!!.checkPlayerIsPrepared()) {
                    // While the settings box is shown, the key is consumed and does nothing.
                    if (binding?.rlSettingsBox?.visibility == View.GONE) {
                        if (playerHelper != null && playerHelper!!.isPlaying) {
                            binding?.ivPause?.performClick()
                        } else {
                            binding?.ivPlay?.performClick()
                        }
                    }
                } else {
                    // A player that is not prepared toggles the header and footer instead.
                    toggleHeaderAndFooter()
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                stopHeaderFooterRunnable()
                playerHelper?.updateProgressTimeTriggered()
                // With the settings or episodes box open, the key is left unconsumed. The hide
                // timer has already been stopped and is not re-armed.
                if (binding?.rlSettingsBox?.visibility == View.VISIBLE){
                    return false
                }else if (binding?.rlEpisodesBox?.visibility == View.VISIBLE){
                    return false
                }else if (binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE){
                    // The next-episode popup swallows the key without showing the bar.
                    return true
                }else if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                    binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                    binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                    if (!binding?.hpSeekbar!!.isFocused){
                        binding?.hpSeekbar?.requestFocus()
                    }
                }

                // While the seek bar holds focus, no hide timer is re-armed, so the bar stays
                // visible and the season poster is cancelled.
                if (!binding?.hpSeekbar!!.isFocused) {
                    autoHideAfterFewSeconds(5000)
                } else {
                    stopSeasonPosterRunnable()
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                stopHeaderFooterRunnable()
                playerHelper?.updateProgressTimeTriggered()
                if (binding?.rlSettingsBox?.visibility == View.VISIBLE){
                    return false
                }else if (binding?.rlEpisodesBox?.visibility == View.VISIBLE){
                    return false
                }else if (binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                    binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                    binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                    if (!binding?.hpSeekbar!!.isFocused){
                        binding?.hpSeekbar?.requestFocus()
                    }
                }

                if (!binding?.hpSeekbar!!.isFocused) {
                    autoHideAfterFewSeconds(5000)
                } else {
                    stopSeasonPosterRunnable()
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                stopHeaderFooterRunnable()
                playerHelper?.updateProgressTimeTriggered()
                // Unlike left and right, up and down are consumed while an overlay is open.
                if (binding?.rlSettingsBox?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.rlEpisodesBox?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                    binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                    binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                    // Focus ends on whichever of the two buttons can take it. If both can, the
                    // pause button, requested last, keeps it.
                    binding?.ivPlay?.requestFocus()
                    binding?.ivPause?.requestFocus()
                }

                // This always re-arms the 5 s hide, even when the seek bar is focused.
                autoHideAfterFewSeconds(5000)
                true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                stopHeaderFooterRunnable()
                playerHelper?.updateProgressTimeTriggered()
                if (binding?.rlSettingsBox?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.rlEpisodesBox?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                    binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                    binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                    binding?.ivPlay?.requestFocus()
                    binding?.ivPause?.requestFocus()
                }

                autoHideAfterFewSeconds(5000)
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }
}
