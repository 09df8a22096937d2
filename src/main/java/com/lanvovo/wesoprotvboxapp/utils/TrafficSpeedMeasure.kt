/*
 * Samples TrafficStats totals to report network speed. startMeasuring records a baseline and
 * schedules measureTask on the main looper; each run calls measure, which divides the byte change
 * by the seconds elapsed, reports it and moves the baseline, then reschedules itself while
 * measuring is set. stopMeasuring clears the flag and removes any pending run.
 */
package com.lanvovo.wesoprotvboxapp.utils

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener

/**
 * Measures the device's network traffic once a second from TrafficStats and reports the upload and
 * download rates, in bytes per second, to the registered listener on the main thread.
 */
class TrafficSpeedMeasure(private val trafficType: TrafficType) {

    enum class TrafficType {
        /** Every app's traffic on every network. */
        ALL
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: ITrafficSpeedListener? = null
    private var lastTxBytes = 0L
    private var lastRxBytes = 0L
    private var lastTime = 0L
    private var measuring = false

    private val measureTask = object : Runnable {
        override fun run() {
            measure()
            // Rescheduling only while measuring means a stop ends the chain even if a run was
            // already under way.
            if (measuring) handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun registerListener(listener: ITrafficSpeedListener) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    fun startMeasuring() {
        // A second start would otherwise post another task chain and report twice per interval.
        if (measuring) return
        measuring = true
        lastTxBytes = txBytes()
        lastRxBytes = rxBytes()
        lastTime = System.currentTimeMillis()
        handler.postDelayed(measureTask, INTERVAL_MS)
    }

    fun stopMeasuring() {
        measuring = false
        handler.removeCallbacks(measureTask)
    }

    private fun measure() {
        val now = System.currentTimeMillis()
        val tx = txBytes()
        val rx = rxBytes()
        val seconds = (now - lastTime) / 1000.0
        // TrafficStats returns -1 where counts are unsupported, so such samples and a zero
        // interval are skipped; example: 500,000 more bytes received over 1.25 s reports 400,000
        // bytes per second.
        if (seconds > 0 && tx >= 0 && rx >= 0) {
            // A counter that went backwards reports 0 instead of a negative rate.
            val upstream = (tx - lastTxBytes).coerceAtLeast(0) / seconds
            val downstream = (rx - lastRxBytes).coerceAtLeast(0) / seconds
            listener?.onTrafficSpeedMeasure(upstream, downstream)
        }
        // The baseline moves even after a skipped sample, so the next sample covers only the next
        // interval.
        lastTxBytes = tx
        lastRxBytes = rx
        lastTime = now
    }

    private fun txBytes(): Long = when (trafficType) {
        TrafficType.ALL -> TrafficStats.getTotalTxBytes()
    }

    private fun rxBytes(): Long = when (trafficType) {
        TrafficType.ALL -> TrafficStats.getTotalRxBytes()
    }

    private companion object {
        const val INTERVAL_MS = 1000L
    }
}
