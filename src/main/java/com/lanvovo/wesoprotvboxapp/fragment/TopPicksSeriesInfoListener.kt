package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import z1.f_2
import z1.h_2
import z1.s_2

// Listens to the top picks series title image request: shows the image on success, the series name on error
class TopPicksSeriesInfoListener(private val fragment: HomeFragment, private val seriesName:String, private val releaseDate: String,
                                 private val seasons:String): h_2.b_2{

    override fun onCancel(request: h_2) {
        super.onCancel(request)
    }

    /**
     * Unlike the movie listener, the title text is filled from seriesName here before the view is
     * shown and animated in "text" mode.
     */
    override fun onError(request: h_2, result: f_2) {
        super.onError(request, result)
        try{
            fragment.binding?.movieNameTopPics?.text = seriesName
            fragment.binding?.movieTitleImageInfo?.visibility = View.GONE

            fragment.binding?.movieNameTopPics?.visibility = View.VISIBLE
            fragment.animateTitleImageOrTextSeries("text",releaseDate,seasons)
            // Selection is set one second later on the main looper; binding is read again then, so
            // a null binding skips it.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                fragment.binding?.movieNameTopPics?.isSelected = true
            }, 1000)
        }catch (exception:Exception){

        }
    }

    override fun onStart(request: h_2) {
        super.onStart(request)
    }

    override fun onSuccess(request: h_2, result: s_2) {
        super.onSuccess(request, result)
        try{
            // Clears the name so the hidden view does not keep an earlier series title.
            fragment.binding?.movieNameTopPics?.text = ""
            fragment.binding?.movieNameTopPics?.visibility = View.GONE

            fragment.binding?.movieTitleImageInfo?.visibility = View.VISIBLE

            fragment.animateTitleImageOrTextSeries("image",releaseDate,seasons)
        }catch (exception:Exception){

        }
    }

}
