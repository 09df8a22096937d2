// Stand-in for ijkplayer-java's AndroidMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served
// by any registry here), written from the app's callers: IMediaPlayer over android.media.MediaPlayer.
// selectTrack/deselectTrack are not in ijkplayer-java; the app calls them, and they select the
// MediaPlayer's track with that index.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * ijkplayer-java's AndroidMediaPlayer always reports a sample aspect ratio of 1:1. This one
 * inherits getVideoSarNum/getVideoSarDen from AbstractMediaPlayer, so after
 * setAspectRatio(VIDEO_ASPECT_RATIO_16_9) it reports the ratio that stretches the frame to 16:9.
 */
public class AndroidMediaPlayer extends AbstractMediaPlayer {
    private final PlatformPlayer platform = new PlatformPlayer(this);

    public AndroidMediaPlayer() {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        platform.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        platform.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        platform.setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        platform.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        platform.setDataSource(mediaDataSource);
    }

    @Override
    public void prepareAsync() {
        platform.player.prepareAsync();
    }

    @Override
    public void start() {
        platform.player.start();
    }

    @Override
    public void stop() {
        platform.player.stop();
    }

    @Override
    public void pause() {
        platform.player.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        platform.player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return platform.player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return platform.player.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        try {
            return platform.player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void seekTo(long msec) {
        platform.player.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        try {
            return platform.player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        try {
            return platform.player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void release() {
        platform.player.release();
        resetListeners();
    }

    @Override
    public void reset() {
        platform.player.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        platform.player.setVolume(leftVolume, rightVolume);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) {
        platform.player.setAudioStreamType(streamType);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return platform.getTrackInfo(false);
    }

    public void selectTrack(int track) {
        platform.player.selectTrack(track);
    }

    public void deselectTrack(int track) {
        platform.player.deselectTrack(track);
    }
}
