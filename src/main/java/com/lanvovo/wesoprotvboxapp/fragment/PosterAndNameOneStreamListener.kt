package com.lanvovo.wesoprotvboxapp.fragment

import android.graphics.drawable.Drawable
import android.view.View
import i2.e_2
import j2.h_2
import Q1.a_2
import S1.q_2

// Shows the poster view once the image is ready and hides it when loading fails
class PosterAndNameOneStreamListener(private val fragment:HomeFragment) : e_2<Drawable> {
    /**
     * INVISIBLE rather than GONE, so the poster keeps its layout space while hidden.
     */
    override fun onLoadFailed(
        e: q_2?, model: Any?, target: h_2<Drawable>?, isFirstResource: Boolean
    ): Boolean {
        // A null binding skips the update; any exception is dropped, so false is still returned.
        try{
            fragment.binding?.imageView2?.visibility = View.INVISIBLE
        }catch (exception:Exception){

        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: h_2<Drawable>?,
        dataSource: a_2?,
        isFirstResource: Boolean
    ): Boolean {
        try{
            fragment.binding?.imageView2?.visibility = View.VISIBLE

        }catch (exception:Exception){

        }
        return false
    }

}
