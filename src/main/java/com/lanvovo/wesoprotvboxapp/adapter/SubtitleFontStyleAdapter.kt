/*
 * Lists subtitle font styles in a RecyclerView, drawing each row's title in a font loaded from the
 * app assets and marking the selected row with a tick. A click stores the chosen style through
 * Common when the host is SettingsActivity, reports it to the listener and rebinds every row.
 * Focus changes recolour the title and tick: white while focused, the theme's primary text colour
 * otherwise.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.interfaces.SubtitleFontStyleSelectionListener
import com.lanvovo.wesoprotvboxapp.model.FontStyleModel
import com.lanvovo.wesoprotvboxapp.utils.Common


import java.util.ArrayList

class SubtitleFontStyleAdapter(
    private val context: Context,
    private val itemsList: ArrayList<FontStyleModel?>?,
    private var positionToSelect: Int,
    private var fontStyleSelectionListener: SubtitleFontStyleSelectionListener?,

)
    : RecyclerView.Adapter<SubtitleFontStyleAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // Throws if the list itself is null.
        return itemsList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Any exception while binding is discarded, so a row can be left with whatever it showed
        // before.
        try {
            // The font name becomes an asset path: a fontStyle of Serif loads fonts/Serif.ttf, and
            // a null entry yields fonts/null.ttf.
            holder.tvTitle?.typeface = Typeface.createFromAsset(context.assets, "fonts/${itemsList?.get(position)?.fontStyle}.ttf")

            /* Show Tick*/
            if (position == positionToSelect) {
                holder.ivTick?.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the tick's space, so titles stay aligned across
                // rows.
                holder.ivTick?.visibility = View.INVISIBLE
            }

            holder.llContainer?.setOnClickListener {
                // Uses the position captured when this row was bound.
                positionToSelect = position
                if (context is SettingsActivity){
                    // Stores an empty string when the entry or its fontStyle is null.
                    Common.setSubtitlesFontStyle(context, itemsList?.get(position)?.fontStyle ?: "")
                }
                fontStyleSelectionListener?.onFontStyleSelected(itemsList?.get(position))
                // A full rebind is needed so the old row hides its tick and the new one shows it.
                notifyDataSetChanged()
            }

            // Each bind attaches a new listener holding this holder and position.
            holder.llContainer?.onFocusChangeListener = OnFocusChangeAccountListener(holder,position)

        }catch (e:Exception){}

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_subtitle_font_style, parent, false)
        return ViewHolder(itemView)
    }

    inner class OnFocusChangeAccountListener(private val holder: ViewHolder?, var position: Int) : View.OnFocusChangeListener {

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {

                try {
                    holder?.let {
                        // SRC_IN tints the tick's opaque pixels white.
                        holder?.ivTick?.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.white, null), PorterDuff.Mode.SRC_IN)
                        holder?.tvTitle?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
                    }
                }catch (e:Exception){}

            } else {

                var headingTxtColor: Int

                // Reads textColorPrimary from the current theme so unfocused rows match it.
                headingTxtColor = Common.getColorAccordingToTheme(context, android.R.attr.textColorPrimary)

                holder?.let {
                    holder?.tvTitle?.setTextColor(headingTxtColor)
                    holder?.ivTick?.setColorFilter(headingTxtColor)
                }
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivTick: ImageView?
        var tvTitle: TextView?
        var tvSubtitle: TextView?
        var llContainer: ConstraintLayout?

        init {
            ivTick = itemView.findViewById(R.id.iv_tick)
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle)
            llContainer = itemView.findViewById(R.id.ll_container)
        }
    }
}
