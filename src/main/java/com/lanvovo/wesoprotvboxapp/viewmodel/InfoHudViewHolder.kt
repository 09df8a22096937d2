/*
 * Keeps two rows of a table, one for load time and one for seek time, and rewrites their second
 * cell when a new duration is reported.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel

import android.content.Context
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.binder.TableLayoutBinder
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.util.Locale

/**
 * A small on-screen table with the player's load and seek times, for the IJK player's debug HUD.
 */
class InfoHudViewHolder(context: Context, tableLayout: TableLayout?) {

    private val binder = TableLayoutBinder(context, tableLayout)
    private val loadCostRow: TableRow = binder.appendRow2("load cost", "")
    private val seekCostRow: TableRow = binder.appendRow2("seek cost", "")
    private var mediaPlayer: IMediaPlayer? = null

    fun setMediaPlayer(mp: IMediaPlayer?) {
        mediaPlayer = mp
    }

    fun updateLoadCost(time: Long) {
        setValue(loadCostRow, formatMs(time))
    }

    fun updateSeekCost(time: Long) {
        setValue(seekCostRow, formatMs(time))
    }

    /**
     * The value goes in the row's second child; a row without a TextView there is left unchanged.
     */
    private fun setValue(row: TableRow, value: String) {
        (row.getChildAt(1) as? TextView)?.text = value
    }

    /**
     * Locale.US keeps ASCII digits whatever the device language; for example, 1500 gives "1500
     * ms".
     */
    private fun formatMs(time: Long): String = String.format(Locale.US, "%d ms", time)
}
