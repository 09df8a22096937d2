package com.lanvovo.wesoprotvboxapp.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.Firebase
import com.google.firebase.firestore.firestore

class ImportDataRepository(
    private val iptvSmartersProDao: IPTVSmartersProDao,
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val mainDB: DatabaseService
) {

    val _repoEvent = MutableLiveData<RepoEvent?>()
    /**
     * Observers get this read-only view. Events are nullable, so consumers must handle null
     * values.
     */
    val repoEvent: LiveData<RepoEvent?> = _repoEvent
    val firebase = Firebase.firestore
    val loginRepository = LoginRepository(
        iptvSmartersProDao,
        context,
        sharedPreferences,
        mainDB = DatabaseService()
    )
    var emptyLive = false
    var emptyMovies = false
    var emptySeries = false
    /**
     * Reading this before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var episodeCover: String


    /**
     * Sealed, so a `when` over RepoEvent is exhaustive and must be updated when a subtype is
     * added.
     */
    sealed class RepoEvent {
        data class Success(val message: String) : RepoEvent()
        data class Error(val error: String) : RepoEvent()
        data class AllMoviesInfoFetchedSuccessfully(
            val username: String,
            val password: String,
            val userID: Int,
            val loginType: String,
            val oneStreamToken: String
        ) : RepoEvent()

        /**
         * Unlike AllMoviesInfoFetchedSuccessfully, userID comes last here and in
         * OnEmptyMoviesListFound, so positional construction must follow each class's own order.
         */
        data class OnEmptySeriesListFound(
            val username: String,
            val password: String,
            val loginType: String,
            val oneStreamToken: String,
            val userID: Int
        ) : RepoEvent()

        data class OnEmptyMoviesListFound(
            val username: String,
            val password: String,
            val loginType: String,
            val oneStreamToken: String,
            val userID: Int
        ) : RepoEvent()

        data class UpdateCurrentStreamTypeResponse(
            val streamType: String,
            val requestCount: Int,
            val lastAddedMoviesListXtreamCodesSize: Int,
            val lastAddedSeriesListXtreamCodesSize: Int,
            val lastAddedMoviesListOneStreamAPISize: Int,
            val lastAddedSeriesListOneStreamAPISize: Int,
            val loginType: String
        ) : RepoEvent()


        /**
         * Carries no data, so every instance is the same singleton.
         */
        data object AllSeriesInfoFetchedSuccessfully : RepoEvent()
    }
}
