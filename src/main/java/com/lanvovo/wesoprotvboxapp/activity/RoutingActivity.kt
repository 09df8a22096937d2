/*
 * Inflates a view-bound layout, then immediately opens LoginActivity with the API login type, so
 * the user moves straight to login without any choice on this screen.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import com.lanvovo.wesoprotvboxapp.databinding.ActivityRoutingBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst

class RoutingActivity : BaseActivity() {

    private var binding: ActivityRoutingBinding? = null
    private var dialog: Dialog? = null

    /**
     * Puts loginType into the launched Intent under the "login_type" extra key.
     */
    private fun proceedToLogin(loginType: String) {
        startActivity(Intent(this@RoutingActivity, LoginActivity::class.java).putExtra("login_type", loginType))
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRoutingBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Route the user to the API login page
        proceedToLogin(AppConst.TYPE_API)
    }

}
