/*
 * Shows the installed version read from the package manager, with title and message strings, and
 * hides the update button and progress. Later hands back handling to the hosting settings
 * activity.
 */
package com.lanvovo.wesoprotvboxapp

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentUpgradeApkBinding
import com.lanvovo.wesoprotvboxapp.model.GetAppVersionCodeAndNameModel

/**
 * "Check for app update": shows the installed version. The code names no place that publishes newer
 * versions, so there is nothing to compare with or download: the screen says so and offers "Later".
 */
class UpgradeAPKFragment : Fragment() {
    /**
     * Kept so requestFocusFirstItem can reach the view after onCreateView.
     */
    private var binding: FragmentUpgradeApkBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentUpgradeApkBinding.inflate(inflater, container, false)
        this.binding = binding
        val installed = installedVersion()
        binding.tvTitle.text = getString(R.string.check_app_update)
        binding.tvMessage.text = getString(R.string.installed_version_no_update_source, installed.versionName, installed.versionCode)
        binding.tvUpdate.visibility = View.GONE
        binding.containerProgress.visibility = View.GONE
        // Does nothing when the host is not a SettingsActivity.
        binding.tvLater.setOnClickListener { (context as? SettingsActivity)?.backPressed() }
        return binding.root
    }

    private fun installedVersion(): GetAppVersionCodeAndNameModel {
        val context = requireContext()
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 the long version code is read and narrowed to Int; older releases use
            // the deprecated int field.
            val code = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
            GetAppVersionCodeAndNameModel(info.versionName ?: "", code)
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package is not found, the model's default values are shown.
            GetAppVersionCodeAndNameModel()
        }
    }

    fun requestFocusFirstItem() {
        // Later is the only button shown. Before the view exists this does nothing.
        binding?.tvLater?.requestFocus()
    }
}
