/*
 * A Coil ImageRequest listener in which every callback only calls the interface's default method.
 * Attaching it leaves the image load's behaviour unchanged, and the class holds no state.
 */
package com.lanvovo.wesoprotvboxapp.activity

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class SeriesEpisodeInfoOneStreamListener : ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
    }

    override fun onStart(request: ImageRequest) {
        super.onStart(request)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
    }
}
