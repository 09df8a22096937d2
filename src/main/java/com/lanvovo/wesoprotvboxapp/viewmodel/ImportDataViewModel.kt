/*
 * Runs the whole import in one coroutine, step after step, and speaks to the screen only through
 * the events flow. Each categories and streams result passes through report, which shows a failed
 * step as an error without stopping the run. Each Home-slider info request is wrapped in
 * awaitRepoEvent, so the next step waits for the repository's ending event. The EPG is parsed from
 * XMLTV before the stored one is replaced, and ProceedToDashboard comes last.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel

import android.content.SharedPreferences
import android.util.Xml
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.BlockCategoriesAndNotifyAdaptersTask
import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface
import com.lanvovo.wesoprotvboxapp.pojo.XMLTVProgrammePojo
import com.lanvovo.wesoprotvboxapp.repository.ImportDataRepository
import com.lanvovo.wesoprotvboxapp.repository.ImportDataRepository.RepoEvent
import com.lanvovo.wesoprotvboxapp.repository.LoginValidationRepository
import com.lanvovo.wesoprotvboxapp.repository.UserRepository
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetCategoriesResponseModel
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetStreamsResponseModel
import com.lanvovo.wesoprotvboxapp.sealedclasses.ImportDataActivityEvents
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * Imports the current playlist: live, movie and series categories and streams, then locks the
 * adult categories, fetches the info of the recently added movies and series for the Home slider,
 * downloads the EPG, and tells the screen to open the dashboard.
 */
class ImportDataViewModel(
    private val loginSharedPrefs: SharedPreferences,
    private val settingsSharedPrefs: SharedPreferences,
    private val authRepo: AuthRepositoryInterface,
    private val userRepo: UserRepository,
    private val importRepo: ImportDataRepository,
    private val loginValidationRepository: LoginValidationRepository
) : ViewModel() {

    /**
     * Without replay, events emitted while the screen is not collecting are dropped; the 16 extra
     * slots let emit go on without waiting for a slow collector.
     */
    private val _events = MutableSharedFlow<ImportDataActivityEvents>(extraBufferCapacity = 16)
    val events: SharedFlow<ImportDataActivityEvents> = _events

    /**
     * Missing preferences give empty credentials, the API login type and user id -1. Category
     * blocking runs only after the series step, and the dashboard event only after every step.
     */
    fun startImport() {
        viewModelScope.launch {
            val username = loginSharedPrefs.getString(AppConst.LOGIN_PREF_USERNAME, "") ?: ""
            val password = loginSharedPrefs.getString(AppConst.LOGIN_PREF_PASSWORD, "") ?: ""
            val loginType = loginSharedPrefs.getString(AppConst.LOGIN_PREF_CURRENT_APP_TYPE, AppConst.TYPE_API) ?: AppConst.TYPE_API
            val userID = settingsSharedPrefs.getInt(AppConst.SETTINGS_PREF_CURRENT_USER_ID, -1)

            // Progress goes 5, 25, 45, 60, 85, then 100, each step with its own string resource.
            progress(ResourceIds.string.import_live, 5)
            report(importRepo.getLiveCategories(username, password, loginType, "", userID))
            report(importRepo.getLiveStreams(username, password, loginType, "", userID))
            progress(ResourceIds.string.import_movies, 25)
            report(importRepo.getMovieCategories(username, password, loginType, "", userID))
            report(importRepo.getVodStreams(username, password, loginType, "", userID))
            progress(ResourceIds.string.import_series, 45)
            report(importRepo.getSeriesCategories(username, password, loginType, "", userID))
            report(importRepo.getSeriesStreams(username, password, loginType, "", userID))
            // This is awaited on the IO dispatcher, so the recently added step starts only once it
            // has finished.
            withContext(Dispatchers.IO) { BlockCategoriesAndNotifyAdaptersTask().run() }

            progress(ResourceIds.string.import_recently_added, 60)
            awaitRepoEvent { importRepo.initializeMoviesInfoRequestFromImport(loginType, userID, username, password, "") }
            awaitRepoEvent { importRepo.initializeSeriesInfoRequestFromImport(loginType, userID, username, password, "") }

            progress(ResourceIds.string.import_epg, 85)
            importEpg(username, password, userID, loginType)
            progress(ResourceIds.string.import_done, 100)
            _events.emit(ImportDataActivityEvents.ProceedToDashboard)
        }
    }

    private suspend fun progress(stepRes: Int, percent: Int) =
        _events.emit(ImportDataActivityEvents.ShowProgress(stepRes, percent))

    /** A step that did not save its part is shown; the import goes on. */
    private suspend fun report(result: Any?) {
        // A categories message other than SAVED, or a streams result not flagged as saved, becomes
        // the message; any other result, null included, gives none. For example, an unsaved
        // streams result with message "timeout" shows "timeout".
        val message = when (result) {
            is GetCategoriesResponseModel.getCategoriesResponse -> result.message.takeIf { it != SAVED }
            is GetStreamsResponseModel.onStreamsResponseSavedToDB -> result.message.takeIf { !result.successfullySaved }
            else -> null
        }
        // Empty messages and the exact text FAILED are never shown.
        if (!message.isNullOrEmpty() && message != FAILED) _events.emit(ImportDataActivityEvents.ShowError(message))
    }

    /** Runs a Home-slider info request and waits for the event that ends it (all fetched, or none to fetch). */
    private suspend fun awaitRepoEvent(request: suspend () -> Unit) {
        // UNDISPATCHED runs the waiter at once up to its first suspension, so it is already
        // collecting before request() starts and sees any event the request emits. It ends on the
        // first event that is not UpdateCurrentStreamTypeResponse.
        val waiter = viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            importRepo.events.first { it !is RepoEvent.UpdateCurrentStreamTypeResponse }
        }
        request()
        // If no such event arrives, the import waits here until the scope is cancelled.
        waiter.join()
    }

    /** Replaces the current user's EPG with the panel's XMLTV programmes. */
    private suspend fun importEpg(username: String, password: String, userID: Int, loginType: String) {
        val result = authRepo.getXMLTV(username, password)
        // A failed download returns early and leaves the stored EPG untouched.
        if (result !is APIResult.Success) return
        withContext(Dispatchers.IO) {
            // The document is fully parsed before the user's EPG is emptied, so the old programmes
            // go only once the new list exists.
            val programmes = result.data.byteStream().use { parseXmltv(it) }
            userRepo.makeEmptyEPGWithUserID(userID, loginType)
            Common.repo?.addEPG(programmes)
        }
    }

    private fun parseXmltv(input: InputStream): ArrayList<XMLTVProgrammePojo> {
        val programmes = ArrayList<XMLTVProgrammePojo>()
        val parser = Xml.newPullParser()
        parser.setInput(input, null)
        var programme: XMLTVProgrammePojo? = null
        // A programme is created on its start tag and added on its end tag; title and desc fill it
        // only while one is open. For example, <programme channel="c1" start="s"
        // stop="e"><title>News</title></programme> gives one entry for c1 titled News.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                if (parser.eventType == XmlPullParser.END_TAG && parser.name == "programme") {
                    programme?.let(programmes::add)
                    programme = null
                }
                continue
            }
            // nextText reads the element's text and leaves the parser on the end tag, which the
            // loop then skips.
            when (parser.name) {
                "programme" -> programme = XMLTVProgrammePojo(
                    channel = parser.getAttributeValue(null, "channel"),
                    start = parser.getAttributeValue(null, "start"),
                    stop = parser.getAttributeValue(null, "stop")
                )
                "title" -> programme?.title = parser.nextText()
                "desc" -> programme?.desc = parser.nextText()
            }
        }
        return programmes
    }

    companion object {
        private const val SAVED = "successfully saved to DB"
        private const val FAILED = "failed"
    }
}
