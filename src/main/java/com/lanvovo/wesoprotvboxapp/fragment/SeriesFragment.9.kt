package com.lanvovo.wesoprotvboxapp.fragment

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSeriesBinding
import com.lanvovo.wesoprotvboxapp.utils.Common
import theme.ThemeAttributes

class SeriesFragment : Fragment() {

    /**
     * The dialog and its focus colors read this. Common receives it as is when it is null.
     */
    var contextt: Context? = null

    private var binding: FragmentSeriesBinding? = null

    private var isSidebarOpened: Boolean = false

    /**
     * This is inner so it can read the fragment's contextt and call setupData after Submit.
     */
    inner class CustomDialogSorting(context: Context) : Dialog(context) {
        var btnCancel: LinearLayout? = null
        var btnSubmit: LinearLayout? = null
        var containerTitle: TextView? = null
        var rbRecentlyAdded: RadioButton? = null
        var rbDefault: RadioButton? = null
        var rbAscending: RadioButton? = null
        var rbDescending: RadioButton? = null
        var tvRecentlyAdded: TextView? = null
        var tvDefault: TextView? = null
        var tvAscending: TextView? = null
        var tvDescending: TextView? = null
        var containerDefault: LinearLayout? = null
        var containerRecentlyAdded: LinearLayout? = null
        var containerAscending: LinearLayout? = null
        var containerDescending: LinearLayout? = null
        /**
         * This is assigned in onCreate from the stored value before any click can read it. Clicks
         * then overwrite it with "0" to "3".
         */
        private lateinit var sorting: String

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(ResourceIds.layout.custom_layout_sorting)

            btnSubmit = findViewById(ResourceIds.id.btn_submit)
            btnCancel = findViewById(ResourceIds.id.btn_cancel)
            containerTitle = findViewById(ResourceIds.id.container_top)
            containerDefault = findViewById(ResourceIds.id.container_default)
            rbDefault = findViewById(ResourceIds.id.rb_default)
            tvDefault = findViewById(ResourceIds.id.tv_default)
            containerRecentlyAdded = findViewById(ResourceIds.id.container_recently_added)
            rbRecentlyAdded = findViewById(ResourceIds.id.rb_recently_added)
            tvRecentlyAdded = findViewById(ResourceIds.id.tv_recently_added)
            containerAscending = findViewById(ResourceIds.id.container_ascending)
            rbAscending = findViewById(ResourceIds.id.rb_ascending)
            tvAscending = findViewById(ResourceIds.id.tv_ascending)
            containerDescending = findViewById(ResourceIds.id.container_descending)
            rbDescending = findViewById(ResourceIds.id.rb_descending)
            tvDescending = findViewById(ResourceIds.id.tv_descending)

            // Each button's outward focus target is set to itself, so a press past the edge of the
            // button row keeps focus in place. In RTL the buttons sit mirrored, so the
            // self-targeting sides swap.
            if (Common.isSelectedLocaleRTL(contextt)) {
                btnCancel?.nextFocusRightId = ResourceIds.id.btn_cancel
                btnSubmit?.nextFocusLeftId = ResourceIds.id.btn_submit
            } else {
                btnSubmit?.nextFocusRightId = ResourceIds.id.btn_submit
                btnCancel?.nextFocusLeftId = ResourceIds.id.btn_cancel
            }

            containerTitle?.text = getString(ResourceIds.string.sort)

            // "1" = recently added, "2" = ascending, "3" = descending, anything else = default
            sorting = Common.getSeriesSubCatSort(contextt)!!
            if (sorting == "1") {
                setSortingAsRecentlyAdded()
            } else if (sorting == "2") {
                setSortingAsAscendingOrder()
            } else if (sorting == "3") {
                setSortingAsDescendingOrder()
            } else {
                setSortingAsDefault()
            }

            // Each container gets its own listener instance. The instances hold no state, so they
            // behave the same.
            containerDefault?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerRecentlyAdded?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerAscending?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerDescending?.onFocusChangeListener = OnFocusChangeAccountListener()

            // Clicks only change the local selection and the checked radio. Nothing is stored
            // until Submit.
            containerDefault?.setOnClickListener {
                sorting = "0"
                setSortingAsDefault()
            }
            containerRecentlyAdded?.setOnClickListener {
                sorting = "1"
                setSortingAsRecentlyAdded()
            }
            containerAscending?.setOnClickListener {
                sorting = "2"
                setSortingAsAscendingOrder()
            }
            containerDescending?.setOnClickListener {
                sorting = "3"
                setSortingAsDescendingOrder()
            }

            // Only Submit stores the choice and reloads with setupData(true). Cancel or any other
            // dismissal drops it, and the stored value stays as it was.
            btnSubmit?.setOnClickListener {
                Common.setSeriesSubCatSort(contextt, sorting)
                setupData(true)
                dismiss()
            }
            btnCancel?.setOnClickListener {
                dismiss()
            }
        }

        /**
         * Each setter checks exactly one radio button and clears the other three. The dialog's
         * checked state depends on that rule.
         */
        private fun setSortingAsDefault() {
            rbRecentlyAdded?.isChecked = false
            rbDefault?.isChecked = true
            rbAscending?.isChecked = false
            rbDescending?.isChecked = false
        }

        private fun setSortingAsRecentlyAdded() {
            rbRecentlyAdded?.isChecked = true
            rbDefault?.isChecked = false
            rbAscending?.isChecked = false
            rbDescending?.isChecked = false
        }

        private fun setSortingAsDescendingOrder() {
            rbRecentlyAdded?.isChecked = false
            rbDefault?.isChecked = false
            rbAscending?.isChecked = false
            rbDescending?.isChecked = true
        }

        /**
         * Rows are told apart by view tag, not id, so each container's tag in the layout must
         * match one of these four strings exactly. A row with no matching tag keeps its colors.
         */
        inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The focused row turns white. If contextt is null, the !! throws, the catch
                // swallows it, and the colors stay unchanged.
                if (hasFocus) {
                    try {
                        if (v?.tag == "container_default") {
                            rbDefault?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                            tvDefault?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                        } else if (v?.tag == "container_recently_added") {
                            rbRecentlyAdded?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                            tvRecentlyAdded?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                        } else if (v?.tag == "container_ascending") {
                            rbAscending?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                            tvAscending?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                        } else if (v?.tag == "container_descending") {
                            rbDescending?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                            tvDescending?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                        }
                    } catch (_: Exception) {
                    }
                } else {
                    try {
                        // On focus loss, the row goes back to the theme color. It is read once
                        // before the tag checks, so one lookup serves whichever row lost focus.
                        val color: Int = Common.getColorAccordingToTheme(
                            contextt,
                            ThemeAttributes.themeColorAttribute
                        )
                        if (v?.tag == "container_default") {
                            rbDefault?.buttonTintList = ColorStateList.valueOf(color)
                            tvDefault?.setTextColor(color)
                        } else if (v?.tag == "container_recently_added") {
                            rbRecentlyAdded?.buttonTintList = ColorStateList.valueOf(color)
                            tvRecentlyAdded?.setTextColor(color)
                        } else if (v?.tag == "container_ascending") {
                            rbAscending?.buttonTintList = ColorStateList.valueOf(color)
                            tvAscending?.setTextColor(color)
                        } else if (v?.tag == "container_descending") {
                            rbDescending?.buttonTintList = ColorStateList.valueOf(color)
                            tvDescending?.setTextColor(color)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    /**
     * This is the fragment-level listener, separate from the dialog's listener of the same name.
     * It matches on view id rather than tag. Focusing either quick-action icon shows both labels
     * and marks the sidebar open before moving focus to that action.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    // v?.id is null only when v is null. Returning here also lets the later checks
                    // use v.id without a null check.
                    if (v?.id == null)
                        return
                    else if (v.id == ResourceIds.id.iv_view_all_categories) {
                        binding?.tvViewAllCategories?.visibility = View.VISIBLE
                        binding?.tvSort?.visibility = View.VISIBLE
                        isSidebarOpened = true
                        currentFocusOnQuickActionsViewAllCategories()

                    } else if (v.id == ResourceIds.id.iv_sort) {
                        isSidebarOpened = true
                        binding?.tvViewAllCategories?.visibility = View.VISIBLE
                        binding?.tvSort?.visibility = View.VISIBLE
                        currentFocusOnQuickActionsSort()

                    }
                } catch (_: Exception) {

                }

            }
        }
    }

}
