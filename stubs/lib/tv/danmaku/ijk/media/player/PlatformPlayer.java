// Part of the stand-in for ijkplayer-java (tv.danmaku.ijk.media:ijkplayer-java, not served by any
// registry here), written from the app's callers: the android.media.MediaPlayer that
// AndroidMediaPlayer and IjkMediaPlayer play with (there is no native decoder), its events passed
// on to the owning player's listeners, and its tracks described as ITrackInfo.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.IMediaFormat;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

/**
 * Wraps one android.media.MediaPlayer for an owning AbstractMediaPlayer. The constructor passes
 * each MediaPlayer event on to the owner's notify methods, adding the owner's sample aspect ratio
 * to size changes and turning timed text into IjkTimedText. getTrackInfo copies the prepared
 * media's tracks into ITrackInfo, with formats backed either by the MediaFormat itself or by an
 * IjkMediaFormat built from it.
 */
final class PlatformPlayer {
    final MediaPlayer player = new MediaPlayer();

    PlatformPlayer(AbstractMediaPlayer owner) {
        player.setOnPreparedListener(mp -> owner.notifyOnPrepared());
        player.setOnCompletionListener(mp -> owner.notifyOnCompletion());
        player.setOnBufferingUpdateListener((mp, percent) -> owner.notifyOnBufferingUpdate(percent));
        player.setOnSeekCompleteListener(mp -> owner.notifyOnSeekComplete());
        player.setOnVideoSizeChangedListener((mp, width, height) ->
                owner.notifyOnVideoSizeChanged(width, height, owner.getVideoSarNum(), owner.getVideoSarDen()));
        player.setOnErrorListener((mp, what, extra) -> owner.notifyOnError(what, extra));
        player.setOnInfoListener((mp, what, extra) -> owner.notifyOnInfo(what, extra));
        player.setOnTimedTextListener((mp, text) -> owner.notifyOnTimedText(
                text == null ? null : new IjkTimedText(text.getBounds(), text.getText())));
    }

    void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    void setDataSource(IMediaDataSource source) {
        // Below API 23 this throws, whereas ijkplayer's native IjkMediaPlayer reads an
        // IMediaDataSource on any API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new UnsupportedOperationException("a media data source needs API 23");
        }
        player.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return source.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return source.getSize();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        });
    }

    /** Applies a playback speed; speed 0 would pause, so only a running player gets it. */
    void setSpeed(float speed) {
        // A speed given while paused or before start is dropped rather than kept for later, unlike
        // ijkplayer's IjkMediaPlayer, which stores the rate as a player property whatever the
        // state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && speed > 0f && player.isPlaying()) {
            PlaybackParams params = player.getPlaybackParams();
            player.setPlaybackParams(params.setSpeed(speed));
        }
    }

    int getSelectedTrack(int trackType) {
        try {
            return player.getSelectedTrack(trackType);
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            return -1;
        }
    }

    /** The tracks of the prepared media; with ijkFormats their formats are IjkMediaFormat. */
    ITrackInfo[] getTrackInfo(boolean ijkFormats) {
        MediaPlayer.TrackInfo[] tracks;
        try {
            tracks = player.getTrackInfo();
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            tracks = null;
        }
        if (tracks == null) {
            return new ITrackInfo[0];
        }
        ITrackInfo[] out = new ITrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            MediaPlayer.TrackInfo track = tracks[i];
            MediaFormat format = track.getFormat();
            IMediaFormat described = format == null ? null
                    : ijkFormats ? new IjkMediaFormat(describe(format)) : new PlatformFormat(format);
            out[i] = new Track(track.getTrackType(), track.getLanguage(), described);
        }
        return out;
    }

    /** The raw values of a MediaFormat plus the ijk "-ui" display values made from them. */
    private static Map<String, String> describe(MediaFormat format) {
        Map<String, String> values = new HashMap<>();
        String mime = format.containsKey(MediaFormat.KEY_MIME) ? format.getString(MediaFormat.KEY_MIME) : null;
        if (mime != null) {
            values.put("mime", mime);
            values.put("ijk-codec-long-name-ui", mime);
        }
        int width = intValue(format, MediaFormat.KEY_WIDTH);
        int height = intValue(format, MediaFormat.KEY_HEIGHT);
        if (width > 0 && height > 0) {
            values.put("width", Integer.toString(width));
            values.put("height", Integer.toString(height));
            values.put("ijk-resolution-ui", width + " x " + height);
        }
        Number frameRate = number(format, MediaFormat.KEY_FRAME_RATE);
        if (frameRate != null) {
            values.put("ijk-frame-rate-ui", String.format(java.util.Locale.US, "%.2f", frameRate.floatValue()));
        }
        int bitRate = intValue(format, MediaFormat.KEY_BIT_RATE);
        if (bitRate > 0) {
            values.put("ijk-bit-rate-ui", (bitRate / 1000) + " kb/s");
        }
        int sampleRate = intValue(format, MediaFormat.KEY_SAMPLE_RATE);
        if (sampleRate > 0) {
            values.put("ijk-sample-rate-ui", sampleRate + " Hz");
        }
        int channels = intValue(format, MediaFormat.KEY_CHANNEL_COUNT);
        if (channels > 0) {
            values.put("ijk-channel-ui", channels == 1 ? "mono" : channels == 2 ? "stereo" : channels + " channels");
        }
        int profile = intValue(format, MediaFormat.KEY_PROFILE);
        int level = intValue(format, MediaFormat.KEY_LEVEL);
        if (profile > 0) {
            values.put("ijk-profile-level-ui", level > 0 ? profile + " / " + level : Integer.toString(profile));
        }
        int colorFormat = intValue(format, MediaFormat.KEY_COLOR_FORMAT);
        if (colorFormat > 0) {
            values.put("ijk-pixel-format-ui", Integer.toString(colorFormat));
        }
        return values;
    }

    private static Number number(MediaFormat format, String key) {
        if (!format.containsKey(key)) {
            return null;
        }
        try {
            return format.getInteger(key);
        } catch (RuntimeException notAnInt) {
            // stored as another type
        }
        try {
            return format.getFloat(key);
        } catch (RuntimeException notAFloat) {
            // stored as another type
        }
        try {
            return format.getLong(key);
        } catch (RuntimeException notANumber) {
            return null;
        }
    }

    private static int intValue(MediaFormat format, String key) {
        Number n = number(format, key);
        return n == null ? 0 : n.intValue();
    }

    private static final class Track implements ITrackInfo {
        private final int type;
        private final String language;
        private final IMediaFormat format;

        Track(int type, String language, IMediaFormat format) {
            this.type = type;
            this.language = language;
            this.format = format;
        }

        @Override
        public IMediaFormat getFormat() {
            return format;
        }

        @Override
        public String getLanguage() {
            return language;
        }

        @Override
        public int getTrackType() {
            return type;
        }
    }

    /** A MediaFormat seen through IMediaFormat, as AndroidMediaPlayer reports it. */
    private static final class PlatformFormat implements IMediaFormat {
        private final MediaFormat format;

        PlatformFormat(MediaFormat format) {
            this.format = format;
        }

        @Override
        public String getString(String name) {
            if (!format.containsKey(name)) {
                return null;
            }
            Number n = number(format, name);
            if (n != null) {
                return n.toString();
            }
            try {
                return format.getString(name);
            } catch (RuntimeException notAString) {
                return null;
            }
        }

        @Override
        public int getInteger(String name) {
            return intValue(format, name);
        }
    }
}
