package com.lanvovo.wesoprotvboxapp.activity

import android.os.Bundle
import com.lanvovo.wesoprotvboxapp.databinding.ActivityLoginBinding

/**
 * Login screen: server URL, username and password of an IPTV panel.
 */
class LoginActivity : Hilt_LoginActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
