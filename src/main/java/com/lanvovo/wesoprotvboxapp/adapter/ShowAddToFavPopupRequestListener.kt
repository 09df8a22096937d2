/*
 * Coil image request listener for the add-to-favourites popup that makes the secondary movie-name
 * label visible once a poster load ends, whether the load fails or succeeds, unless the stream is
 * blocked.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import android.widget.TextView

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class ShowAddToFavPopupRequestListener(
    private val isStreamBlocked: Boolean,
    private val tvMovieNameSecondary: TextView
) : ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        // Exceptions from the visibility change are caught and ignored, so none escape the Coil
        // callback.
        try {
            if (!isStreamBlocked) {
                tvMovieNameSecondary.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }

    }

    override fun onStart(request: ImageRequest) {
        super.onStart(request)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)

        try {
            if (!isStreamBlocked) {
                tvMovieNameSecondary.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }

    }
}
