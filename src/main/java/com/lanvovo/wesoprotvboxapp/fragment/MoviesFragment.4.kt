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
import com.lanvovo.wesoprotvboxapp.adapter.MovieCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviePosterAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentMoviesBinding
import com.lanvovo.wesoprotvboxapp.model.MoviesModelClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoviesFragment : Fragment() {

    private var binding: FragmentMoviesBinding? = null


    private var chunkSize: Int = 0
    private var offset: Int = 0
    var totalCount: Int = 0
    private var tempRange = 0
    private var areMoreMoviesAvailableInDB = false

    var movieCategoriesAdapter: MovieCategoriesAdapter? = null
    private var fetchCategoriesFromDBJob: Job? = null

    private var moviesSliderAdapter: MoviesSliderAdapter? = null


    private val constraintSetHeadertitles: ConstraintSet = ConstraintSet()
    private val constraintSetQuickActionSidebar = ConstraintSet()
    private val constraintSetMainContent = ConstraintSet()
    private val constraintSetMainContent2 = ConstraintSet()


    var rowIndex = 0


    private var currentlyZoomRecyclerViewIndex: Int = 0
    private var scale = 0f
    private var fromOnCreate = false


    private var rootNode: String = ""

    private var firebaseDBReference: DatabaseReference? = null
    private var isReLoadingContent = false


    /*Variables ending*/

    var contextt: Context? = null



    /**
     * Resets the paging state before a full reload. rowIndex and currentlyZoomRecyclerViewIndex go
     * to -1, and chunkSize is 10.
     */
    fun mainContentRecyclerView(shouldNotifyDashboard: Boolean) {
        val tempMoviesList = ArrayList<MoviesModelClass>()
        chunkSize = 10
        rowIndex = -1
        currentlyZoomRecyclerViewIndex = -1
        offset = 0
        totalCount = 0
        tempRange = 0
        areMoreMoviesAvailableInDB = false

        try {
            // Cancel any earlier load so two launches can't both write the adapter and the
            // visibility state. An empty catch means cancelling never blocks a new load.
            fetchCategoriesFromDBJob?.cancelChildren()
            fetchCategoriesFromDBJob?.cancel()
        } catch (ignore: Exception) {
        }


        // Runs on Main so every view change below is on the UI thread. Only the list loading moves
        // to IO.
        fetchCategoriesFromDBJob = lifecycleScope.launch(Dispatchers.Main) {
            showMoviesLoadingShimmer(shouldNotifyDashboard)


            // The list is local to this call, so a cancelled earlier job can never add rows to it.
            // It is read only after withContext returns.
            withContext(Dispatchers.IO) { loadMoviesIntoList(tempMoviesList) }


            if (tempMoviesList.isNotEmpty()) {
                // Show content in RecyclerViews
                if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    //Firebase
                    startMovieFavoriteFirebaseListener()
                } else if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    //Local Db
                    if (AppConst.movieFavoriteMapLocalDB.isNotEmpty()) {
                        // In local storage mode, a favorites row goes at index 0, but only when
                        // the local favorites map has entries.
                        tempMoviesList.add(0, createAndReturnFavoriteModel())
                    } else {
                        AppConst.movieFavoritesRowShowing = false
                    }
                }


                binding?.rvMainContent?.visibility = View.VISIBLE
                binding?.rvSliderMovies?.visibility = View.VISIBLE
                binding?.containerNoContent?.visibility = View.GONE
                binding?.tvEmptyTitle?.text = ""

                setBlockDPAD(false)


                try {
                    // The !! throws when the view is gone. The empty catch then skips the adapter
                    // and this hide call, which is why the shimmer is hidden again after this
                    // block.
                    movieCategoriesAdapter = MovieCategoriesAdapter(
                        requireContext(),
                        tempMoviesList,
                        binding?.posterBGColorPalleteView!!,
                        lifecycleScope,
                        firebaseDBReference,
                        rootNode,
                        Common.repo,
                        getLinearInterpolator()
                    )


                    if (binding?.rvMainContent != null) binding?.rvMainContent?.adapter =
                        movieCategoriesAdapter
                    hideMoviesLoadingShimmer(shouldNotifyDashboard)
                } catch (ignore: Exception) {
                }
            } else {
                // Show no content UI
                binding?.containerNoContent?.visibility = View.VISIBLE
                binding?.rvMainContent?.visibility = View.GONE
                binding?.rvSliderMovies?.visibility = View.GONE
                setBlockDPAD(true)
                hideMoviesLoadingShimmer(shouldNotifyDashboard)
                try {
                    binding?.tvEmptyTitle?.text =
                        getString(R.string.no_movie_available)
                } catch (ignored: Exception) {
                }
            }

            isReLoadingContent = false
            (contextt as DashboardTVActivity).setLoadingMoviesContent(false)
            // Hides the shimmer on every path, including when adapter creation threw.
            hideMoviesLoadingShimmer(shouldNotifyDashboard)

            // Only the caller decides whether the dashboard hears that loading finished.
            if (shouldNotifyDashboard)
                (contextt as DashboardTVActivity).isFragmentLoadedCompletely("movies_frag")
            else
                // Select the first slider item even if the dashboard is not notified
                binding?.rvSliderMovies?.setSelectedPosition(0)
        }
    }
    fun notifyAllRowsWithMatchingStreamID(streamIDList: ArrayList<String>) {
        movieCategoriesAdapter?.notifyAllRowsWithMatchingStreamID(streamIDList)
    }

    fun notifyFavoriteRowTitle(size: Int) {
        try {
            // With no focused row, the cast of null throws and the catch turns this into a no-op.
            // Only the focused row's title changes.
            val first = binding?.rvMainContent?.focusedChild
                ?.findViewById<TextView>(R.id.category_name) as TextView
            first.text =
                getString(R.string.favorites_camel_case) + "(" + size + ")"
        } catch (ignore: Exception) {
        }
    }

    fun notifyFullAdapter() {
        try {
            movieCategoriesAdapter?.notifyDataSetChanged()
        } catch (ignore: Exception) {
        }
    }

    fun notifyRowWithCategoryID(categoryID: String) {
        movieCategoriesAdapter?.notifyRowWithCategoryID(categoryID)
    }

    fun notifySliderAdapter() {
        moviesSliderAdapter?.notifyDataSetChanged()
    }

    /**
     * Only the focused row's poster adapter is notified. A null or different adapter type fails
     * the cast and is ignored.
     */
    fun notifySubAdapterWithStreamIDAfterResume(streamIDList: ArrayList<String>) {
        try {
            val adapter =
                binding?.rvMainContent?.focusedChild
                    ?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
                    ?.adapter
            (adapter as MoviePosterAdapter).notifyStreamIDs(streamIDList)
        } catch (ignore: Exception) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            contextt = context
        } catch (ignore: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentMoviesBinding.inflate(inflater, container, false)

        try {
            // Set the context again if it is still null
            if (contextt == null && context != null) contextt = context
        } catch (ignore: Exception) {
        }
        fromOnCreate = true


        // Captures the inflated layout's constraints as the baseline before the alternative sets
        // are loaded.
        constraintSetHeadertitles.clone(binding?.layout)

        if (activity != null) {

            // These three sets are cloned from separate layout files and need a non-null activity.
            constraintSetQuickActionSidebar.clone(
                activity,
                R.layout.fragment_movies_1
            )

            constraintSetMainContent.clone(activity, R.layout.fragment_movies_2)
            constraintSetMainContent2.clone(activity, R.layout.fragment_movies_3)

            initAnimations()

        }


        // Display density, the pixels per dp. At 2.0, a 10dp value is 20px.
        scale = this.resources.displayMetrics.density


        initFirstTimeCode()

        return binding?.getRoot()
    }
}
