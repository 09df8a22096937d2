package com.lanvovo.wesoprotvboxapp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dashboard's data: the recently added movies and series that the import stored with their
 * details, for the Home slider and rows and the Movies and Series sliders.
 */
class DashboardViewModel : ViewModel() {

    private val _homeSliderList = MutableLiveData<ArrayList<RecentMoviesInfoModel>?>()
    val homeSliderList: LiveData<ArrayList<RecentMoviesInfoModel>?> = _homeSliderList

    private val _recenttlyAddedVODList = MutableLiveData<ArrayList<RecentMoviesInfoModel?>?>()
    val recenttlyAddedVODList: LiveData<ArrayList<RecentMoviesInfoModel?>?> = _recenttlyAddedVODList

    private val movieSliderList = MutableLiveData<ArrayList<RecentMoviesInfoModel>?>()

    private val _seriesSliderList = MutableLiveData<ArrayList<RecentMoviesInfoModel>?>()
    val seriesSliderList: LiveData<ArrayList<RecentMoviesInfoModel>?> = _seriesSliderList

    fun getMovieSliderList(): LiveData<ArrayList<RecentMoviesInfoModel>?> = movieSliderList

    /** Reads the stored details again, e.g. after an import or a favourite change. */
    fun loadRecentlyAdded() {
        viewModelScope.launch {
            val all = withContext(Dispatchers.IO) { Common.repo?.getRecentMoviesSeriesInfo() } ?: arrayListOf()
            _homeSliderList.value = all
            _recenttlyAddedVODList.value = ArrayList(all)
            movieSliderList.value = all.filterTo(ArrayList()) { it.type?.startsWith("movie") == true }
            _seriesSliderList.value = all.filterTo(ArrayList()) { it.type == "series" }
        }
    }
}
