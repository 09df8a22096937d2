// Stand-in for ijkplayer-java's TextureMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served
// by any registry here), written from the app's callers: wraps another IMediaPlayer, passes every
// call on to it, and reports events with itself as the player.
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
 * Passes every call on to the wrapped player and wraps each listener again, so callbacks receive
 * this wrapper and not the back end; a null listener clears the back end's. Unlike ijkplayer's
 * TextureMediaPlayer, it keeps no SurfaceTexture, so setDisplay and setSurface always reach the
 * back end, and release and reset free no texture.
 */
public class TextureMediaPlayer implements IMediaPlayer {
    private final IMediaPlayer backEnd;

    public TextureMediaPlayer(IMediaPlayer backEndMediaPlayer) {
        backEnd = backEndMediaPlayer;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        backEnd.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        backEnd.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        backEnd.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        backEnd.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        backEnd.setDataSource(mediaDataSource);
    }

    @Override
    public void prepareAsync() {
        backEnd.prepareAsync();
    }

    @Override
    public void start() {
        backEnd.start();
    }

    @Override
    public void stop() {
        backEnd.stop();
    }

    @Override
    public void pause() {
        backEnd.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        backEnd.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return backEnd.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return backEnd.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return backEnd.isPlaying();
    }

    @Override
    public void seekTo(long msec) {
        backEnd.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return backEnd.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return backEnd.getDuration();
    }

    @Override
    public void release() {
        backEnd.release();
    }

    @Override
    public void reset() {
        backEnd.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        backEnd.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        backEnd.setAudioStreamType(streamType);
    }

    @Override
    public int getVideoSarNum() {
        return backEnd.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return backEnd.getVideoSarDen();
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return backEnd.getTrackInfo();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        backEnd.setAspectRatio(aspectRatio);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        backEnd.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        backEnd.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        backEnd.setOnBufferingUpdateListener(listener == null ? null
                : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        backEnd.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        backEnd.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height, sarNum, sarDen) ->
                        listener.onVideoSizeChanged(this, width, height, sarNum, sarDen));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        backEnd.setOnErrorListener(listener == null ? null
                : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        backEnd.setOnInfoListener(listener == null ? null
                : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        backEnd.setOnTimedTextListener(listener == null ? null
                : (mp, text) -> listener.onTimedText(this, text));
    }
}
