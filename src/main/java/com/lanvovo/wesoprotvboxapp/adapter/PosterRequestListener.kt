package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter.ViewHolder
import z1.f_2
import z1.h_2
import z1.s_2

class PosterRequestListener(
    private val isMovieAdult: Boolean,
    private val holder: ViewHolder
) : h_2.b_2 {

    /**
     * After the poster loads, the secondary name is hidden. When isMovieAdult is true it is left
     * as it was.
     */
    override fun onSuccess(imageRequest: h_2, successResult: s_2) {
        super.onSuccess(imageRequest, successResult)
        try {
            if (!isMovieAdult) {
                if (holder.tvMovieNameSecondary != null) {
                    holder.tvMovieNameSecondary!!.visibility = View.GONE
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * On a failed load the secondary name is shown instead. Exceptions in either callback are
     * swallowed.
     */
    override fun onError(imageRequest: h_2, errorResult: f_2) {
        super.onError(imageRequest, errorResult)
        try {
            if (!isMovieAdult) {
                if (holder.tvMovieNameSecondary != null) {
                    holder.tvMovieNameSecondary!!.visibility = View.VISIBLE
                }
            }
        } catch (_: Exception) {
        }
    }
}
