/*
 * Glide request listener for a HomeFragment poster load. It sets imageView2 to INVISIBLE on
 * failure and VISIBLE when a drawable arrives. INVISIBLE keeps the view's layout space, so nearby
 * views do not shift. Both callbacks return false, so Glide still does its own handling of the
 * target.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Shows the poster view once the image is ready and hides it when loading fails
class PosterAndNameOneStreamListener(private val fragment:HomeFragment) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        // A null binding skips the change, and any exception from touching the view is swallowed.
        try{
            fragment.binding?.imageView2?.visibility = View.INVISIBLE
        }catch (exception:Exception){

        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        try{
            fragment.binding?.imageView2?.visibility = View.VISIBLE

        }catch (exception:Exception){

        }
        // Returning false leaves Glide to place the drawable on the target itself.
        return false
    }

}
