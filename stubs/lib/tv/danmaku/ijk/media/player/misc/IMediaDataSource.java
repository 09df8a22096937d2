// Stand-in for ijkplayer-java's misc.IMediaDataSource (tv.danmaku.ijk.media:ijkplayer-java, not
// served by any registry here), written from the app's callers (IMediaPlayer.setDataSource with a
// file data source): random-access bytes of the media, read by the player.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    /** Reads up to {@code size} bytes at {@code position}; returns the count read, or -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    /** The size in bytes, or -1 if unknown. */
    long getSize() throws IOException;

    void close() throws IOException;
}
