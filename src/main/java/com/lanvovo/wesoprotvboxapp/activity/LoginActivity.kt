/*
 * Collects a playlist name, server URL, username and password and passes them to LoginViewModel
 * together with the login type from the intent. The view model's events drive the screen: a loader
 * that also disables the button, error and account-status toasts, and on success a move to
 * ImportDataActivity. A saved playlist passed as a string array pre-fills the four fields.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.databinding.ActivityLoginBinding
import com.lanvovo.wesoprotvboxapp.interfaces.LoginEventsInterface
import com.lanvovo.wesoprotvboxapp.sealedclasses.LoginActivityEvents
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.viewmodel.LoginViewModel
import kotlinx.coroutines.launch

/**
 * Login screen: server URL, username and password of an IPTV panel. The login type comes from the
 * "login_type" extra that RoutingActivity sets.
 */
class LoginActivity : Hilt_LoginActivity(), LoginEventsInterface {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Scoped to this activity, so it outlives configuration changes while the screen is shown.
     */
    private val viewModel: LoginViewModel by viewModels()
    private var passwordShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra, the login runs as TYPE_API.
        val loginType = intent.getStringExtra("login_type") ?: AppConst.TYPE_API
        // A saved playlist to edit: its name, server URL, username and password.
        intent.getStringArrayExtra(EXTRA_PLAYLIST)?.let { playlist ->
            listOf(binding.clPlaylistNameChild, binding.clServerUrlChild, binding.clUsernameChild, binding.clPasswordChild)
                .forEachIndexed { i, row -> row.field().setText(playlist[i]) }
        }

        binding.clLoginButton.setOnClickListener {
            // Sends the fields as they are now; the outcome comes back only through the events
            // collected below.
            viewModel.login(
                loginType,
                binding.clPlaylistNameChild.field().text.toString(),
                binding.clServerUrlChild.field().text.toString(),
                binding.clUsernameChild.field().text.toString(),
                binding.clPasswordChild.field().text.toString()
            )
        }
        binding.clSwitchPlaylistButton.setOnClickListener {
            startActivity(Intent(this, MultiUserActivity::class.java))
        }
        binding.clEye.setOnClickListener {
            passwordShown = !passwordShown
            // Keeps the text class and switches only the password variation, so the field shows or
            // masks the characters.
            binding.clPasswordChild.field().inputType = InputType.TYPE_CLASS_TEXT or
                if (passwordShown) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Collects for the activity's lifetime and routes each event to onEvent.
        lifecycleScope.launch { viewModel.events.collect { onEvent(it) } }
    }

    companion object {
        const val EXTRA_PLAYLIST = "playlist"
    }

    /** The text field of a form row (the row's only EditText). */
    private fun ViewGroup.field(): EditText = children.filterIsInstance<EditText>().first()

    override fun onEvent(event: LoginActivityEvents) {
        when (event) {
            LoginActivityEvents.ShowLoader -> {
                binding.viewDialogShadow.visibility = View.VISIBLE
                // Disabling the button while the loader shows stops a second login from being
                // sent.
                binding.clLoginButton.isEnabled = false
            }
            LoginActivityEvents.HideLoader -> {
                binding.viewDialogShadow.visibility = View.GONE
                binding.clLoginButton.isEnabled = true
            }
            is LoginActivityEvents.ShowError ->
                Toast.makeText(this, event.messageRes, Toast.LENGTH_LONG).show()
            is LoginActivityEvents.ShowAccountStatus ->
                Toast.makeText(this, getString(ResourceIds.string.account_status, event.status), Toast.LENGTH_LONG).show()
            LoginActivityEvents.ProceedToImport -> {
                startActivity(Intent(this, ImportDataActivity::class.java))
                // Finishing removes the login screen, so Back from the import does not return
                // here.
                finish()
            }
        }
    }
}
