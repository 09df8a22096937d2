/*
 * A Coil image listener that switches a secondary name label on the load result. A successful load
 * hides the label and a failed one shows it, so the text appears when no image is shown. If
 * isStreamBlocked is true, neither callback touches the label. A null label is ignored, and any
 * exception thrown while changing visibility is swallowed.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import android.widget.TextView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class FavPopupRequestListener(
    private val isStreamBlocked: Boolean,
    private val tvMovieNameSecondary: TextView?
) : ImageRequest.Listener {

    override fun onSuccess(imageRequest: ImageRequest, successResult: SuccessResult) {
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

    override fun onError(imageRequest: ImageRequest, errorResult: ErrorResult) {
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
