package com.lanvovo.wesoprotvboxapp.utils

import android.content.Context
import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.model.AdultBlockContentModel
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.model.PlaylistPictureFilePathExistsModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.File

/**
 * App-wide helpers and the shared local-database objects (set up by MyCustomApplicationClass).
 */
object Common {

    @JvmStatic
    var liveStreamDBHandler: LiveStreamDBHandler? = null

    @JvmStatic
    var repo: MyCustomRepositoryClass? = null

    /**
     * Runs one Retrofit call on the IO dispatcher. A response that optionalValidation accepts (a
     * redirect whose Location it has taken) is a Redirect; a successful response with a body is a
     * Success; any other response is an Error with its HTTP message; a thrown exception is an
     * Exception.
     */
    suspend fun <T> safeApiCall(
        serviceCall: suspend () -> Response<T>,
        optionalValidation: ((Response<T>) -> Boolean)? = null
    ): APIResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = serviceCall()
            val body = response.body()
            when {
                optionalValidation?.invoke(response) == true -> APIResult.Redirect()
                response.isSuccessful && body != null -> APIResult.Success(body)
                else -> APIResult.Error("${response.code()} ${response.message()}")
            }
        } catch (e: Exception) {
            APIResult.Exception(e)
        }
    }

    /** The source type of the EPG source a playlist's own panel provides (epg_sources.source_type). */
    const val EPG_SOURCE_TYPE_PANEL = "panel"

    /**
     * Where the picture of a saved playlist is kept (files/playlist_pictures/<userID>_<username>.png,
     * characters other than letters, digits, '.', '_' and '-' in the username turned into '_') and
     * whether the file is there.
     */
    @JvmStatic
    fun checkPlaylistPictureFileExists(context: Context, username: String, userID: Int): PlaylistPictureFilePathExistsModel {
        val safeName = username.replace(Regex("[^A-Za-z0-9._-]"), "_")
        val file = File(File(context.filesDir, "playlist_pictures"), "${userID}_$safeName.png")
        return PlaylistPictureFilePathExistsModel(fileExists = file.isFile, filePath = file)
    }

    /** The whole number in [value] (surrounding blanks ignored), or 0 when it is not one. */
    @JvmStatic
    fun parseIntZero(value: String): Int = value.trim().toIntOrNull() ?: 0

    /** The quality label of a video [width] in pixels: "4K", "FHD", "HD", "SD", or "" when unknown (0 or less). */
    @JvmStatic
    fun getVideoQualityName(width: Int): String = when {
        width >= 3840 -> "4K"
        width >= 1920 -> "FHD"
        width >= 1280 -> "HD"
        width > 0 -> "SD"
        else -> ""
    }

    /** Category names containing one of these comma-separated words are adult categories (locked). */
    var adultBlockCategoryNamesToBlock = "adult,xxx,18+"

    /** The adult categories found by BlockCategoriesAndNotifyAdaptersTask, by category id. */
    private val adultCategories = HashMap<String, AdultBlockContentModel>()

    fun addAdultCategoryIntoMap(categoryID: String, model: AdultBlockContentModel) {
        adultCategories[categoryID] = model
    }

    fun isAdultContent(categoryID: String?): Boolean = adultCategories.containsKey(categoryID ?: "")
}
