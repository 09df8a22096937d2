/*
 * Coil image request listener that toggles a secondary movie-name label. The label is shown when
 * the image fails and hidden when it loads, so the text stands in only for a missing picture.
 * Start and cancel events just call the default handlers.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import android.widget.TextView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class LoadImageListener(private val isStreamBlocked:Boolean, private val tvMovieNameSecondary:TextView?)
    :ImageRequest.Listener{
    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        try {
            // Blocked streams leave the label as it is on both outcomes.
            if (!isStreamBlocked)
                tvMovieNameSecondary?.visibility = View.VISIBLE
        }catch (_:Exception){}
    }

    override fun onStart(request: ImageRequest) {
        super.onStart(request)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        try {
            if (!isStreamBlocked)
                tvMovieNameSecondary?.visibility = View.GONE
        }catch(_:Exception){}
    }

}
