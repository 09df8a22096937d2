/*
 * Holds an app's id, name, package name and icon string, each defaulting to zero or empty.
 */
package com.lanvovo.wesoprotvboxapp.model

class ExternalPlayerModelClass(
    var id: Int = 0,
    var appName: String = "",
    var packagename: String = "",
    var appicon: String = ""
)
