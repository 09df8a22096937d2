package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.DatabaseReference
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesPosterAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSeriesBinding
import com.lanvovo.wesoprotvboxapp.model.SeriesModelClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the series screen: a slider plus category rows that are loaded from storage, with an
 * optional favorites row kept at position 0.
 */
class SeriesFragment : Fragment() {

    private var binding: FragmentSeriesBinding? = null

    private val constraintSetMainContent = ConstraintSet()
    private val constraintSetMainContent2 = ConstraintSet()
    private val constraintSetQuickActionSidebar = ConstraintSet()
    private val constraintSetHeadertitles = ConstraintSet()
    private var currentlyZoomRecyclerViewIndex: Int = -1

    private var rootNode: String =""
    private var chunkSize: Int = 0

    private var seriesSliderAdapter: MoviesSliderAdapter? = null
    lateinit var seriesCategoriesAdapter: SeriesCategoriesAdapter

    private var rowIndex: Int = -1

    private var blockDPAD: Boolean = false
    private var isReLoadingContent = false

    private var firebaseDBReference: DatabaseReference? = null

    private var tempRange = 0

    private var scale = 0f

    private var fromOnCreate = false

    var contextt: Context? = null

    /**
     * Provide content view
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * @return binding's root View, or null
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout with View Binding
        binding = FragmentSeriesBinding.inflate(inflater, container, false)

        try {

            // onAttach normally sets this already; this line only fills it in when it is still
            // null.
            if (contextt==null && context !=null) {
                contextt = context
            }

        }
        catch (_: Exception) {

        }

        fromOnCreate = true

        // This must run after inflation, because it copies the constraints of the layout that was
        // just inflated.
        constraintSetHeadertitles.clone(binding?.layout)

        // Load constraint sets for main content and quick action sidebar
        if (activity!=null) {

            constraintSetMainContent.clone(activity, R.layout.fragment_series_2)
            constraintSetMainContent2.clone(activity, R.layout.fragment_series_3)
            constraintSetQuickActionSidebar.clone(activity, R.layout.fragment_series_1)

            initAnimations()


        }
        // This is the density factor: at 2.0, 1dp equals 2px.
        scale = resources.displayMetrics.density

        initFirstTimeCode()

        // Return the root view
        return binding?.root

    }

    private var fetchCategoriesFromDBJob: Job? = null

    private var areMoreMoviesAvailableInDB = false

    var totalCount =0

    private var totalLoadedItemsInRecyclerview = 0;


    private var offset = 0

    fun mainContentRecyclerView(shouldNotifyDashboard: Boolean) {


        chunkSize = 10
        rowIndex = -1
        currentlyZoomRecyclerViewIndex = -1
        offset = 0
        totalCount=0
        tempRange=0
        areMoreMoviesAvailableInDB = false
        val seriesModels = ArrayList<SeriesModelClass>()

        // Stop any previous load before starting a new one
        try{
            // Cancels any earlier load so it cannot set the adapter or toggle the shimmer after
            // this newer load starts.
            fetchCategoriesFromDBJob?.cancelChildren()
            fetchCategoriesFromDBJob?.cancel()
        }
        catch (_:Exception) {

        }
        // Runs on Main so every view change happens on the UI thread. Only fillSeriesList is moved
        // to IO, and the list is read only after it returns, so the two threads never touch it at
        // the same time.
        fetchCategoriesFromDBJob = lifecycleScope.launch(Dispatchers.Main) {

            showSeriesLoadingShimmer(shouldNotifyDashboard)
            withContext(Dispatchers.IO) {
                fillSeriesList(seriesModels)
            }

            if (seriesModels.isNotEmpty()) {

                val preferenceMode = Common.getAppStoragePreferenceMode(contextt)
                // In Firebase mode the favorites listener takes over. In local mode a favorites
                // row is put at index 0 only when the local map has entries, which is why
                // notifyFavoriteRowOnly refreshes item 0.
                if (preferenceMode == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    startSeriesFavoriteFirebaseListener()
                } else if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    if (AppConst.seriesFavoriteMapLocalDB.isNotEmpty()) {
                        seriesModels.add(0, createAndReturnFavoriteModel())
                    } else {
                        AppConst.seriesFavoritesRowShowing = false
                    }
                }
                binding?.rvMainContent?.visibility = View.VISIBLE
                binding?.rvSliderMovies?.visibility = View.VISIBLE
                binding?.containerNoContent?.visibility = View.GONE
                binding?.tvEmptyTitle?.text = ""

                blockDPAD = false

                // Handle the result after coroutine completion (on main thread)
                seriesCategoriesAdapter = SeriesCategoriesAdapter(
                    requireContext(),
                    seriesModels,
                    binding?.posterBGColorPalleteView!!,
                    lifecycleScope,
                    firebaseDBReference,
                    rootNode,
                    Common.repo,
                    linearInterpolator
                )
                if (binding?.rvMainContent!=null) {
                    binding?.rvMainContent?.adapter = seriesCategoriesAdapter
                    // This count includes the favorites row when it was inserted.
                    totalLoadedItemsInRecyclerview = seriesModels.size

                }



            }
            else {
                binding?.containerNoContent?.visibility = View.VISIBLE
                binding?.rvMainContent?.visibility = View.GONE
                binding?.rvSliderMovies?.visibility = View.GONE
                // With no rows to navigate, DPAD handling is blocked until a later load finds
                // content.
                blockDPAD = true
                try {
                    binding?.tvEmptyTitle?.text = getString(R.string.no_series_available)
                }
                catch (_: Exception) {

                }
            }
            hideSeriesLoadingShimmer(shouldNotifyDashboard)

            // The casts below require the host to be DashboardTVActivity; any other host throws
            // ClassCastException at this point.
            isReLoadingContent = false

            (contextt as DashboardTVActivity).setLoadingSeriesContent(false)
            if(shouldNotifyDashboard) {


                (contextt as DashboardTVActivity).isFragmentLoadedCompletely("series_frag")
            }
            else {

                // On a reload that does not notify the dashboard, focus returns to the first
                // slider item.
                binding?.rvSliderMovies?.setSelectedPosition(0);

            }



        }

    }

    /**
     * The guard on the following calls turns them into no-ops until a non-empty load has created
     * the adapter, because a lateinit property cannot be read before it is set.
     */
    fun notifyAllRowsWithMatchingStreamID(streamIDList:ArrayList<String>) {

        if(::seriesCategoriesAdapter.isInitialized) {
            seriesCategoriesAdapter.notifyAllRowsWithMatchingStreamID(streamIDList)

        }

    }

    fun notifyFavoriteRowOnly() {

        if(::seriesCategoriesAdapter.isInitialized) {
            seriesCategoriesAdapter.notifyItemChanged(0)

        }

    }
    fun notifyFavoriteRowTitle(size:Int) {

        try {
            // This finds the title of the currently focused row. With no focused row the !! throws
            // and the catch leaves the text as it was; a size of 5 gives the favorites label
            // followed by "(5)".
            val currentCItem = binding?.rvMainContent?.focusedChild?.findViewById<TextView>(R.id.category_name)
            currentCItem!!.text = "${getString(R.string.favorites_camel_case)}(${size})"
        }
        catch (e: Exception) {

        }


    }

    fun notifyFullAdapter() {

        if(::seriesCategoriesAdapter.isInitialized) {
            seriesCategoriesAdapter.notifyDataSetChanged()

        }

    }

    fun notifyRowWithCategoryID(categoryID:String) {

        if(::seriesCategoriesAdapter.isInitialized) {
            seriesCategoriesAdapter.notifyRowWithCategoryID(categoryID)

        }

    }

    fun notifySliderAdapter() {
        seriesSliderAdapter?.notifyDataSetChanged()

    }

    fun notifySubAdapterWithStreamID(seriesIndexPositionToNotify:String) {

        try {
            // The cast assumes the focused row holds a SeriesPosterAdapter; if it does not, the
            // exception is swallowed.
            val mainRecyclerView =
                binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)

            val adapter = mainRecyclerView?.adapter
            (adapter as SeriesPosterAdapter).notifyItemPosition(seriesIndexPositionToNotify)
        }
        catch (e: Exception) {

        }

    }

    fun notifySubAdapterWithStreamIDAfterResume(streamIDList:ArrayList<String>) {

        try {
            val mainRecyclerView =
                binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)

            val adapter = mainRecyclerView?.adapter
            (adapter as SeriesPosterAdapter).notifyStreamIDs(streamIDList)
        }
        catch (e: Exception) {

        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            contextt = context
        }
        catch (_:Exception) {

        }
    }
}
