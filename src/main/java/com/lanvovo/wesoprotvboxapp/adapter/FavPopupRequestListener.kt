package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import android.widget.TextView
import z1.f_2
import z1.h_2
import z1.s_2

class FavPopupRequestListener(
    private val isStreamBlocked: Boolean,
    private val tvMovieNameSecondary: TextView?
) : h_2.b_2 {

    /**
     * A loaded image hides tvMovieNameSecondary. A blocked stream leaves it untouched.
     */
    override fun onSuccess(imageRequest: h_2, successResult: s_2) {
        super.onSuccess(imageRequest, successResult)
        try {
            if (!isStreamBlocked) {
                if (tvMovieNameSecondary != null) {
                    tvMovieNameSecondary.visibility = View.GONE
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * A failed load shows tvMovieNameSecondary. Exceptions in either callback are swallowed.
     */
    override fun onError(imageRequest: h_2, errorResult: f_2) {
        super.onError(imageRequest, errorResult)
        try {
            if (!isStreamBlocked) {
                if (tvMovieNameSecondary != null) {
                    tvMovieNameSecondary.visibility = View.VISIBLE
                }
            }
        } catch (_: Exception) {
        }
    }
}
