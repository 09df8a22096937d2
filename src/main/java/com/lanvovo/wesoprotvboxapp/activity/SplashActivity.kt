package com.lanvovo.wesoprotvboxapp.activity

import android.content.Intent
import android.os.Bundle
import com.lanvovo.wesoprotvboxapp.interfaces.SplashEventListener

/**
 * Launcher activity: decides where the user goes on start.
 */
class SplashActivity : Hilt_SplashActivity(), SplashEventListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCheckUserAndProceed()
    }

    override fun onCheckUserAndProceed() {
        startActivity(Intent(this, RoutingActivity::class.java))
        finish()
    }
}
