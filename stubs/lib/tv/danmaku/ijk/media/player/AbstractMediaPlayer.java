// Stand-in for ijkplayer-java's AbstractMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served
// by any registry here), written from the app's callers: keeps the listeners and tells them about
// events, and keeps the aspect ratio chosen with setAspectRatio (reported as the sample aspect ratio).
package tv.danmaku.ijk.media.player;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnTimedTextListener onTimedTextListener;
    private int aspectRatio = -1;

    @Override
    public final void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public final void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    /**
     * ijkplayer-java declares resetListeners public, but here it is package-private, so only code
     * in this package can clear the listeners. In the code shown, only release() of the two
     * players calls it.
     */
    void resetListeners() {
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onTimedTextListener = null;
    }

    protected final void notifyOnPrepared() {
        if (onPreparedListener != null) onPreparedListener.onPrepared(this);
    }

    protected final void notifyOnCompletion() {
        if (onCompletionListener != null) onCompletionListener.onCompletion(this);
    }

    protected final void notifyOnBufferingUpdate(int percent) {
        if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(this, percent);
    }

    protected final void notifyOnSeekComplete() {
        if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
    }

    protected final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    protected final boolean notifyOnError(int what, int extra) {
        return onErrorListener != null && onErrorListener.onError(this, what, extra);
    }

    protected final boolean notifyOnInfo(int what, int extra) {
        return onInfoListener != null && onInfoListener.onInfo(this, what, extra);
    }

    protected final void notifyOnTimedText(IjkTimedText text) {
        if (onTimedTextListener != null) onTimedTextListener.onTimedText(this, text);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        int width = getVideoWidth();
        int height = getVideoHeight();
        if (width > 0 && height > 0) {
            notifyOnVideoSizeChanged(width, height, getVideoSarNum(), getVideoSarDen());
        }
    }

    /** 1 unless 16:9 was asked for: then the sample aspect ratio that turns width x height into 16:9. */
    @Override
    public int getVideoSarNum() {
        return sar()[0];
    }

    @Override
    public int getVideoSarDen() {
        return sar()[1];
    }

    /**
     * The real players report the stream's own sample aspect ratio. This one reports a ratio
     * derived from the frame size instead, reduced by Euclid's gcd. For 640x480 at 16:9, num=7680
     * and den=5760, and their gcd of 1920 gives 4:3, which stretches 640 to about 853 px over 480
     * rows. For 1280x720, both are 11520, which gives 1:1.
     */
    private int[] sar() {
        int width = getVideoWidth();
        int height = getVideoHeight();
        if (aspectRatio != VIDEO_ASPECT_RATIO_16_9 || width <= 0 || height <= 0) {
            return new int[]{1, 1};
        }
        long num = 16L * height;
        long den = 9L * width;
        long a = num;
        long b = den;
        while (b != 0) {
            long t = a % b;
            a = b;
            b = t;
        }
        return new int[]{(int) (num / a), (int) (den / a)};
    }
}
