/*
 * A Coil listener for a continue-watching poster that switches the holder's secondary title on the
 * load result: it is hidden after a success and shown after an error. For adult movies
 * (isMovieAdult true) the label is left as it is. The label is read from the holder when each
 * callback runs, so the holder's current view is the one changed, and exceptions are swallowed.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter.ViewHolder
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class PosterRequestListener(
    private val isMovieAdult: Boolean,
    private val holder: ViewHolder
) : ImageRequest.Listener {

    override fun onSuccess(imageRequest: ImageRequest, successResult: SuccessResult) {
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

    override fun onError(imageRequest: ImageRequest, errorResult: ErrorResult) {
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
