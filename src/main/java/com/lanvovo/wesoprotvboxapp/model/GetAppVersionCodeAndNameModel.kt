/*
 * Holds an app version name and code, defaulting to an empty name and zero.
 */
package com.lanvovo.wesoprotvboxapp.model

data class GetAppVersionCodeAndNameModel(
    var versionName: String = "",
    var versionCode: Int = 0
)
