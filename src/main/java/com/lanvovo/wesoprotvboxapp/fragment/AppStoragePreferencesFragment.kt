package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Context
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Where favourites and watch history are kept: the local database or the cloud (Firebase). The
 * mode is a settings pref (Common.getAppStoragePreferenceMode); going back to local storage reloads
 * the favourites from the local database.
 */
class AppStoragePreferencesFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.app_storage_preferences)

    override fun options() = listOf(
        Option(getString(R.string.local_storage), AppConst.APP_STORAGE_PREF_MODE_LOCAL),
        Option(getString(R.string.cloud_storage), AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
    )

    override fun selectedValue() = Common.getAppStoragePreferenceMode(context)

    override fun onOptionChosen(option: Option) {
        val context = context ?: return
        context.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit()
            .putString(AppConst.SETTINGS_PREF_APP_STORAGE_MODE, option.value).apply()
        if (option.value == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            Common.fetchUpdatedLiveFavoritesFromDB(context)
            Common.fetchUpdatedMovieFavoritesFromDB(context)
            Common.fetchUpdatedSeriesFavoritesFromDB(context)
        }
        showOnGeneralSettingsRow(option.label)
    }
}
