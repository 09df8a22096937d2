package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Push notifications pop up over other apps, which takes the "display over other apps" permission.
 * Only the system can grant or take it, so either choice opens the system's page for it; back from
 * there, the screen and the row show what the system says.
 */
class AllowPushNotificationsFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.allow_push_notifications)

    override fun options() = listOf(Option(getString(R.string.allowed), "true"), Option(getString(R.string.not_allowed), "false"))

    override fun selectedValue() = Common.getDrawOverOtherAppsPermissionStatus(context).toString()

    override fun onOptionChosen(option: Option) {
        check(selectedValue())
        val context = context ?: return
        try {
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)))
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        val status = selectedValue()
        check(status)
        settings?.updateAllowPushNotificationSettings(labelOf(status))
    }
}
