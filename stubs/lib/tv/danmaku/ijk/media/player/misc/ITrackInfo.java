// Stand-in for ijkplayer-java's misc.ITrackInfo (tv.danmaku.ijk.media:ijkplayer-java, not served by
// any registry here), written from the app's callers: one track of the opened media. The type
// numbers are those of android.media.MediaPlayer.TrackInfo.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
    int MEDIA_TRACK_TYPE_SUBTITLE = 4;
    int MEDIA_TRACK_TYPE_METADATA = 5;

    /** The track's format, or null if the player knows none. */
    IMediaFormat getFormat();

    String getLanguage();

    int getTrackType();
}
