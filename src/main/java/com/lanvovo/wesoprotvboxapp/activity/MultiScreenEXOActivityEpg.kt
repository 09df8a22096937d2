/*
 * Fills the now/next EPG views for one channel. showEPGAsync runs on the IO dispatcher, and the
 * views are then set from its map on the caller's dispatcher. Each text field falls back on its
 * own to a placeholder string or empty text when its entry is null or out of range.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.widget.ProgressBar
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MultiScreenEXOActivity.fetchEPGFromDB(
    progressBar: ProgressBar?,
    tvCurrentProgram: TextView?,
    tvCurrentProgramTime: TextView?,
    tvNextProgram: TextView?,
    tvNextProgramTime: TextView?,
    currentEpgChannelID: String?
) {

    // A failing lookup yields an empty map, so no view below is touched.
    val map = withContext(Dispatchers.IO) {
        try {
            showEPGAsync(currentEpgChannelID)
        } catch (e: Exception) {
            HashMap<String, java.util.ArrayList<String>>()
        }
    }

    try {
        // "0" holds the programme entries, "3" the progress of the current one
        if (map?.get("0") != null && map!!["0"]!!.size > 0) {
            if (map["3"] != null) {
                if (map!!["3"]!![0] != null) {
                    // The progress string must parse as an integer; otherwise toInt throws and the
                    // outer catch skips every text update below.
                    progressBar?.progress = map!!["3"]!![0]!!.toInt()
                } else {
                    progressBar?.progress = 0
                }
            }
            try {
                // Within "0", index 0 is the current title, 1 its time, 3 the next title and 4 its
                // time; index 2 is not read here.
                if (map!!["0"]!![0] != null) {
                    tvCurrentProgram?.text = map!!["0"]!![0]
                } else {
                    tvCurrentProgram?.text = resources?.getString(R.string.now_program_found)
                }
            } catch (e: Exception) {
                tvCurrentProgram?.text = resources?.getString(R.string.now_program_found)
            }
            try {
                if (map!!["0"]!![1] != null) {
                    tvCurrentProgramTime?.text = map!!["0"]!![1]
                } else {
                    tvCurrentProgramTime?.text = ""
                }
            } catch (e: Exception) {
                tvCurrentProgramTime?.text = ""
            }
            try {
                if (map!!["0"]!![3] != null) {
                    tvNextProgram?.text = map!!["0"]!![3]
                } else {
                    tvNextProgram?.text = resources?.getString(R.string.next_program_found)
                }
            } catch (e: Exception) {
                tvNextProgram?.text = resources?.getString(R.string.next_program_found)
            }

            try {
                if (map!!["0"]!![4] != null) {
                    tvNextProgramTime?.text = map!!["0"]!![4]
                } else {
                    tvNextProgramTime?.text = ""
                }
            } catch (e: Exception) {
                tvNextProgramTime?.text = ""
            }
        }
    } catch (e: Exception) {
    }
}
