/*
 * Coil listener that shows a series' top picks title either as an image or as text. On error it
 * writes seriesName into movieNameTopPics, hides movieTitleImageInfo, shows the text, and animates
 * in "text" mode with the release date and season count. On success it clears and hides the text,
 * shows the image, and animates in "image" mode. onStart and onCancel only call the defaults.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

// Listens to the top picks series title image request: shows the image on success, the series name on error
class TopPicksSeriesInfoListener(private val fragment: HomeFragment, private val seriesName:String, private val releaseDate: String,
                                 private val seasons:String): ImageRequest.Listener{

    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        try{
            // The text is set here rather than in the fragment, so the fallback always shows this
            // listener's seriesName.
            fragment.binding?.movieNameTopPics?.text = seriesName
            fragment.binding?.movieTitleImageInfo?.visibility = View.GONE

            fragment.binding?.movieNameTopPics?.visibility = View.VISIBLE
            fragment.animateTitleImageOrTextSeries("text",releaseDate,seasons)
            // One second later, on the main thread, the text view is marked selected. The binding
            // is looked up again when the task runs, so a null binding by then is ignored.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                fragment.binding?.movieNameTopPics?.isSelected = true
            }, 1000)
        }catch (exception:Exception){

        }
    }

    override fun onStart(request: ImageRequest) {
        super.onStart(request)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        try{
            // The text is cleared so that a name from an earlier failed load does not linger
            // behind the image.
            fragment.binding?.movieNameTopPics?.text = ""
            fragment.binding?.movieNameTopPics?.visibility = View.GONE

            fragment.binding?.movieTitleImageInfo?.visibility = View.VISIBLE

            fragment.animateTitleImageOrTextSeries("image",releaseDate,seasons)
        }catch (exception:Exception){

        }
    }

}
