/*
 * Coil image request listener for a series poster holder that shows the holder's secondary title
 * text when the poster fails to load and hides it when the poster loads. Both changes are skipped
 * when isMovieAdult is true, and a null text view is passed over.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class PosterLoadRequestListener(
    val isMovieAdult: Boolean,
    val holder: SeriesPosterAdapter.PosterViewHolder
) : ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        try {
            if (!isMovieAdult) {
                holder.tvMovieNameSecondary?.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
        }
    }

    override fun onStart(request: ImageRequest) {
        super.onStart(request)
    }

    /**
     * Success mirrors onError, so a recycled holder whose earlier load failed gets its title text
     * hidden again.
     */
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        try {
            if (!isMovieAdult) {
                holder.tvMovieNameSecondary?.visibility = View.GONE
            }
        } catch (_: Exception) {
        }
    }

}
