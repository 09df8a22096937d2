/*
 * Coil listener for a poster cell. It shows the holder's secondary title when the poster fails to
 * load and hides it once the poster loads, so the cell always has a visible name. For adult
 * movies, neither callback changes the title. If the holder has no title view, the safe call skips
 * the change.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class PosterLoadListener(
    private val isMovieAdult: Boolean,
    private val holder: MoviePosterAdapter.PosterViewHolder
) :
    ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        try {
            if (!isMovieAdult) {
                holder.tvMovieNameSecondary?.visibility = View.VISIBLE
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
            if (!isMovieAdult) {
                holder.tvMovieNameSecondary?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }
}
