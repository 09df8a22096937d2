package com.lanvovo.wesoprotvboxapp.fragment

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst

/**
 * The app's language (login prefs LOGIN_PREF_SELECTED_LANGUAGE, the language's name). Choosing one
 * makes it the app's locale, so right-to-left languages mirror the screens.
 */
class LanguageFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.mi_language)

    override fun options() = LANGUAGES.map { (name, _) -> Option(name, name) }

    override fun selectedValue() =
        loginPrefs?.getString(AppConst.LOGIN_PREF_SELECTED_LANGUAGE, AppConst.DEFAULT_LANGUAGE) ?: AppConst.DEFAULT_LANGUAGE

    override fun onOptionChosen(option: Option) {
        loginPrefs?.edit()?.putString(AppConst.LOGIN_PREF_SELECTED_LANGUAGE, option.value)?.apply()
        showOnGeneralSettingsRow(option.label)
        val tag = LANGUAGES.firstOrNull { it.first == option.value }?.second ?: return
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tag))
    }

    private companion object {
        /** Language names as stored and shown, with their locale tags. */
        val LANGUAGES = listOf(
            "English" to "en", "Français" to "fr", "Español" to "es", "Deutsch" to "de", "Português" to "pt",
            "Italiano" to "it", "Türkçe" to "tr", "العربية" to "ar"
        )
    }
}
