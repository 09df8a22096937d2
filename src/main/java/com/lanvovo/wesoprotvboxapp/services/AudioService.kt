package com.lanvovo.wesoprotvboxapp.services

import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * The listeners of the player that MediaPlayerService keeps playing in the background: it starts
 * once prepared and is handed back (released) when its stream ends.
 */
object AudioService {
    class MyPreparedListener : IMediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: IMediaPlayer) {
            mp.start()
        }
    }

    class MyCompletionListener : IMediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: IMediaPlayer) {
            if (MediaPlayerService.mediaPlayer === mp) MediaPlayerService.setMediaPlayer(null) else mp.release()
        }
    }
}
