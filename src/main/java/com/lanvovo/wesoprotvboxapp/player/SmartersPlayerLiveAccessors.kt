package com.lanvovo.wesoprotvboxapp.player

import android.net.Uri
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.utils.TextureRenderView

/*
 * Property forms of the live player views' accessors (setTitle/getTitle, setVideoURL, the window
 * index, the playback state) for the callers that use the property syntax (SmartersLivePlayerHelper),
 * and the call forms that the merged IJK view uses in some of its members.
 */

var SmartersPlayerIJKLive.title: CharSequence?
    get() = getTitle()
    set(value) = setTitle(value)

var SmartersPlayerEXOLive.title: CharSequence?
    get() = getTitle()
    set(value) = setTitle(value)

var SmartersPlayerEXOLive.videoURL: Uri?
    get() = getVideoURL()
    set(value) {
        value?.let { setVideoURL(it) }
    }

val SmartersPlayerEXOLive.playerIsPrepared: Boolean
    get() = getPlayerIsPrepared()

var SmartersPlayerEXOLive.currentWindowIndex: Int
    get() = getCurrentWindowIndex()
    set(value) = setCurrentWindowIndex(value)

val SmartersPlayerEXOLive.isInPlaybackState: Boolean
    get() = isInPlaybackState()

/** The call form of [SmartersPlayerIJKLive.isInPlaybackState]. */
fun SmartersPlayerIJKLive.isInPlaybackState(): Boolean = isInPlaybackState

val SmartersPlayerIJKLive.isSubtitleEnabled: Boolean
    get() = isSubtitleEnabled()

val IMediaController.isShowing: Boolean
    get() = isShowing()

val TextureRenderView.surfaceHolder
    get() = getSurfaceHolder()

/** The call form of [DashboardTVActivity.isPlayerInFullScreen]. */
fun DashboardTVActivity.isPlayerInFullScreen(): Boolean = isPlayerInFullScreen
