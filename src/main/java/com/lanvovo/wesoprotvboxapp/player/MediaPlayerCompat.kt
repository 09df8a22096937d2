package com.lanvovo.wesoprotvboxapp.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Track selection on the two player types that support it; any other player ignores the call and
 * reports no selected track (-1).
 */
internal object MediaPlayerCompat {

    fun selectTrack(player: IMediaPlayer?, stream: Int) {
        when (player) {
            is IjkMediaPlayer -> player.selectTrack(stream)
            is AndroidMediaPlayer -> player.selectTrack(stream)
        }
    }

    fun deselectTrack(player: IMediaPlayer?, stream: Int) {
        when (player) {
            is IjkMediaPlayer -> player.deselectTrack(stream)
            is AndroidMediaPlayer -> player.deselectTrack(stream)
        }
    }

    fun getSelectedTrack(player: IMediaPlayer?, trackType: Int): Int = when (player) {
        is IjkMediaPlayer -> player.getSelectedTrack(trackType)
        else -> -1
    }

    /**
     * Selects [stream] as the track of [trackType] where the player supports it, then reports on
     * the main thread whether it was selected.
     */
    fun selectTrack(
        player: IMediaPlayer?, trackType: Int, stream: Int, scope: CoroutineScope?,
        onSelected: (Boolean) -> Unit
    ) {
        val supported = player is IjkMediaPlayer || player is AndroidMediaPlayer
        selectTrack(player, stream)
        val selected = supported && (player !is IjkMediaPlayer || player.getSelectedTrack(trackType) == stream)
        if (scope != null) scope.launch(Dispatchers.Main) { onSelected(selected) } else onSelected(selected)
    }
}

