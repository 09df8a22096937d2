/*
 * Lets the user set or change the parental PIN and lock or unlock adult content, with every read
 * and write going through Common.repo off the main thread. onCreateView wires the three buttons
 * and calls loadState, which stores the PIN in pin and picks which PIN button is visible. savePin
 * calls loadState again, so after the first save the setup button gives way to the change button.
 * Both PIN dialogs share showPinDialog, whose check lambda validates the typed fields and saves
 * them when they pass. The switch only shows the stored lock state, and setBlocking both stores
 * and applies a new one.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentParentalControlBinding
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Parental control of the current playlist: set up the PIN, change it (the old PIN first), and lock
 * or unlock adult categories. The PIN is the one Common.showPasswordDialog asks for; unlocking adult
 * categories asks for it too.
 */
class ParentalControlFragment : Fragment() {
    private var binding: FragmentParentalControlBinding? = null
    /**
     * The PIN read by the last loadState, which the change dialog compares the typed old PIN
     * against. It stays null until the first load finishes.
     */
    private var pin: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentParentalControlBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.btnSetUpPinCode.setOnClickListener { showSetUpPinDialog() }
        binding.btnUpdatePinCode.setOnClickListener { showUpdatePinDialog() }
        binding.btnEnableDisableAdultContent.setOnClickListener { toggleAdultContentBlocking() }
        // Not clickable, so the switch changes only when setBlocking sets it, after the state has
        // been stored and applied.
        binding.switchAdultContent.isClickable = false
        loadState()
        return binding.root
    }

    /** Reads the PIN and the lock state, then shows "set up" without a PIN and "change" with one. */
    private fun loadState() {
        viewLifecycleOwner.lifecycleScope.launch {
            val (storedPin, blocked) = withContext(Dispatchers.IO) {
                // With no repo the PIN reads as null and blocking as on, so the screen shows the
                // lock on and the setup button.
                Common.repo?.getParentalPassword() to (Common.repo?.isAdultContentBlockingOn() ?: true)
            }
            pin = storedPin
            // An empty stored string counts as no PIN, the same as null.
            val hasPin = !storedPin.isNullOrEmpty()
            binding?.btnSetUpPinCode?.visibility = if (hasPin) View.GONE else View.VISIBLE
            binding?.btnUpdatePinCode?.visibility = if (hasPin) View.VISIBLE else View.GONE
            binding?.switchAdultContent?.isChecked = blocked
        }
    }

    /**
     * One numeric input with password masking, given a fixed id and a hint.
     */
    private fun pinField(hint: Int, id: Int) = EditText(requireContext()).apply {
        this.id = id
        setHint(hint)
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }

    /**
     * A dialog of PIN fields; OK runs [check] on them, which gives the error to show (the dialog
     * stays open) or null (the dialog closes).
     */
    private fun showPinDialog(title: Int, fields: List<EditText>, check: (List<String>) -> String?) {
        val settings = context as? SettingsActivity
        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            fields.forEach { addView(it) }
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(layout)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { settings?.hideDialogShadow() }
            .create()
        dialog.setOnShowListener {
            // The listener is replaced after show, because getButton returns the button only once
            // the dialog is shown. A default positive button would dismiss on every click, but
            // this one dismisses only when check returns null.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val error = check(fields.map { it.text.toString().trim() })
                // Whichever check failed, the error goes on the last field, which is the
                // confirmation field in both dialogs.
                if (error == null) dialog.dismiss() else fields.last().error = error
            }
        }
        settings?.showDialogShadow()
        dialog.show()
    }

    /** The error of a new PIN and its repetition, or null when they make a PIN. */
    private fun newPinError(newPin: String, repeated: String): String? = when {
        // The checks run in this order: "12" repeated as "12" gives the too-short error, and
        // "1234" repeated as "1243" gives the mismatch error.
        newPin.length < MIN_PIN_LENGTH -> getString(R.string.parental_pin_too_short, MIN_PIN_LENGTH)
        newPin != repeated -> getString(R.string.parental_pin_mismatch)
        else -> null
    }

    private fun showSetUpPinDialog() {
        showPinDialog(
            R.string.set_up_pin,
            listOf(pinField(R.string.new_pin, R.id.et_new_pin), pinField(R.string.confirm_pin, R.id.et_confirm_pin))
        ) { (newPin, repeated) -> newPinError(newPin, repeated).also { if (it == null) savePin(newPin) } }
    }

    private fun showUpdatePinDialog() {
        showPinDialog(
            R.string.change_pin,
            listOf(
                pinField(R.string.old_pin, R.id.et_old_pin), pinField(R.string.new_pin, R.id.et_new_pin),
                pinField(R.string.confirm_pin, R.id.et_confirm_pin)
            )
        ) { (oldPin, newPin, repeated) ->
            if (oldPin != pin) getString(R.string.parental_pin_wrong)
            else newPinError(newPin, repeated).also { if (it == null) savePin(newPin) }
        }
    }

    private fun savePin(newPin: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { Common.repo?.setParentalPassword(newPin) }
            Toast.makeText(context, R.string.parental_pin_saved, Toast.LENGTH_SHORT).show()
            // Reloading refreshes pin for the next change and swaps the setup button for the
            // change button.
            loadState()
        }
    }

    /** Locking needs nothing; unlocking asks for the PIN first. */
    private fun toggleAdultContentBlocking() {
        // Not checked means unlocked, so the click locks at once without asking. A null binding
        // also takes this branch.
        if (binding?.switchAdultContent?.isChecked != true) {
            setBlocking(true)
            return
        }
        Common.showPasswordDialog(context, object : CustomKeyboardCallbackListener {
            // Unlocking happens only when the password dialog reports a submit; cancel leaves the
            // lock as it is.
            override fun onSubmitButtonPressed() = setBlocking(false)

            override fun onCancelButtonPressed() {}
        }, viewLifecycleOwner.lifecycleScope)
    }

    private fun setBlocking(blocked: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                Common.repo?.setAdultContentBlocking(blocked)
                // The flag is stored and applied in the background, and the switch is updated on
                // the main thread only after both calls return.
                Common.applyAdultContentBlocking(blocked)
            }
            binding?.switchAdultContent?.isChecked = blocked
        }
    }

    /**
     * Focuses whichever PIN button loadState left visible, the setup one when it is showing.
     */
    fun requestFocusFirstItem() {
        (if (binding?.btnSetUpPinCode?.visibility == View.VISIBLE) binding?.btnSetUpPinCode else binding?.btnUpdatePinCode)
            ?.requestFocus()
    }

    private companion object {
        const val MIN_PIN_LENGTH = 4
    }
}
