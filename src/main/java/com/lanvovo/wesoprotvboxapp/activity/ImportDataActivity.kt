/*
 * The view model runs the import and reports through an event flow. This activity only renders
 * those events: progress updates the status text and bar, errors show a toast, and the proceed
 * event opens the dashboard and closes this screen.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.ImportDataListener
import com.lanvovo.wesoprotvboxapp.sealedclasses.ImportDataActivityEvents
import com.lanvovo.wesoprotvboxapp.viewmodel.ImportDataViewModel
import kotlinx.coroutines.launch

/**
 * Imports the current playlist's catalogue and EPG into the local database, then opens the
 * dashboard.
 */
class ImportDataActivity : Hilt_ImportDataActivity(), ImportDataListener {

    /**
     * Scoped to the activity so the same view model, and the import it runs, outlives a
     * configuration change; the factory comes from the Hilt base.
     */
    private val viewModel: ImportDataViewModel by viewModels()
    private lateinit var tvStatus: TextView
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_data)
        tvStatus = findViewById(R.id.tv_import_status)
        progressBar = findViewById(R.id.progress_import)
        // Collection is tied to lifecycleScope and stops when the activity is destroyed.
        lifecycleScope.launch { viewModel.events.collect { onEvent(it) } }
        // Starts only on a fresh launch, so recreating the activity does not start a second
        // import.
        if (savedInstanceState == null) viewModel.startImport()
    }

    override fun onEvent(event: ImportDataActivityEvents) {
        when (event) {
            is ImportDataActivityEvents.ShowProgress -> {
                tvStatus.setText(event.stepRes)
                progressBar.progress = event.percent
            }
            is ImportDataActivityEvents.ShowError -> Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
            ImportDataActivityEvents.ProceedToDashboard -> {
                startActivity(Intent(this, DashboardTVActivity::class.java))
                // Finishing keeps Back on the dashboard from returning to this screen.
                finish()
            }
        }
    }
}
