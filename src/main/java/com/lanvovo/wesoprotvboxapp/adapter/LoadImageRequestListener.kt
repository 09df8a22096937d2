/*
 * Coil image request listener that sets the secondary movie-name label by load result: a failed
 * poster load shows the label and a successful one hides it. Neither change is made when the
 * stream is blocked.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import android.widget.TextView

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class LoadImageRequestListener(
    private val isStreamBlocked: Boolean,
    private val tvMovieNameSecondary: TextView?
) : ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        // Any exception from the visibility change is swallowed so it does not propagate out of
        // the callback.
        try {
            if (!isStreamBlocked) {
                tvMovieNameSecondary?.visibility = View.VISIBLE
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
                tvMovieNameSecondary?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

    }
}
