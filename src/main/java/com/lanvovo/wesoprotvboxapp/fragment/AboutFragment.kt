/*
 * Builds the About screen from its binding: each of the two rows takes its URL from a string
 * resource, and requestFocusFirstItem lets the host put D-pad focus on the first row still shown.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.FragmentAboutBinding

/**
 * The privacy policy and terms of use, each opened in the browser. A link that is not set (the
 * string resources privacy_policy_url / terms_of_use_url) hides its row.
 */
class AboutFragment : Fragment() {
    private var binding: FragmentAboutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentAboutBinding.inflate(inflater, container, false)
        this.binding = binding
        link(binding.btnPrivacyPolicy, getString(R.string.privacy_policy_url))
        link(binding.btnTermsAndUsage, getString(R.string.terms_of_use_url))
        return binding.root
    }

    private fun link(row: View, url: String) {
        // The click listener is set even on a hidden row, but a GONE view cannot be clicked.
        row.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        row.setOnClickListener {
            try {
                // Where no app handles ACTION_VIEW for the URL, startActivity throws; the catch
                // swallows that, so the click then does nothing.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (_: Exception) {
            }
        }
    }

    fun requestFocusFirstItem() {
        listOf(binding?.btnPrivacyPolicy, binding?.btnTermsAndUsage).firstOrNull { it?.visibility == View.VISIBLE }?.requestFocus()
    }
}
