/*
 * Shows a list of subtitle setting options and, whenever a row gains focus, shows the matching
 * detail fragment in the fl_fourth_container_fragments container of the hosting SettingsActivity.
 * onCreateViewHolder inflates each row, and onBindViewHolder fills in its title and icon. It then
 * attaches a focus listener that carries the holder and the position the row was bound at. On
 * focus, the listener tints the row white and picks a fragment by matching the item's
 * fragmentNames string. On focus loss, it restores the theme's secondary text colour. Fragments
 * are only swapped when the adapter's context is a SettingsActivity; with any other context, only
 * the colours change.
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
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.fragment.EmptyFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitleFontSizeFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitleFontStyleFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitlesBackgroundColorFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitlesFontColorFragment
import com.lanvovo.wesoprotvboxapp.model.SettingsSubOptionsModel
import com.lanvovo.wesoprotvboxapp.utils.Common


/**
 * itemsList is kept by reference and read by index both at bind time and later, when focus
 * changes, so the list and the bound rows must stay in step.
 */
class SubtitleSettingsAdapter(
    private val context: Context,
    private val itemsList: ArrayList<SettingsSubOptionsModel>
) : RecyclerView.Adapter<SubtitleSettingsAdapter.CustomViewHolder>() {

    /**
     * One row per list entry, with no extra header or footer rows, so adapter positions map
     * straight onto itemsList indexes.
     */
    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * If any step throws, for example on a bad index, the exception is swallowed and the remaining
     * steps for this row are skipped.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        try{
            // The subtitle view is hidden on every bind, so the subtitle colour changes made by
            // the focus listener apply to a view that is not shown.
            holder.tvSettingsSubTitle?.visibility = View.GONE
            val name: String = itemsList[position].settingsName
            holder.tvSettingsTitle?.text = name
            holder.ivSettings?.setImageResource(itemsList[position].settingsIcons)
            // A new listener is created on each bind and replaces the one left by an earlier bind
            // of this recycled view, so focus always reports the position of the current item.
            holder.llContainer?.onFocusChangeListener = OnFocusChangeAccountListener(holder, position)
        } catch (e: Exception){

        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent is still passed so
     * the row's layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.settings_adapter_sub_items, parent, false)
        return CustomViewHolder(view)
    }

    /**
     * position is fixed at bind time. If the list changes without a rebind, it can point at
     * another item or past the end; the second case is caught by the try block in onFocusChange.
     */
    inner class OnFocusChangeAccountListener(private val holder: CustomViewHolder?, var position: Int) :
        View.OnFocusChangeListener {

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    // SRC_IN keeps only the drawable's alpha shape and fills it with the given
                    // colour, so the icon and arrow turn solid white.
                    holder?.ivSettings?.setColorFilter(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white, null
                        ), PorterDuff.Mode.SRC_IN
                    )
                    holder?.ivArrowRight?.setColorFilter(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white, null
                        ), PorterDuff.Mode.SRC_IN
                    )
                    holder?.tvSettingsTitle?.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white, null
                        )
                    )
                    holder?.tvSettingsSubTitle?.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white, null
                        )
                    )

                    // There are four known keys; any other fragmentNames value, including an
                    // unexpected spelling, falls through to the final branch and shows an
                    // EmptyFragment.
                    if (itemsList[position].fragmentNames == "fragment_subtitle_background") {

                        // The safe cast yields null for a context that is not a SettingsActivity,
                        // and every later call is null-safe, so no transaction is created in that
                        // case.
                        val fragment = context as? SettingsActivity
                        val f = fragment?.supportFragmentManager?.findFragmentById(R.id.fl_fourth_container_fragments)

                        // Check if the current fragment is not already the desired one, then replace
                        if (f !is SubtitlesBackgroundColorFragment) {
                            val newFragment = SubtitlesBackgroundColorFragment()
                            val transaction: FragmentTransaction? =
                                (context as? SettingsActivity)?.supportFragmentManager?.beginTransaction()

                            // Set transition animation
                            transaction?.setCustomAnimations(
                                R.anim.fade_in,
                                R.anim.fade_out
                            )


                            // replace removes whatever fragment occupies the container. commit
                            // schedules the change rather than running it immediately, so the next
                            // findFragmentById may still see the old fragment.
                            transaction?.replace(R.id.fl_fourth_container_fragments, newFragment)?.commit()

                        }

                    } else if (itemsList[position].fragmentNames == "fragment_font_color") {
                        val fragment = context as? SettingsActivity
                        val f = fragment?.supportFragmentManager?.findFragmentById(R.id.fl_fourth_container_fragments)

                        // Check if the current fragment is not already the desired one, then replace
                        if (f !is SubtitlesFontColorFragment) {
                            val newFragment = SubtitlesFontColorFragment()
                            val transaction: FragmentTransaction? =
                                (context as? SettingsActivity)?.supportFragmentManager?.beginTransaction()

                            // Set transition animation
                            transaction?.setCustomAnimations(
                                R.anim.fade_in,
                                R.anim.fade_out
                            )


                            transaction?.replace(R.id.fl_fourth_container_fragments, newFragment)?.commit()

                        }
                    } else if (itemsList[position].fragmentNames == "fragment_font_size") {
                        val fragment = context as? SettingsActivity
                        val f = fragment?.supportFragmentManager?.findFragmentById(R.id.fl_fourth_container_fragments)

                        // Check if the current fragment is not already the desired one, then replace
                        if (f !is SubtitleFontSizeFragment) {
                            val newFragment = SubtitleFontSizeFragment()
                            val transaction: FragmentTransaction? =
                                (context as? SettingsActivity)?.supportFragmentManager?.beginTransaction()

                            // Set transition animation
                            transaction?.setCustomAnimations(
                                R.anim.fade_in,
                                R.anim.fade_out
                            )


                            transaction?.replace(R.id.fl_fourth_container_fragments, newFragment)?.commit()

                        }
                    } else if (itemsList[position].fragmentNames == "fragment_font_style") {
                        val fragment = context as? SettingsActivity
                        val f = fragment?.supportFragmentManager?.findFragmentById(R.id.fl_fourth_container_fragments)

                        // Check if the current fragment is not already the desired one, then replace
                        if (f !is SubtitleFontStyleFragment) {
                            val newFragment = SubtitleFontStyleFragment()
                            val transaction: FragmentTransaction? =
                                (context as? SettingsActivity)?.supportFragmentManager?.beginTransaction()

                            // Set transition animation
                            transaction?.setCustomAnimations(
                                R.anim.fade_in,
                                R.anim.fade_out
                            )


                            transaction?.replace(R.id.fl_fourth_container_fragments, newFragment)?.commit()

                        }
                    } else {
                        // This branch has no check for the current fragment, so each focus on an
                        // unmatched row commits another EmptyFragment transaction.
                        val newFragment = EmptyFragment()
                        val transaction: FragmentTransaction? =
                            (context as? SettingsActivity)?.supportFragmentManager?.beginTransaction()

                        // Set transition animation
                        transaction?.setCustomAnimations(
                            R.anim.fade_in,
                            R.anim.fade_out
                        )


                        transaction?.replace(R.id.fl_fourth_container_fragments, newFragment)?.commit()

                    }
                } catch (e: Exception) {

                }
            } else {
                // The colour is resolved from the current theme's textColorSecondary attribute, so
                // unfocused rows follow the theme instead of a fixed colour resource.
                val color = Common.getColorAccordingToTheme(context, android.R.attr.textColorSecondary)
                holder?.tvSettingsTitle?.setTextColor(color)
                holder?.tvSettingsSubTitle?.setTextColor(color)
                // ImageView.setColorFilter(int) uses the SRC_ATOP mode, unlike the SRC_IN mode
                // used when the row gains focus.
                holder?.ivSettings?.setColorFilter(color)
                holder?.ivArrowRight?.setColorFilter(color)

            }
        }

    }

    /**
     * The child views are looked up once per inflated row and reused across binds.
     */
    inner class CustomViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var ivSettings: ImageView? = view.findViewById(R.id.iv_settings)
        /**
         * Unlike the other fields, this is a non-safe cast, so a layout without an ImageView at
         * iv_arrow_right throws here instead of leaving the field null.
         */
        var ivArrowRight: ImageView? = view.findViewById<View>(R.id.iv_arrow_right) as ImageView
        var tvSettingsTitle: TextView? = view.findViewById(R.id.tv_settings_title)
        var tvSettingsSubTitle: TextView? = view.findViewById(R.id.tv_settings_subtitle)
        var llContainer: ConstraintLayout? = view.findViewById(R.id.ll_container)
    }
}
