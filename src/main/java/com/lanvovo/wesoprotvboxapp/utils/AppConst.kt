package com.lanvovo.wesoprotvboxapp.utils

/**
 * Constants shared by the app: login types, preference files and keys, intent extras.
 */
object AppConst {
    const val TYPE_API = "api"
}
