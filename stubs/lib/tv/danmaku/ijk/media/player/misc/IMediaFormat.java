// Stand-in for ijkplayer-java's misc.IMediaFormat (tv.danmaku.ijk.media:ijkplayer-java, not served
// by any registry here), written from the app's callers: named properties of a track.
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    /** The property as text, or null if the format lacks it. */
    String getString(String name);

    /** The property as a number, or 0 if the format lacks it. */
    int getInteger(String name);
}
