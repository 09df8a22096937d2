// Stand-in for ijkplayer-java's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served by
// any registry here), written from the app's callers. There is no native ffmpeg player: it plays
// with android.media.MediaPlayer and keeps the options. Of those it acts on "start-on-prepared"
// (player, default 1: playback starts once prepared), "seek-at-start" (player, ms) and "user_agent"
// (format, sent as the User-Agent header of http(s) sources); the others are only stored.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public final class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_RV32 = 0x32335652;

    public static final int IJK_LOG_DEBUG = 3;

    private static volatile int logLevel;

    private final PlatformPlayer platform = new PlatformPlayer(this);
    private final Map<Integer, Map<String, String>> options = new HashMap<>();
    private float speed = 1f;

    /**
     * ijkplayer-java's constructor loads the native ffmpeg libraries once per process and creates
     * a native player. This one loads nothing, and its only setup is to route MediaPlayer's
     * prepared callback through onPlatformPrepared.
     */
    public IjkMediaPlayer() {
        platform.player.setOnPreparedListener(mp -> onPlatformPrepared());
    }

    /** Sets the log level of every IjkMediaPlayer in the process (kept; nothing logs natively). */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public void setOption(int category, String name, String value) {
        synchronized (options) {
            Map<String, String> inCategory = options.get(category);
            if (inCategory == null) {
                inCategory = new HashMap<>();
                options.put(category, inCategory);
            }
            inCategory.put(name, value);
        }
    }

    public void setOption(int category, String name, long value) {
        setOption(category, name, Long.toString(value));
    }

    private String option(int category, String name) {
        synchronized (options) {
            Map<String, String> inCategory = options.get(category);
            return inCategory == null ? null : inCategory.get(name);
        }
    }

    private long longOption(int category, String name, long defaultValue) {
        String value = option(category, name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void onPlatformPrepared() {
        long seekAtStart = longOption(OPT_CATEGORY_PLAYER, "seek-at-start", 0);
        if (seekAtStart > 0) {
            platform.player.seekTo((int) seekAtStart);
        }
        notifyOnPrepared();
        if (longOption(OPT_CATEGORY_PLAYER, "start-on-prepared", 1) != 0 && !isPlaying()) {
            try {
                start();
            } catch (IllegalStateException e) {
                // the prepared listener already stopped, reset or released the player
            }
        }
    }

    /** Playback speed, 1 for normal. */
    public void setSpeed(float speed) {
        this.speed = speed;
        platform.setSpeed(speed);
    }

    /** The index (into getTrackInfo()) of the selected track of this type, or -1. */
    public int getSelectedTrack(int trackType) {
        return platform.getSelectedTrack(trackType);
    }

    public void selectTrack(int track) {
        platform.player.selectTrack(track);
    }

    /**
     * ijkplayer-java can turn off a stream of any type natively. Here the call goes to
     * android.media.MediaPlayer.deselectTrack, which accepts only a selected timed-text track and
     * fails for audio or video tracks.
     */
    public void deselectTrack(int track) {
        platform.player.deselectTrack(track);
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
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        Map<String, String> all = headers == null ? new HashMap<>() : new HashMap<>(headers);
        String userAgent = option(OPT_CATEGORY_FORMAT, "user_agent");
        String scheme = uri == null ? null : uri.getScheme();
        if (userAgent != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            all.put("User-Agent", userAgent);
        }
        platform.setDataSource(context, uri, all.isEmpty() ? null : all);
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
        if (speed != 1f) {
            platform.setSpeed(speed);
        }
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
        speed = 1f;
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
        return platform.getTrackInfo(true);
    }
}
