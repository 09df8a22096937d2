// Stand-in for ijkplayer-java's misc.IjkMediaFormat (tv.danmaku.ijk.media:ijkplayer-java, not
// served by any registry here), written from the app's callers: a track format as named text
// values. Besides the raw keys ("width", "height", ...) it holds the display keys the app reads:
// "ijk-codec-long-name-ui", "ijk-profile-level-ui", "ijk-pixel-format-ui", "ijk-resolution-ui",
// "ijk-frame-rate-ui", "ijk-bit-rate-ui", "ijk-sample-rate-ui", "ijk-channel-ui".
package tv.danmaku.ijk.media.player.misc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaFormat implements IMediaFormat {
    public static final String KEY_IJK_SAMPLE_RATE_UI = "ijk-sample-rate-ui";
    public static final String KEY_IJK_CHANNEL_UI = "ijk-channel-ui";

    private final Map<String, String> values;

    public IjkMediaFormat(Map<String, String> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    @Override
    public String getString(String name) {
        return values.get(name);
    }

    @Override
    public int getInteger(String name) {
        String value = values.get(name);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "IjkMediaFormat" + values;
    }
}
