/*
 * A RecyclerView adapter that shows settings rows from a list of SettingsSubOptionsModel, each
 * with an icon, a title, a subtitle and an arrow. When a row gains focus it turns white, passes
 * its name to the hosting SettingsActivity as the third-pane title, and chooses what
 * fl_third_container_fragments shows. Rows whose fragmentNames is "fragment_player_selection" show
 * a PlayerSelectionFragmentCommon for their type, and any other row shows an EmptyFragment. All
 * rows share selectedFragment, so moving focus between rows of the same type does not reload the
 * pane. When a row loses focus, its text and icons go back to the theme's secondary text color.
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
import com.lanvovo.wesoprotvboxapp.fragment.EmptyFragment
import com.lanvovo.wesoprotvboxapp.fragment.PlayerSelectionFragmentCommon
import com.lanvovo.wesoprotvboxapp.model.SettingsSubOptionsModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.util.ArrayList

class PlayerSelectionFragmentAdapter
    (private val context: Context, private val itemsList: ArrayList<SettingsSubOptionsModel>?) : RecyclerView.Adapter<PlayerSelectionFragmentAdapter.ViewHolder>() {

    // Type last sent to the player-selection pane. It starts empty, so the first focused row with
    // a non-empty type always triggers a load.
    private var selectedFragment: String = ""

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return itemsList?.size?:0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val fragmentTypeNonTranslated = itemsList?.get(position)?.fragmentTypeNonTranslated

            /***
             * Setting name text
             */
            val tvSettingsTitle = itemsList?.get(position)?.settingsName
            holder.tvSettingsTitle?.setText(tvSettingsTitle)

            val tvSettingsSubTitle = itemsList?.get(position)?.settingsExtraInfo

            /***
             * Setting name sub text
             */
            holder.tvSettingsSubTitle?.setText(tvSettingsSubTitle)

            /***
             * Setting icons
             */
            holder.ivSettings?.setImageResource(itemsList?.get(position)?.settingsIcons!!)

            // Each bind attaches a new listener holding this holder and position, so a recycled
            // holder's listener is replaced with the new row's data.
            holder.llContainer?.setOnFocusChangeListener(OnFocusChangeAccountListener(holder, position, fragmentTypeNonTranslated))
        } catch (ex: Exception) {

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_adapter_sub_items, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivSettings: ImageView? = null
        var ivArrowRight: ImageView? = null
        var tvSettingsTitle: TextView? = null
        var tvSettingsSubTitle: TextView? = null
        var llContainer: ConstraintLayout? = null

        init {
            ivSettings = itemView.findViewById(R.id.iv_settings)
            // Unlike the other lookups, this cast throws if the id is missing, which ends the
            // ViewHolder constructor.
            ivArrowRight = itemView.findViewById<View>(R.id.iv_arrow_right) as ImageView
            tvSettingsTitle = itemView.findViewById(R.id.tv_settings_title)
            tvSettingsSubTitle = itemView.findViewById(R.id.tv_settings_subtitle)
            llContainer = itemView.findViewById(R.id.ll_container)
        }
    }

    inner class OnFocusChangeAccountListener(private val holder: ViewHolder?, private val position: Int, private val fragmentTypeNonTranslated: String?) : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    // Requires the adapter's context to be a SettingsActivity. Otherwise the cast
                    // throws, the catch below swallows it, and neither the highlight nor the pane
                    // change happens.
                    val settingsActivity = context as SettingsActivity
                    settingsActivity.updateThirdFragmentTitle(itemsList?.get(position)?.settingsName)
                    // SRC_IN replaces the icon's own colors with plain white while it has focus.
                    holder?.ivSettings?.setColorFilter(ResourcesCompat.getColor(settingsActivity.resources, R.color.white, null), PorterDuff.Mode.SRC_IN)
                    holder?.ivArrowRight?.setColorFilter(ResourcesCompat.getColor(settingsActivity.resources, R.color.white, null), PorterDuff.Mode.SRC_IN)
                    holder?.tvSettingsTitle?.setTextColor(ResourcesCompat.getColor(settingsActivity.resources, R.color.white, null))
                    holder?.tvSettingsTitle?.isSelected = true
                    holder?.tvSettingsSubTitle?.setTextColor(ResourcesCompat.getColor(settingsActivity.resources, R.color.white, null))

                    // The row's fragmentNames decides the third pane. A null or unknown value
                    // falls to the else branch.
                    when (itemsList?.get(position)?.fragmentNames) {
                        "fragment_player_selection" -> {
                            // Checks what the third container holds now, so an existing
                            // player-selection fragment can be reused instead of replaced.
                            val settingsCommonFragment = settingsActivity.supportFragmentManager.findFragmentById(R.id.fl_third_container_fragments)
                            if (settingsCommonFragment is PlayerSelectionFragmentCommon) {
                                /***
                                 * reload fragment if fragment type is changed
                                 */
                                if (fragmentTypeNonTranslated != this@PlayerSelectionFragmentAdapter.selectedFragment) {
                                    // Reloads only when the type changes. Focusing a row of type A
                                    // and then one of type B reloads with B, and returning to
                                    // another B row does nothing.
                                    this@PlayerSelectionFragmentAdapter.selectedFragment = fragmentTypeNonTranslated ?: ""
                                    (settingsCommonFragment as PlayerSelectionFragmentCommon).reloadFragmentWithFragmentType(fragmentTypeNonTranslated ?: "")
                                }
                            } else {
                                // With no PlayerSelectionFragmentCommon shown yet, a new one is
                                // created for this row's type; selectedFragment records that
                                // type.
                                this@PlayerSelectionFragmentAdapter.selectedFragment = fragmentTypeNonTranslated ?: ""
                                // A null type is passed as an empty string.
                                val newFragment = PlayerSelectionFragmentCommon.newInstance(fragmentTypeNonTranslated ?: "")
                                val fragmentTransaction = settingsActivity.supportFragmentManager.beginTransaction()
                                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                fragmentTransaction.replace(R.id.fl_third_container_fragments, newFragment)
                                // commit schedules the replacement and does not run it at once.
                                // The fade animations apply when it runs.
                                fragmentTransaction.commit()
                            }
                        }
                        else -> {
                            // selectedFragment is left as it was here. When focus comes back to a
                            // player-selection row, the container holds this EmptyFragment, so a
                            // fresh PlayerSelectionFragmentCommon is created instead.
                            val settingsEmptyFragment = EmptyFragment()
                            val fragmentTransaction = settingsActivity.supportFragmentManager.beginTransaction()
                            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                            fragmentTransaction.replace(R.id.fl_third_container_fragments, settingsEmptyFragment)
                            fragmentTransaction.commit()
                        }
                    }
                } catch (ex: Exception) {

                }

            } else {
                // Runs outside the try, so a failure while fetching the theme color is not caught
                // here.
                val selectedColor = Common.getColorAccordingToTheme(context, android.R.attr.textColorSecondary)
                holder?.tvSettingsTitle?.setTextColor(selectedColor)
                holder?.tvSettingsSubTitle?.setTextColor(selectedColor)
                holder?.tvSettingsTitle?.isSelected = false
                // This overload uses the default SRC_ATOP mode, unlike the SRC_IN tint used on
                // focus.
                holder?.ivSettings?.setColorFilter(selectedColor)
                holder?.ivArrowRight?.setColorFilter(selectedColor)
            }
        }
    }
}
