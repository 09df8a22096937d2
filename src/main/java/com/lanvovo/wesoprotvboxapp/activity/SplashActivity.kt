/*
 * Chooses the first screen at launch. If any saved playlists exist, the user goes to
 * MultiUserActivity to pick one; otherwise the login flow in RoutingActivity starts, and the
 * splash screen closes itself.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.Intent
import android.os.Bundle
import com.lanvovo.wesoprotvboxapp.interfaces.SplashEventListener
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Launcher activity: with saved playlists the user chooses one, otherwise the login flow starts.
 */
class SplashActivity : Hilt_SplashActivity(), SplashEventListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCheckUserAndProceed()
    }

    override fun onCheckUserAndProceed() {
        // If repo is null, the safe call yields null and isNullOrEmpty is true, so the login flow
        // starts rather than the picker.
        val hasPlaylists = !Common.repo?.getAllUsers().isNullOrEmpty()
        startActivity(Intent(this, if (hasPlaylists) MultiUserActivity::class.java else RoutingActivity::class.java))
        // Finishing here keeps the splash screen out of the back stack.
        finish()
    }
}
