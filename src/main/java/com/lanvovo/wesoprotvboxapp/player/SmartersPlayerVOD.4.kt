package com.lanvovo.wesoprotvboxapp.player

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import java.util.Locale

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {

	var binding: SmartersPlayerIjkVodSeriesBinding? = null
	var liveListDetailAvailableSeries: MutableList<GetEpisdoeDetailsCallback?>? = null

	private var type: String = ""

	/**
	 * Advances the shared index in VideoInfo.myObj rather than state held by this activity.
	 */
	private fun next() {
		var currentWindowIndex: Int = VideoInfo.myObj.currentWindowIndex
		val availableSeries: MutableList<GetEpisdoeDetailsCallback?>?
		when (type) {
			"movies" -> {
			}
			"series" -> {
				availableSeries = liveListDetailAvailableSeries
				if (availableSeries != null) {
					if (availableSeries.isNotEmpty()) {
						// Wrap around to the first episode after the last one
						if (currentWindowIndex == availableSeries.size - 1) {
							VideoInfo.myObj.currentWindowIndex = 0
							return
						}
					}
				}
			}
		}
		// Reached for "movies", any other type, and series not at the last episode, so only a
		// non-empty series list wraps back to 0.
		VideoInfo.myObj.currentWindowIndex = ++currentWindowIndex
	}

	private fun onClickCallback(vod: SmartersPlayerVOD) {
		vod.showCurrentSeasonEpisodes()
	}

	private fun onClickListner() {

		// Every control routes its clicks to this activity's onClick.
		binding?.ivPlay?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivPause?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llBackClick?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivBack?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.hpSeekbar?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llAudioSubtitleSettingsClick?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivAudioSubtitleTrack?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llEpisodes?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llCrop?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llPlaybackSpeed?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llNextEpisode?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivBackEpisodes?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivBackSettings?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llHpLockClick?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivUnlockButton?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivHpPlayFromBeginning?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivHpSwitchPlayer?.setOnClickListener(this@SmartersPlayerVOD)
	}

	private fun showNetworkSpeed(vod: SmartersPlayerVOD, speed: Double) {
		try {
			// parseSpeed runs before the views are shown because it also sets the icon tint; any
			// exception leaves the previous text on screen.
			val speedText = vod.parseSpeed(speed, false)
			if (vod.binding?.ivNetworkSpeed?.visibility != View.VISIBLE) {
				vod.binding?.ivNetworkSpeed?.visibility = View.VISIBLE
			}
			if (vod.binding?.tvNetworkSpeed?.visibility != View.VISIBLE) {
				vod.binding?.tvNetworkSpeed?.visibility = View.VISIBLE
			}
			vod.binding?.tvNetworkSpeed?.text = speedText
		} catch (_: Exception) {
		}
	}

	/**
	 * Picks the unit by powers of 1024 and tints the speed icon as a side effect: red under 1024,
	 * yellow under 1024², green above that. With inBits the value is multiplied by 8 first.
	 * Example: 2048.0 gives "2.0 KB/s" in yellow; in bits it gives "16.0 Kb/s".
	 */
	private fun parseSpeed(bytes: Double, inBits: Boolean): String {
		val odd = 1024L
		return when {
			(if (inBits) bytes * 8 else bytes) < odd.toDouble() -> {
				try {
					binding?.ivNetworkSpeed?.setColorFilter(
						ResourcesCompat.getColor(
							resources,
							R.color.signal_red,
							null
						), PorterDuff.Mode.SRC_IN
					)
				} catch (_: Exception) {

				}
				// Formatting follows the device locale, so the decimal separator may be a comma.
				String.format(
					Locale.getDefault(),
					"%.1f ${if (inBits) "b" else "B"}/s",
					if (inBits) bytes * 8 else bytes
				)
			}

			(if (inBits) bytes * 8 else bytes) < (odd * odd).toDouble() -> {
				try {
					binding?.ivNetworkSpeed?.setColorFilter(
						ResourcesCompat.getColor(
							resources,
							R.color.signal_yellow,
							null
						), PorterDuff.Mode.SRC_IN
					)
				} catch (_: Exception) {

				}
				String.format(
					Locale.getDefault(),
					"%.1f K${if (inBits) "b" else "B"}/s",
					(if (inBits) bytes * 8 else bytes) / odd.toDouble()
				)
			}

			(if (inBits) bytes * 8 else bytes) < (odd * odd * odd).toDouble() -> {
				try {
					binding?.ivNetworkSpeed?.setColorFilter(
						ResourcesCompat.getColor(
							resources,
							R.color.signal_green,
							null
						), PorterDuff.Mode.SRC_IN
					)
				} catch (_: Exception) {

				}
				String.format(
					Locale.getDefault(),
					"%.1f M${if (inBits) "b" else "B"}/s",
					(if (inBits) bytes * 8 else bytes) / (odd * odd).toDouble()
				)
			}

			else -> {
				try {
					binding?.ivNetworkSpeed?.setColorFilter(
						ResourcesCompat.getColor(
							resources,
							R.color.signal_green,
							null
						), PorterDuff.Mode.SRC_IN
					)
				} catch (_: Exception) {

				}
				// The gigabyte range keeps two decimals; the other ranges keep one.
				String.format(
					Locale.getDefault(),
					"%.2f G${if (inBits) "b" else "B"}/s",
					(if (inBits) bytes * 8 else bytes) / (odd * odd * odd).toDouble()
				)
			}
		}
	}

}
