/*
 * Shows the two EPG day counts and edits each through a picker dialog. A row click opens the
 * picker with its own count checked; on Save the new count is written through Common.setEPGDays
 * together with the other count, read again at that moment, so one edit never resets the other.
 * showDays then reads both prefs back into the labels. The host activity drives focus and the back
 * arrow's fade through the public methods.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.databinding.CustomDialogLayoutEpgDaysBinding
import com.lanvovo.wesoprotvboxapp.databinding.EpgDaysAdapterLayoutBinding
import com.lanvovo.wesoprotvboxapp.databinding.FragmentEpgDaysBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * How many days back and ahead the TV guide offers (Common.getEPGPastDays / getEPGFutureDays).
 * Each row opens a list of day counts; Save keeps the one checked.
 */
class EPGDaysFragment : Fragment() {
    private var binding: FragmentEpgDaysBinding? = null

    /**
     * A missing or non-numeric pref falls back to the default count, so the labels and the picker
     * always get a number.
     */
    private fun pastDays() = Common.getEPGPastDays(context)?.toIntOrNull() ?: AppConst.DEFAULT_EPG_PAST_DAYS

    private fun futureDays() = Common.getEPGFutureDays(context)?.toIntOrNull() ?: AppConst.DEFAULT_EPG_FUTURE_DAYS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentEpgDaysBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.tvTitle.text = getString(R.string.epg_days)
        showDays()
        binding.containerPastDays.setOnClickListener {
            // futureDays() runs inside the lambda, so the other count is read when Save is
            // pressed, not when the dialog opened.
            showDaysDialog(R.string.epg_past_days, pastDays()) { Common.setEPGDays(context, it, futureDays()) }
        }
        binding.containerFutureDays.setOnClickListener {
            showDaysDialog(R.string.epg_future_days, futureDays()) { Common.setEPGDays(context, pastDays(), it) }
        }
        return binding.root
    }

    private fun showDays() {
        // The count is passed twice: once to pick the plural form, once as the number inside it.
        binding?.tvPastDays?.text = resources.getQuantityString(R.plurals.epg_days_count, pastDays(), pastDays())
        binding?.tvFutureDays?.text = resources.getQuantityString(R.plurals.epg_days_count, futureDays(), futureDays())
    }

    /** The list of day counts (0 to MAX_DAYS) with [current] checked; Save hands the checked one to [save]. */
    private fun showDaysDialog(title: Int, current: Int, save: (Int) -> Unit) {
        val context = context ?: return
        val settings = context as? SettingsActivity
        val popup = CustomDialogLayoutEpgDaysBinding.inflate(LayoutInflater.from(context))
        // One variable shared by every row's click listener and by the Save button for the whole
        // life of the dialog; it starts at the stored count.
        var checked = current
        popup.containerTop.text = getString(title)
        popup.rvDevices.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Rows run from 0 to MAX_DAYS, so a row's position is its day count: with MAX_DAYS 7
            // there are 8 rows, 0 to 7.
            override fun getItemCount() = MAX_DAYS + 1

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = EpgDaysAdapterLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(row.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val row = EpgDaysAdapterLayoutBinding.bind(holder.itemView)
                row.tvName.text = resources.getQuantityString(R.plurals.epg_days_count, position, position)
                row.ivCheckbox.isChecked = position == checked
                row.clDaysList.setOnClickListener {
                    checked = position
                    // Redraws every row so only the newly checked one keeps its tick.
                    notifyDataSetChanged()
                }
            }
        }
        val dialog = Dialog(context)
        dialog.setContentView(popup.root)
        // Any dismiss, whether from Cancel, Save or the back key, hides the shadow that is shown
        // just before dialog.show().
        dialog.setOnDismissListener { settings?.hideDialogShadow() }
        popup.btnCancel.setOnClickListener { dialog.dismiss() }
        popup.btnSave.setOnClickListener {
            // The value is stored first, so showDays reads the new count back into the labels.
            save(checked)
            showDays()
            dialog.dismiss()
        }
        settings?.showDialogShadow()
        dialog.show()
    }

    fun requestFocusFirstItem() {
        showBackNavigation()
        binding?.containerPastDays?.requestFocus()
    }

    fun showBackNavigation() {
        // Fades the back arrow in over 300 ms; hideBackNavigation runs the same fade in reverse.
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply { duration = 300; start() }
    }

    fun hideBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply { duration = 300; start() }
    }

    private companion object {
        const val MAX_DAYS = 7
    }
}
