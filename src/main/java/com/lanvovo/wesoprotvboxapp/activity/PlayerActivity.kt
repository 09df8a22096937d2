package com.lanvovo.wesoprotvboxapp.activity

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * Plays one stream URL (playing_url) full screen, from the position in the POSITION extra (ms).
 * Home's slider items hand it what they play.
 */
class PlayerActivity : BaseActivity() {

    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = PlayerView(this)
        setContentView(view)
        player = ExoPlayer.Builder(this).build().also {
            view.player = it
            it.setMediaItem(MediaItem.fromUri(playing_url))
            it.seekTo(intent.getLongExtra(POSITION, 0))
            it.prepare()
            it.playWhenReady = true
        }
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        const val POSITION = "position"
        var Timeshift_Url = ""
        var playing_url = ""
        var streamId = ""
        var typeM3U = ""
    }
}
