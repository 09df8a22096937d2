package com.lanvovo.wesoprotvboxapp.interfaces;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A view that the IJK player draws into (a SurfaceView or a TextureView), sized from the video's
 * dimensions and the chosen aspect-ratio mode. Written in Java so that Kotlin callers can use both
 * getView() and the view property form.
 */
public interface IRenderView {
    /** Fits the whole picture inside the view, keeping its proportions. */
    int AR_ASPECT_FIT_PARENT = 0;
    /** Fills the view, keeping proportions; parts of the picture may be cut off. */
    int AR_ASPECT_FILL_PARENT = 1;
    /** The picture's own size, shrunk to fit when it is larger than the view. */
    int AR_ASPECT_WRAP_CONTENT = 2;
    /** Stretches the picture to the view's size. */
    int AR_MATCH_PARENT = 3;
    /** Fits a 16:9 frame inside the view. */
    int AR_16_9_FIT_PARENT = 4;
    /** Fits a 4:3 frame inside the view. */
    int AR_4_3_FIT_PARENT = 5;

    View getView();

    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    /** The drawing surface of a render view, handed to the player. */
    interface ISurfaceHolder {
        void bindToMediaPlayer(IMediaPlayer mp);

        IRenderView getRenderView();

        SurfaceHolder getSurfaceHolder();

        Surface openSurface();

        SurfaceTexture getSurfaceTexture();
    }

    /** Told when the drawing surface of a render view appears, changes size or goes away. */
    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder);
    }
}
