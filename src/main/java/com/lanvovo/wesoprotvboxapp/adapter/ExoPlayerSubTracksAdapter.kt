/*
 * Lists the tracks of one kind for the player's track picker, with one row per ExoTrackModel
 * showing its trackName. A check icon shows only on rows whose isSelected is true. A click hands
 * the row's model to the ExoPlayerTrackSelectedListener, and focus switches the text between white
 * and the theme's blackAndWhiteText color. The adapter never changes isSelected itself, so the
 * check icon moves only when the list is changed and rebound.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * A null trackSelectedListener makes row clicks do nothing.
 */
class ExoPlayerSubTracksAdapter(
    private val context: Context, private val list: ArrayList<ExoTrackModel>, private val trackSelectedListener: ExoPlayerTrackSelectedListener?
) :
    RecyclerView.Adapter<ExoPlayerSubTracksAdapter.MyViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // The model is captured at bind time, so a click reports the track that was at this
        // position when the row was last bound.
        var model: ExoTrackModel = list.get(position)

        holder.tvTrack?.setText(model.trackName)

        holder.ll_main_layout?.setOnClickListener {

            if (trackSelectedListener != null) {
                trackSelectedListener?.onTrackSelected(model)
            }

        }

        // Only a value equal to true shows the icon, and any other value hides it.
        holder.ivTrack?.visibility = if (model.isSelected == true) View.VISIBLE else View.GONE

        // This is the adapter's own OnFocusChangeListener inner class, not
        // View.OnFocusChangeListener, and a new one is set at each bind.
        holder.ll_main_layout?.onFocusChangeListener =
            OnFocusChangeListener(holder)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        var myviewholder =
            LayoutInflater.from(context).inflate(
                R.layout.custom_layout_exo_tracks_adapter,
                parent,
                false
            )


        return MyViewHolder(myviewholder)
    }

    /**
     * The nullable itemView is forced non-null here and in every lookup below.
     */
    inner class MyViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var tvTrack: TextView? = itemView!!.findViewById(R.id.tv_track)
        var ivTrack: ImageView? = itemView!!.findViewById(R.id.iv_track)
        var ll_main_layout: ConstraintLayout? = itemView!!.findViewById(R.id.ll_main_layout)

    }

    inner class OnFocusChangeListener(private val holder: MyViewHolder?) :
        View.OnFocusChangeListener {

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // On focus only the text color changes, and the check icon keeps its look.
            if (hasFocus) {

                holder?.let {
                    holder?.tvTrack?.let {
                        holder?.tvTrack?.setTextColor(
                            ResourcesCompat.getColor(context.resources, R.color.white, null)
                        )
                    }
                }

            } else {

                // The unfocused color comes from the theme attribute blackAndWhiteText, so it
                // follows the active theme.
                var colorFilter = Common.getColorAccordingToTheme(context, R.attr.blackAndWhiteText)

                holder?.let {
                    holder?.tvTrack?.let {
                        holder?.tvTrack?.setTextColor(colorFilter)
                    }
                }

            }
        }
    }
}
