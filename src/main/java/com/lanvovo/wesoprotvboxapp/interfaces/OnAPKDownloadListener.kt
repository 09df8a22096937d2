/*
 * Tells the implementer either to start downloading from a link or that the app is already
 * installed.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface OnAPKDownloadListener {
    fun startDownloading(appDownloadLink: String?)
    fun alreadyInstalled()
}
