/*
 * Coil image request listener that switches a secondary title text by load outcome: it is shown
 * when the image fails and hidden when it loads. Neither change is made when isStreamBlocked is
 * true. onStart and onCancel only defer to the interface defaults.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import android.widget.TextView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class PopupRequestListener(
    private val isStreamBlocked: Boolean,
    private val tvMovieNameSecondary: TextView
) : ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    /**
     * Any exception from the view update is caught and ignored, so it is not passed back into
     * Coil's callback.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        try {
            if (!isStreamBlocked) {
                tvMovieNameSecondary.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
        }
    }

    override fun onStart(request: ImageRequest) {
        super.onStart(request)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        try {
            if (!isStreamBlocked) {
                tvMovieNameSecondary.visibility = View.GONE
            }
        } catch (_: Exception) {
        }
    }

}
