/*
 * Shows the holder's secondary name text when a Coil image request fails and hides it when the
 * request succeeds, unless the shared adult flag is set.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlin.jvm.internal.Ref

internal class MovieImageRequestListener2(
    private val isMovieAdult: Ref.BooleanRef,
    private val holder: AllMoviesAdapter.ViewHolder
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        // Any exception from the view update is caught, so a failed update does not escape the
        // callback.
        try {
            if (!isMovieAdult.element) {
                holder.tvMovieNameSecondary?.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
        }
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        try {
            if (!isMovieAdult.element) {
                holder.tvMovieNameSecondary?.visibility = View.GONE
            }
        } catch (_: Exception) {
        }
    }
}
