/*
 * Edits the stream user agent in a text field prefilled from the login prefs, falling back to
 * AppConst.USER_AGENT. Save refuses an empty entry with an error on the field; otherwise it calls
 * save, as Default does. save stores the value, hides the keyboard and passes it to
 * SettingsActivity to show.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentUserAgentBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst

/**
 * The user agent of stream requests (login prefs LOGIN_PREF_USER_AGENT, read by both players):
 * Save keeps the typed one, Default goes back to AppConst.USER_AGENT.
 */
class UserAgentFragment : Fragment() {
    private var binding: FragmentUserAgentBinding? = null

    /**
     * Null when the host is not SettingsActivity or the fragment is detached. Every call through
     * it is then skipped, including the save.
     */
    private val settings get() = context as? SettingsActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentUserAgentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.tvTitle.text = getString(R.string.user_agent)
        binding.etUserAgent.setText(settings?.getSharedPrefs()?.getString(AppConst.LOGIN_PREF_USER_AGENT, AppConst.USER_AGENT) ?: AppConst.USER_AGENT)
        binding.btnSave.setOnClickListener {
            // Trimmed first, so an entry of only spaces counts as empty.
            val userAgent = binding.etUserAgent.text.toString().trim()
            if (userAgent.isEmpty()) {
                binding.etUserAgent.error = getString(R.string.user_agent_empty)
            } else {
                save(userAgent)
            }
        }
        binding.btnDefault.setOnClickListener {
            // The field is reset as well, so it shows what is being stored.
            binding.etUserAgent.setText(AppConst.USER_AGENT)
            save(AppConst.USER_AGENT)
        }
        return binding.root
    }

    private fun save(userAgent: String) {
        settings?.getSharedPrefs()?.edit()?.putString(AppConst.LOGIN_PREF_USER_AGENT, userAgent)?.apply()
        settings?.hideSoftKeyboard()
        settings?.updateUserAgentSettings(userAgent)
    }

    /**
     * Shows the back arrow and puts focus in the text field.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        binding?.etUserAgent?.requestFocus()
    }

    fun showBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply { duration = 300; start() }
    }

    fun hideBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply { duration = 300; start() }
    }
}
