/*
 * Shows the EPG settings options as rows of name and icon, and uses row focus to drive the third
 * pane of SettingsActivity. When a row gains focus, its listener sends the row's name to
 * updateThirdFragmentTitle, tints the row white and puts the fragment named by the row's
 * fragmentNames into fl_third_container_fragments. When the row loses focus, its colors go back to
 * the theme's textColorSecondary. The context must be a SettingsActivity, because the listener
 * casts it to reach both the title method and the fragment manager.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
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
import com.lanvovo.wesoprotvboxapp.fragment.EPGDaysFragment
import com.lanvovo.wesoprotvboxapp.fragment.EPGSourceFragment
import com.lanvovo.wesoprotvboxapp.fragment.EPGTimelineFragment
import com.lanvovo.wesoprotvboxapp.fragment.EmptyFragment
import com.lanvovo.wesoprotvboxapp.model.SettingsSubOptionsModel
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * A null itemsList is treated as an empty list, and positions are read from itemsList again each
 * time a row gains focus.
 */
class EPGSettingsAdapter(
    private val context: Context, private val itemsList: ArrayList<SettingsSubOptionsModel>?
) : RecyclerView.Adapter<EPGSettingsAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivSettings: ImageView? = itemView.findViewById(R.id.iv_settings)
        /**
         * This lookup casts to ImageView and so differs from the others, which leave a field null
         * when the id is missing in the row layout. Every later use goes through ?. for that
         * reason.
         */
        var ivArrowRight: ImageView? = itemView.findViewById<View>(R.id.iv_arrow_right) as ImageView
        var tvSettingsTitle: TextView? = itemView.findViewById(R.id.tv_settings_title)
        var tvSettingsSubTitle: TextView? = itemView.findViewById(R.id.tv_settings_subtitle)
        var llContainer: ConstraintLayout? = itemView.findViewById(R.id.ll_container)
    }

    override fun getItemCount(): Int {
        // With a null list this returns 0, so onBindViewHolder is never called.
        return itemsList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {

            // The subtitle is hidden in every row, so the focus code still recolors it but it
            // never shows.
            holder.tvSettingsSubTitle?.visibility = View.GONE
            holder.tvSettingsTitle?.text = itemsList?.get(position)?.settingsName
            // If the item or its settingsIcons is null, the !! throws and the catch ends this bind
            // early, so the focus listener below is not set on that row.
            holder.ivSettings?.setImageResource(itemsList?.get(position)?.settingsIcons!!)

            // Each bind assigns a new listener, so a recycled holder always carries the position
            // it was last bound to.
            holder.llContainer?.onFocusChangeListener = OnFocusChangeAccountListener(
                holder, position
            )

        }catch(e: Exception){

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.settings_adapter_sub_items, parent, false)
        )
    }

    /**
     * The listener keeps the holder and the position from bind time and uses them only when focus
     * changes.
     */
    inner class OnFocusChangeAccountListener(
        private val holder: ViewHolder?, var position: Int
    ) : View.OnFocusChangeListener {


        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    (context as SettingsActivity).updateThirdFragmentTitle(itemsList?.get(position)?.settingsName)

                    // SRC_IN paints the icon fully white and keeps only the drawable's alpha
                    // shape.
                    holder?.let {
                        holder.ivSettings?.let {
                            holder.ivSettings?.setColorFilter(
                                ResourcesCompat.getColor(
                                    (context as SettingsActivity).resources,
                                    R.color.white,
                                    null
                                ),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                    }

                    holder?.let {
                        holder.ivArrowRight?.let {
                            holder.ivArrowRight?.setColorFilter(
                                ResourcesCompat.getColor(
                                    (context as SettingsActivity).resources,
                                    R.color.white,
                                    null
                                ), PorterDuff.Mode.SRC_IN
                            )
                        }
                    }

                    holder?.let {
                        holder.tvSettingsTitle?.let {
                            holder.tvSettingsTitle?.setTextColor(
                                ResourcesCompat.getColor(
                                    (context as SettingsActivity).resources,
                                    R.color.white,
                                    null
                                )
                            )
                        }
                    }

                    holder?.let {
                        holder.tvSettingsSubTitle?.let {
                            holder.tvSettingsSubTitle?.setTextColor(
                                ResourcesCompat.getColor(
                                    (context as SettingsActivity).resources,
                                    R.color.white,
                                    null
                                )
                            )
                        }
                    }


                    // The key picks the pane content. For example, "fragment_epg_days" shows
                    // EPGDaysFragment, and any other value, null included, shows EmptyFragment.
                    val fragNamesAccHome = itemsList?.get(position)?.fragmentNames
                    when (fragNamesAccHome) {
                        "fragment_epg_source" -> {
                            val fragment = (context as SettingsActivity).supportFragmentManager.findFragmentById(
                                    R.id.fl_third_container_fragments
                                )

                            // The current fragment is checked so that moving focus back onto the
                            // same row does not replace it again or replay the fade.
                            if (fragment !is EPGSourceFragment) {

                                val f = EPGSourceFragment()
                                val ft =
                                    (context as SettingsActivity).supportFragmentManager.beginTransaction()
                                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                ft.replace(R.id.fl_third_container_fragments, f)
                                ft.commit()
                            }

                        }

                        "fragment_epg_days" -> {
                            val fragment = (context as SettingsActivity).supportFragmentManager.findFragmentById(
                                    R.id.fl_third_container_fragments
                                )

                            if (fragment !is EPGDaysFragment) {

                                val f = EPGDaysFragment()
                                val ft =
                                    (context as SettingsActivity).supportFragmentManager.beginTransaction()
                                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                ft.replace(R.id.fl_third_container_fragments, f)
                                ft.commit()
                            }

                        }

                        "fragment_epg_timeline" -> {
                            val fragment = (context as SettingsActivity).supportFragmentManager.findFragmentById(
                                    R.id.fl_third_container_fragments
                                )

                            if (fragment !is EPGTimelineFragment) {

                                val f = EPGTimelineFragment()
                                val ft =
                                    (context as SettingsActivity).supportFragmentManager.beginTransaction()
                                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                ft.replace(R.id.fl_third_container_fragments, f)
                                ft.commit()
                            }

                        }

                        else -> {
                            // Unlike the named cases, this branch has no type check, so a new
                            // EmptyFragment replaces the pane each time such a row gains focus.
                            val f = EmptyFragment()
                            val ft =
                                (context as SettingsActivity).supportFragmentManager.beginTransaction()
                            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                            ft.replace(R.id.fl_third_container_fragments, f)
                            ft.commit()
                        }
                    }


                }catch(e: Exception){

                }
            } else {

                // The focus-loss path runs outside the try, so its color lookup and tinting are
                // not guarded by the catch.
                val colorFilter = Common.getColorAccordingToTheme(context, android.R.attr.textColorSecondary)

                holder?.let {
                    holder.tvSettingsTitle?.let {
                        holder.tvSettingsTitle?.setTextColor(colorFilter)
                    }
                }

                holder?.let {
                    holder.tvSettingsSubTitle?.let {
                        holder.tvSettingsSubTitle?.setTextColor(colorFilter)
                    }
                }

                holder?.let {
                    holder.ivSettings?.let {
                        // setColorFilter with only a color uses ImageView's default SRC_ATOP mode,
                        // not the SRC_IN used on focus.
                        holder.ivSettings?.setColorFilter(colorFilter)
                    }
                }

                holder?.let {
                    holder.ivArrowRight?.let {
                        holder.ivArrowRight?.setColorFilter(colorFilter)
                    }
                }
            }
        }
    }

}
