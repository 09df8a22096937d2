/*
 * Coil image request listener that decides how a movie's top picks title appears. On error it
 * hides movieTitleImageInfo, shows the movieNameTopPics text, and asks the fragment to animate in
 * "text" mode with the stored genre, release date, duration and name. On success it swaps the two
 * views and calls the same animation in "image" mode. onStart and onCancel only defer to the
 * interface defaults.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

// Listens to the top picks title image request: shows the image on success, the text title on error
class TopPicksMovieInfoListener(private val fragment: HomeFragment, private val genere:String,private val releaseDate: String,
                                private val duration:String,private val movieName:String): ImageRequest.Listener{

    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        try{
            fragment.binding?.movieTitleImageInfo?.visibility = View.GONE
            fragment.binding?.movieNameTopPics?.visibility = View.VISIBLE
            // The mode string chosen here, "text" or "image", tells animateTitleImageOrText which
            // view it is animating.
            fragment.animateTitleImageOrText("text",genere,releaseDate,duration,movieName)
            // After a one-second delay on the main looper, the title text view is marked selected.
            // The posted task reads binding only when it runs, so a binding that has become null
            // by then just skips it.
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
            fragment.binding?.movieNameTopPics?.visibility = View.GONE
            fragment.binding?.movieTitleImageInfo?.visibility = View.VISIBLE
            // Any exception from the view updates or the animation call is swallowed.
            fragment.animateTitleImageOrText("image",genere,releaseDate,duration,movieName)
        }catch (exception:Exception){

        }
    }

}
