/*
 * Shows cast entries as focusable RecyclerView items. Each bind sets the name text and uses Glide
 * to load the profile image as a bitmap from the small image base URL with profilePath appended,
 * then installs a focus listener on the outer layout. That listener grows the layout to 1.15 on
 * focus, shows the name and marks it selected one second later. When focus leaves, it shrinks the
 * layout back, hides the name and clears the selection. All listeners share one main-looper
 * Handler, so a focus change on any item cancels every pending delayed selection.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.pojo.TMDBCastsPojo
import com.lanvovo.wesoprotvboxapp.utils.AppConst

class CastAndCrewAdapter(
    private val castAndCrewModels: List<TMDBCastsPojo?>,
    private val context: Context?,
    private val showBackdrop: Boolean,
    private val backdropPathFinal: String
) :
    RecyclerView.Adapter<CastAndCrewAdapter.ViewHolder>() {

    /**
     * Shared by every focus listener of this adapter. Because it runs on the main looper, the
     * delayed runnables may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_playlist_icon: ImageView
        var rlOuter: ConstraintLayout
        var cardView: LinearLayout
        var tvCastName: TextView

        init {
            iv_playlist_icon = itemView.findViewById(R.id.iv_playlist_icon)
            rlOuter = itemView.findViewById(R.id.rl_outer)
            cardView = itemView.findViewById(R.id.cardView)
            tvCastName = itemView.findViewById(R.id.tv_cast_name)
        }
    }

    override fun getItemCount(): Int {
        return castAndCrewModels.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val imgURL = AppConst.TMDB_IMAGE_BASE_URL_SMALL + castAndCrewModels[position]?.profilePath
        val castName = castAndCrewModels[position]?.name
        holder.tvCastName.text = castName

        // The context must be non-null whenever an item is bound, because the !! throws otherwise.
        Glide.with(context!!)
            .asBitmap()
            .load(imgURL)
            .placeholder(R.drawable.bg_poster_loading_failed)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves Glide's default handling in place, so the bitmap is
                    // still set into iv_playlist_icon.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide show its own error drawable, and when none is set
                    // that falls back to the placeholder.
                    return false
                }
            })
            .into(holder.iv_playlist_icon)

        // Rebinding a recycled holder replaces its listener, so only one listener per outer layout
        // is ever active.
        holder.rlOuter.onFocusChangeListener = OnFocusChangeAccountListener(holder)
    }

    inner class OnFocusChangeAccountListener(viewHolder: ViewHolder) : View.OnFocusChangeListener {
        private val view: View
        private val tvCastName: TextView
        private val cardView : LinearLayout
        private val iv_playlist_icon : ImageView
        init {
            view = viewHolder.rlOuter
            tvCastName = viewHolder.tvCastName
            cardView = viewHolder.cardView
            iv_playlist_icon = viewHolder.iv_playlist_icon
        }

        /**
         * ofFloat with a single value starts from the view's current scale, so an animation
         * interrupted at 1.08 continues from 1.08 rather than jumping.
         */
        private fun performScaleXAnimation(to: Float) {
            ObjectAnimator.ofFloat(view, "scaleX", to).apply {
                duration = 200
                start()
            }
        }

        private fun performScaleYAnimation(to: Float) {
            ObjectAnimator.ofFloat(view, "scaleY", to).apply {
                duration = 200
                start()
            }
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {

            try {
                // The null token removes every pending runnable on the shared handler, including a
                // delayed selection queued for a previously focused item, so that item is not
                // selected after focus has moved on.
                handler.removeCallbacksAndMessages(null)
            }catch (e : Exception) {

            }

            if (hasFocus) {
                // Enlarge the view on focus gained
                performScaleXAnimation(1.15f)
                performScaleYAnimation(1.15f)

                tvCastName.visibility = View.VISIBLE

                // The name becomes selected only if focus stays long enough that no other focus
                // change clears the handler within 1000 ms.
                handler.postDelayed({
                    tvCastName.isSelected = true
                }, 1000)

            } else {
                // Reset the view to its original size on focus lost
                performScaleXAnimation(1.0f)
                performScaleYAnimation(1.0f)

                // Hide and deselect the name when focus is lost
                tvCastName.visibility = View.GONE
                // This is cleared at once rather than through the handler, and any pending
                // selection was already removed above.
                tvCastName.isSelected = false
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cast_and_crew, parent, false)
        return ViewHolder(view)
    }
}
