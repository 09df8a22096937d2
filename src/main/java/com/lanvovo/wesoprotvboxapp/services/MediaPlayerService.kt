package com.lanvovo.wesoprotvboxapp.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Keeps an IJK player alive outside the view that created it, so playback can go on in the
 * background. The player is held statically; a view hands it over with [setMediaPlayer] and a new
 * view takes it back from [mediaPlayer]. Started by the live player (SmartersPlayerIJKLive.
 * startInternalService) with the channel it plays: extras "hostUrl", "categoryPosition",
 * "channelName" and "payloadList" (the channels of its category); it then plays
 * AppConst.mediaPlayerBackGround until it is stopped.
 */
class MediaPlayerService : Service() {

    /** The stream's server, the category position, the channel position and the category's channels it was started with. */
    var hostUrl: String? = null
        private set
    var categoryPosition = 0
        private set
    var channelPosition = 0
        private set
    var channels: ArrayList<LiveStreamsDBModel>? = null
        private set

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        hostUrl = intent?.getStringExtra("hostUrl")
        categoryPosition = intent?.getIntExtra("categoryPosition", 0) ?: 0
        channelPosition = intent?.getIntExtra("channelName", 0) ?: 0
        channels = intent?.getParcelableArrayListExtra<LiveStreamsDBModel>("payloadList")
        AppConst.mediaPlayerBackGround?.let { setMediaPlayer(it) }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        setMediaPlayer(null)
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        @JvmField
        var mediaPlayer: IMediaPlayer? = null

        /** The running service, null while it is not started. */
        private var instance: MediaPlayerService? = null

        @JvmStatic
        fun getInstance(): MediaPlayerService? = instance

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
