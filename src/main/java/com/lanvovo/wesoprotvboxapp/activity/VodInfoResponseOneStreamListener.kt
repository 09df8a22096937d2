/*
 * Coil listener whose every callback delegates to the ImageRequest.Listener default, which does
 * nothing. Image loads with this listener attached run exactly as they would without it.
 */
package com.lanvovo.wesoprotvboxapp.activity

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class VodInfoResponseOneStreamListener : ImageRequest.Listener {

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
