/*
 * Lists the saved playlists and reacts to events from MultiUserViewModel. onCreate starts
 * collecting the view model's events, and each onResume asks it to reload the playlists. The
 * reloaded list comes back as a ShowPlaylists event, which installs a fresh adapter. Tapping a
 * playlist passes it to the view model's choosePlaylist. Other events drive the loader, toasts and
 * the move to the import screen. The add row and the Edit action both open LoginActivity; Edit
 * also sends the playlist's fields as an extra. The loader and the long-press dialog share one
 * shadow view, which is shown and hidden with them.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.MultiUserAdapter
import com.lanvovo.wesoprotvboxapp.interfaces.MultiUserActivityEventsInterface
import com.lanvovo.wesoprotvboxapp.interfaces.MultiUserAdapterListener
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.sealedclasses.MultiUserActivityEvents
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.viewmodel.MultiUserViewModel
import kotlinx.coroutines.launch

/**
 * Saved playlists: choose one to log in with it, add one, or edit or delete one (long press).
 */
class MultiUserActivity : Hilt_MultiUserActivity(), MultiUserActivityEventsInterface, MultiUserAdapterListener {

    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes.
     */
    private val viewModel: MultiUserViewModel by viewModels()
    private lateinit var rvPlaylists: RecyclerView
    private lateinit var shadow: View
    private lateinit var tvLoader: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_user)
        rvPlaylists = findViewById(R.id.rv_playlists)
        shadow = findViewById(R.id.viewDialogShadow)
        tvLoader = findViewById(R.id.tv_loader)
        rvPlaylists.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.cl_add_playlist).setOnClickListener { proceedToLoginScreen() }
        // Collection starts in onCreate, before onResume's first loadPlaylists, so it is already
        // running when the reload's events arrive. lifecycleScope cancels it when the activity is
        // destroyed.
        lifecycleScope.launch { viewModel.events.collect { onEvent(it) } }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, so coming back from the login or edit screen shows the
        // changed list.
        viewModel.loadPlaylists()
    }

    override fun onEvent(event: MultiUserActivityEvents) {
        // Each ShowPlaylists event builds a new adapter instead of updating the old one. The
        // activity is that adapter's listener for taps and long presses.
        when (event) {
            is MultiUserActivityEvents.ShowPlaylists -> rvPlaylists.adapter = MultiUserAdapter(event.playlists, this)
            is MultiUserActivityEvents.ShowLoader -> showProgressLoader(getString(event.messageRes))
            MultiUserActivityEvents.HideLoader -> dismissProgressLoader()
            is MultiUserActivityEvents.ShowToast -> showToastMessage(event.messageRes)
            // The import screen replaces this one: proceedToImportScreen finishes the activity, so
            // Back does not return to the list.
            MultiUserActivityEvents.ProceedToImport -> proceedToImportScreen()
        }
    }

    override fun dismissProgressLoader() {
        tvLoader.visibility = View.GONE
        hideShadowBehindDialog()
    }

    override fun showProgressLoader(message: String) {
        tvLoader.text = message
        tvLoader.visibility = View.VISIBLE
        showShadowBehindDialog()
    }

    override fun showShadowBehindDialog() {
        shadow.visibility = View.VISIBLE
    }

    override fun hideShadowBehindDialog() {
        shadow.visibility = View.GONE
    }

    override fun showToastMessage(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun proceedToLoginScreen() {
        // The add row opens an API-type login without the playlist extra, so the login screen
        // starts empty.
        startActivity(Intent(this, LoginActivity::class.java).putExtra("login_type", AppConst.TYPE_API))
    }

    override fun proceedToImportScreen() {
        startActivity(Intent(this, ImportDataActivity::class.java))
        finish()
    }

    override fun setCurrentlySelectedPlaylistIDAndType(playlist: MultiUserDBModel, calledFrom: String) {
        // calledFrom is not used; only the playlist is passed to the view model.
        viewModel.choosePlaylist(playlist)
    }

    override fun OnLongClickPerformed(
        playlist: MultiUserDBModel,
        calledFrom: String,
        mHolder: MultiUserAdapter.ViewHolder,
        position: Int,
        frameLayout: View?
    ) {
        // The shadow is shown before the dialog and hidden by its dismiss listener. That listener
        // runs after a choice as well as after Back or an outside tap.
        showShadowBehindDialog()
        // Item index 0 is Edit and 1 is Delete, following the array's order. Delete calls the view
        // model directly, with no second confirmation.
        AlertDialog.Builder(this)
            .setTitle(playlist.name)
            .setItems(arrayOf(getString(R.string.edit), getString(R.string.delete))) { _, which ->
                if (which == 0) editPlaylist(playlist) else viewModel.deletePlaylist(playlist)
            }
            .setOnDismissListener { hideShadowBehindDialog() }
            .show()
    }

    /** The login screen filled with the playlist; logging in again saves the changes. */
    private fun editPlaylist(playlist: MultiUserDBModel) {
        // The login screen gets the playlist's own type rather than TYPE_API. The four fields go
        // in this fixed order: name, server URL, username, password.
        startActivity(
            Intent(this, LoginActivity::class.java)
                .putExtra("login_type", playlist.type)
                .putExtra(LoginActivity.EXTRA_PLAYLIST, arrayOf(playlist.name, playlist.serverUrl, playlist.username, playlist.password))
        )
    }
}
