package com.lanvovo.wesoprotvboxapp.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Keeps an IJK player alive outside the view that created it, so playback can go on in the
 * background. The player is held statically; a view hands it over with [setMediaPlayer] and a new
 * view takes it back from [mediaPlayer].
 */
class MediaPlayerService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmField
        var mediaPlayer: IMediaPlayer? = null

        @JvmStatic
        fun intentToStart(context: Context): Intent = Intent(context, MediaPlayerService::class.java)

        @JvmStatic
        fun setMediaPlayer(mp: IMediaPlayer?) {
            // A player replaced by another is released so it does not keep decoding unseen.
            if (mediaPlayer != null && mediaPlayer !== mp) {
                if (mediaPlayer?.isPlaying == true) mediaPlayer?.stop()
                mediaPlayer?.release()
            }
            mediaPlayer = mp
        }
    }
}
