/*
 * Coil image-load listener that swaps a secondary title text for the artwork: the text is shown
 * when the image fails to load and hidden once it loads. If isStreamBlocked is true, neither
 * callback changes the view, so its visibility stays as set elsewhere.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import android.widget.TextView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class FavPopupLoadListener(
    private val isStreamBlocked: Boolean,
    private val tvMovieNameSecondary: TextView
) :
    ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        try {
            // On error, the title text becomes the only label for the item, because no image is
            // shown.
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
                tvMovieNameSecondary.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }
}
