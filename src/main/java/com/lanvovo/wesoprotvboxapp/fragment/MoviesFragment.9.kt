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
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.FragmentMoviesBinding
import com.lanvovo.wesoprotvboxapp.utils.Common

class MoviesFragment : Fragment() {

    /**
     * Set to true when either quick-action icon gains focus; the code in this file never sets it
     * back to false.
     */
    private var isSidebarOpened = false
    /**
     * Must be non-null before CustomDialogSorting is created; its focus handlers also read it,
     * though failures there are swallowed.
     */
    internal var contextt: Context? = null
    private var binding: FragmentMoviesBinding? = null

    /**
     * Dialog(contextt!!) runs when this dialog is constructed, so contextt must be set before any
     * instance is created or construction throws.
     */
    inner class CustomDialogSorting : Dialog(contextt!!) {
        var btnSubmit: LinearLayout? = null
        var btnCancel: LinearLayout? = null
        var containerTitle: TextView? = null

        var containerDefault: LinearLayout? = null
        var rbDefault: RadioButton? = null
        var tvDefault: TextView? = null
        var containerRecentlyAdded: LinearLayout? = null
        var rbRecentlyAdded: RadioButton? = null
        var tvRecentlyAdded: TextView? = null
        var containerAscending: LinearLayout? = null
        var rbAscending: RadioButton? = null
        var tvAscending: TextView? = null
        var containerDescending: LinearLayout? = null
        var rbDescending: RadioButton? = null
        var tvDescending: TextView? = null

        private lateinit var sorting: String

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The layout has to be set before the findViewById calls; otherwise every field stays
            // null and the later ?. calls do nothing.
            setContentView(R.layout.custom_layout_sorting)

            btnSubmit = findViewById(R.id.btn_submit)
            btnCancel = findViewById(R.id.btn_cancel)
            containerTitle = findViewById(R.id.container_top)

            containerDefault = findViewById(R.id.container_default)
            rbDefault = findViewById(R.id.rb_default)
            tvDefault = findViewById(R.id.tv_default)

            containerRecentlyAdded = findViewById(R.id.container_recently_added)
            rbRecentlyAdded = findViewById(R.id.rb_recently_added)
            tvRecentlyAdded = findViewById(R.id.tv_recently_added)

            containerAscending = findViewById(R.id.container_ascending)
            rbAscending = findViewById(R.id.rb_ascending)
            tvAscending = findViewById(R.id.tv_ascending)

            containerDescending = findViewById(R.id.container_descending)
            rbDescending = findViewById(R.id.rb_descending)
            tvDescending = findViewById(R.id.tv_descending)

            // Keep focus on the edge button instead of leaving the dialog
            if (Common.isSelectedLocaleRTL(contextt)) {
                btnCancel?.nextFocusRightId = R.id.btn_cancel
                btnSubmit?.nextFocusLeftId = R.id.btn_submit
            } else {
                btnSubmit?.nextFocusRightId = R.id.btn_submit
                btnCancel?.nextFocusLeftId = R.id.btn_cancel
            }

            containerTitle?.text = getString(R.string.sort)

            // The stored sort must be non-null here or the !! throws; sorting is lateinit and gets
            // its value at this point, before any click handler can read it.
            sorting = Common.getVODSubCatSort(contextt)!!

            // Codes "1", "2" and "3" pick a specific order; any other stored value falls through
            // to the default selection.
            if (sorting == "1") {
                setSortingAsRecentlyAdded()
            } else if (sorting == "2") {
                setSortingAsAscendingOrder()
            } else if (sorting == "3") {
                setSortingAsDescendingOrder()
            } else {
                setSortingAsDefault()
            }

            containerDefault?.onFocusChangeListener = OnFocusChangeAccountListener()

            containerRecentlyAdded?.onFocusChangeListener = OnFocusChangeAccountListener()

            containerAscending?.onFocusChangeListener = OnFocusChangeAccountListener()

            containerDescending?.onFocusChangeListener = OnFocusChangeAccountListener()

            // Clicking a row never writes anything; the database update happens only in the submit
            // handler.
            containerDefault?.setOnClickListener {
                setSortingAsDefault()
            }

            containerRecentlyAdded?.setOnClickListener {
                setSortingAsRecentlyAdded()
            }

            containerAscending?.setOnClickListener {
                setSortingAsAscendingOrder()
            }

            containerDescending?.setOnClickListener {
                setSortingAsDescendingOrder()
            }

            btnSubmit?.setOnClickListener {
                // If the chosen value equals the stored one, the dialog just closes, with no
                // database write and no focus change.
                if (sorting == Common.getVODSubCatSort(contextt)) {
                    this.dismiss()
                } else {
                    // Focus is moved back to the sort quick action before the dialog closes, both
                    // here and on cancel.
                    currentFocusOnQuickActionsSort()

                    // The sort is stored per profile, keyed by the current profile's id as a
                    // string.
                    database.updateUserVODSubCatSort(
                        getCurrentProfile(contextt).id.toString(),
                        sorting
                    )

                    this.dismiss()
                }
            }

            // Cancel discards the choice without writing, but still returns focus to the sort
            // quick action.
            btnCancel?.setOnClickListener {
                currentFocusOnQuickActionsSort()

                this.dismiss()
            }
        }

        /**
         * Rows are matched by view tag, not id, so the tags in custom_layout_sorting must equal
         * these strings. Gaining focus paints the radio button and label white; losing it restores
         * the theme's hintColorSecondary.
         */
        inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    try {
                        // v.tag is Any?, so == is an equals check against the String and a missing
                        // tag never matches.
                        if (v != null && v.tag == "container_default") {
                            // The contextt!! calls sit inside the try, so a null context or failed
                            // colour lookup leaves the row unchanged instead of crashing.
                            rbDefault?.buttonTintList =
                                ColorStateList.valueOf(
                                    ResourcesCompat.getColor(
                                        contextt!!.resources,
                                        R.color.white,
                                        null
                                    )
                                )
                            tvDefault?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                        } else if (v != null && v.tag == "container_recently_added") {
                            rbRecentlyAdded?.buttonTintList =
                                ColorStateList.valueOf(
                                    ResourcesCompat.getColor(
                                        contextt!!.resources,
                                        R.color.white,
                                        null
                                    )
                                )
                            tvRecentlyAdded?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                        } else if (v != null && v.tag == "container_ascending") {
                            rbAscending?.buttonTintList =
                                ColorStateList.valueOf(
                                    ResourcesCompat.getColor(
                                        contextt!!.resources,
                                        R.color.white,
                                        null
                                    )
                                )
                            tvAscending?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                        } else if (v != null && v.tag == "container_descending") {
                            rbDescending?.buttonTintList =
                                ColorStateList.valueOf(
                                    ResourcesCompat.getColor(
                                        contextt!!.resources,
                                        R.color.white,
                                        null
                                    )
                                )
                            tvDescending?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                } else {
                    // The theme colour is resolved once and shared by whichever row lost focus.
                    try {
                        val color =
                            Common.getColorAccordingToTheme(contextt, R.attr.hintColorSecondary)

                        if (v != null && v.tag == "container_default") {
                            rbDefault?.buttonTintList = ColorStateList.valueOf(color)
                            tvDefault?.setTextColor(color)
                        } else if (v != null && v.tag == "container_recently_added") {
                            rbRecentlyAdded?.buttonTintList = ColorStateList.valueOf(color)
                            tvRecentlyAdded?.setTextColor(
                                color
                            )
                        } else if (v != null && v.tag == "container_ascending") {
                            rbAscending?.buttonTintList = ColorStateList.valueOf(color)
                            tvAscending?.setTextColor(color)
                        } else if (v != null && v.tag == "container_descending") {
                            rbDescending?.buttonTintList = ColorStateList.valueOf(color)
                            tvDescending?.setTextColor(color)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }

        }
    }

    /**
     * Focus on either quick-action icon shows both labels and marks the sidebar open; loss of
     * focus is ignored here, so the labels stay visible.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    if (v != null && v.id == R.id.iv_view_all_categories) {
                        binding?.tvViewAllCategories?.visibility = View.VISIBLE
                        binding?.tvSort?.visibility = View.VISIBLE

                        isSidebarOpened = true

                        currentFocusOnQuickActionsViewAllCategories()
                    } else if (v != null && v.id == R.id.iv_sort) {
                        isSidebarOpened = true

                        binding?.tvViewAllCategories?.visibility = View.VISIBLE
                        binding?.tvSort?.visibility = View.VISIBLE

                        currentFocusOnQuickActionsSort()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

}
