/*
 * Counts the watch-history entries and clears them, picking the store by the app storage mode. In
 * cloud mode that is the Firebase Realtime Database plus lists held in AppConst; otherwise it is
 * the local repository. onCreateView reads the count off the main thread. clearHistory removes the
 * data in the background, then flags the continue-watching adapters, shows zero and sends "0" to
 * SettingsActivity.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.FirebaseDatabase
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentWatchingHistoryBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The watch history: how many items it holds (recently watched channels and continue watching) and
 * a button that clears it, in the local database or in the cloud, whichever keeps it.
 */
class WatchingHistoryFragment : Fragment() {
    private var binding: FragmentWatchingHistoryBinding? = null

    /**
     * Read again on every access, so it follows the storage mode as it is at that moment.
     */
    private val cloud get() = Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentWatchingHistoryBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.tvTitle.text = getString(R.string.watching_history)
        binding.btnClear.setOnClickListener { clearHistory() }
        viewLifecycleOwner.lifecycleScope.launch { showCount(withContext(Dispatchers.IO) { historySize() }) }
        return binding.root
    }

    private fun historySize(): Int =
        if (cloud) {
            // In cloud mode the count comes from the in-memory lists, not from a database read.
            AppConst.liveRecentList.size + AppConst.movieRecentList.size + AppConst.continueWatchingSeriesListFromFirebase.size
        } else {
            (Common.repo?.getAllRecentlyWatchedLiveStreams()?.size ?: 0) +
                (Common.repo?.allStreamsFromRecentWatchForContinueWatchingAdapter?.size ?: 0)
        }

    private fun showCount(count: Int) {
        // The count picks the plural form and is also the format argument, so 1 gives the singular
        // text and 3 the plural.
        binding?.tvMessage?.text = resources.getQuantityString(R.plurals.watching_history_items, count, count)
    }

    private fun clearHistory() {
        // Captured once, so the root node and the branch in the coroutine agree even if the mode
        // changes meanwhile.
        val cloud = cloud
        // The root node is needed only in cloud mode and is resolved on the main thread before
        // switching to IO.
        val rootNode = if (cloud) Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption) else ""
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                if (cloud) {
                    try {
                        // Removes the recent-items branch under the root node. An exception here
                        // is caught and the in-memory lists are still cleared.
                        FirebaseDatabase.getInstance().getReference().child(rootNode).child(AppConst.PARENT_PATH_RECENT).removeValue()
                    } catch (_: Exception) {
                    }
                    // The in-memory copies are emptied too, so screens that read them see no
                    // history.
                    AppConst.liveRecentList.clear()
                    AppConst.movieRecentList.clear()
                    AppConst.seriesRecentList.clear()
                    AppConst.continueWatchingSeriesListFromFirebase.clear()
                } else {
                    Common.repo?.deleteALLRecentwatchMoviesSeries()
                    Common.repo?.deleteALLLiveRecentlyWatched()
                }
            }
            // Set after the clear so the continue-watching adapters refresh the next time they
            // check these flags.
            AppConst.shouldNotifyContinueWatchingMoviesAdapter = true
            AppConst.shouldNotifyContinueWatchingSeriesAdapter = true
            // Shows zero directly instead of counting again.
            showCount(0)
            (context as? SettingsActivity)?.updateContinueWatchingSettings("0")
        }
    }

    fun requestFocusFirstItem() {
        showBackNavigation()
        // Shows the back arrow and focuses the clear button.
        binding?.btnClear?.requestFocus()
    }

    fun showBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply { duration = 300; start() }
    }

    fun hideBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply { duration = 300; start() }
    }
}
