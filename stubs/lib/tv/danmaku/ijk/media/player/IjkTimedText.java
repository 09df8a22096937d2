// Stand-in for ijkplayer-java's IjkTimedText (tv.danmaku.ijk.media:ijkplayer-java, not served by
// any registry here), written from the app's callers: one subtitle cue and where it goes.
package tv.danmaku.ijk.media.player;

import android.graphics.Rect;

public final class IjkTimedText {
    private final Rect bounds;
    private final String text;

    public IjkTimedText(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
