/*
 * A settings entry plus an extra-info string and an optional fragment type that defaults when
 * omitted.
 */
package com.lanvovo.wesoprotvboxapp.model

data class SettingsSubOptionsModel(
    val settingsName : String ,
    val settingsIcons : Int ,
    val fragmentNames : String,
    val settingsExtraInfo : String,
    val fragmentTypeNonTranslated : String = ""
)
