/*
 * onCreate reads the category, type and title from the intent, connects to Firebase only in
 * cloud-storage mode, and wires the search field. It then loads the grid, either at once or after
 * the PIN dialog succeeds. loadContent reads on the IO dispatcher, builds a fresh
 * AllMoviesAdapter, reapplies any typed query and registers one Firebase favourites listener.
 * onResume repeats the load once a first load has happened, and onDestroy removes the listener
 * from the same node.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.adapter.AllMoviesAdapter
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.ActivityViewAllVodBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Every movie (type "movie") or series (type "series") of one category ("category_id"; "0" all,
 * "-1" the favourites) in a grid, with a search field that filters it by name. An adult
 * category ("is_adult" "true") asks for the parental PIN first. Opened by the "view all" tile of
 * a poster row and by the categories popup of the Movies and Series tabs.
 */
class ViewAllVODActivity : BaseActivity() {

    var binding: ActivityViewAllVodBinding? = null
    var context: Context? = null
    var currentlySelectedCategoryID: String = ""
    var allMoviesAdapter: AllMoviesAdapter? = null

    /**
     * Any value other than exactly "movie" makes loadContent read series and makes favouritesNode
     * point at the series child.
     */
    private var type = "movie"
    private var currentlyFocusedItemIndex = 0
    private var firebaseDBReference: DatabaseReference? = null
    private var rootNode = ""
    /**
     * Kept so the listener is registered only once and can be removed in onDestroy.
     */
    private var favouritesListener: ValueEventListener? = null
    /**
     * Stays false while the PIN dialog is open, so the onResume that follows onCreate does not
     * load adult content before the PIN is accepted.
     */
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewAllVodBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        context = this
        currentlySelectedCategoryID = intent.getStringExtra("category_id").orEmpty()
        type = intent.getStringExtra("type") ?: "movie"
        binding?.tvTitle?.text = intent.getStringExtra("category_name").orEmpty()
        // Outside Firebase mode the reference stays null, so favouritesNode returns null and no
        // listener is ever attached.
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            firebaseDBReference = FirebaseDatabase.getInstance().reference
            rootNode = Common.getFirebaseRootNodeAddress(this, AppConst.useMD5forFirebaseEncryption)
        }
        binding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field restores the full list and rechecks the empty state. A
                // non-empty query leaves the empty-state views to the adapter's filter.
                if (s.isNullOrEmpty()) {
                    allMoviesAdapter?.loadAllContent()
                    if ((allMoviesAdapter?.itemCount ?: 0) > 0) hideNoContentFound() else showNoContentFound()
                } else {
                    allMoviesAdapter?.filter?.filter(s.toString())
                }
            }
        })
        // Only the exact string "true" asks for the PIN. Cancelling closes the activity, so
        // nothing is read.
        if (intent.getStringExtra("is_adult") == "true") {
            Common.showPasswordDialog(this, object : CustomKeyboardCallbackListener {
                override fun onSubmitButtonPressed() = loadContent()
                override fun onCancelButtonPressed() = finish()
            }, lifecycleScope)
        } else {
            loadContent()
        }
    }

    /** Back from an info page: favourites may have changed, so the grid is read again. */
    override fun onResume() {
        super.onResume()
        if (loaded) loadContent()
    }

    override fun onDestroy() {
        // favouritesNode is rebuilt from the same reference, rootNode and type, so this targets
        // the node the listener was added to.
        favouritesListener?.let { favouritesNode()?.removeEventListener(it) }
        super.onDestroy()
    }

    /** Reads the category's items and shows them; in cloud storage the favourites follow Firebase. */
    private fun loadContent() {
        loaded = true
        binding?.progressBar?.visibility = View.VISIBLE
        lifecycleScope.launch {
            // These holders let the loaders hand back their result. Only the one matching type is
            // filled; the other stays null and becomes an empty list below.
            val movies = Ref.ObjectRef<ArrayList<LiveStreamsDBModel>?>()
            val series = Ref.ObjectRef<ArrayList<SeriesDBModel>?>()
            var failed = false
            withContext(Dispatchers.IO) {
                try {
                    if (type == "movie") loadMovies(movies) else loadSeries(series)
                } catch (_: Exception) {
                    failed = true
                }
            }
            // A new adapter on every call, so a reload on resume replaces the whole grid.
            allMoviesAdapter = AllMoviesAdapter(
                this@ViewAllVODActivity, movies.element ?: ArrayList(), series.element ?: ArrayList(),
                binding?.posterBGColorPalleteView, firebaseDBReference, rootNode, type, lifecycleScope,
                currentlySelectedCategoryID
            )
            binding?.rvMovies?.adapter = allMoviesAdapter
            binding?.progressBar?.visibility = View.GONE
            if ((allMoviesAdapter?.itemCount ?: 0) == 0) showNoContentFound() else hideNoContentFound()
            if (failed) Toast.makeText(this@ViewAllVODActivity, "Unable to load content", Toast.LENGTH_SHORT).show()
            // Reapplies the current search text, so a reload after returning from an info page
            // keeps the filtered view.
            val query = binding?.etSearch?.text?.toString().orEmpty()
            if (query.isNotEmpty()) allMoviesAdapter?.filter?.filter(query)
            listenToFirebaseFavourites()
        }
    }

    /**
     * Path is rootNode / PARENT_PATH_FAV / movies child or series child, chosen by type.
     */
    private fun favouritesNode(): DatabaseReference? = firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
        ?.child(if (type == "movie") AppConst.CHILD_PATH_MOVIES else AppConst.CHILD_PATH_SERIES)

    private fun listenToFirebaseFavourites() {
        val node = favouritesNode() ?: return
        // loadContent runs on every resume, and this early return stops a second listener from
        // being stacked on the node.
        if (favouritesListener != null) return
        favouritesListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Firebase calls onDataChange once with the current data and again on each change,
                // so favourites stay in step with the cloud.
                lifecycleScope.launch {
                    if (type == "movie") {
                        updateMovieFavorites(snapshot)
                    } else {
                        // Series favourites are the snapshot's child keys. The shared list is
                        // cleared on the main thread, refilled on IO, and then the whole grid is
                        // redrawn.
                        val ids = ArrayList(snapshot.children.mapNotNull { it.key })
                        AppConst.seriesFavouritesList.clear()
                        withContext(Dispatchers.IO) { addSeriesFavorites(ids) }
                        allMoviesAdapter?.notifyDataSetChanged()
                    }
                }
            }

            // On cancellation the favourites simply keep their last state.
            override fun onCancelled(error: DatabaseError) {}
        }
        node.addValueEventListener(favouritesListener!!)
    }

    fun setCurrentlyFocusedItemIndex(index: Int) {
        currentlyFocusedItemIndex = index
    }

    fun showNoContentFound() {
        // The empty-state container and the grid are shown alternately; hideNoContentFound does
        // the reverse.
        binding?.containerNoContent?.visibility = View.VISIBLE
        binding?.rvMovies?.visibility = View.GONE
    }

    fun hideNoContentFound() {
        binding?.containerNoContent?.visibility = View.GONE
        binding?.rvMovies?.visibility = View.VISIBLE
    }
}
