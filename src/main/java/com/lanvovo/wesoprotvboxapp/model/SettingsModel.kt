/*
 * Immutable settings entry pairing a name and fragment name with an Int icon.
 */
package com.lanvovo.wesoprotvboxapp.model

class SettingsModel(
    val settingsName : String ,
    val settingsIcons : Int ,
    val fragmentNames : String
)
