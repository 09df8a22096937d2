/*
 * Lets the IJK player draw into a SurfaceView and sizes the view to the video. The IRenderView
 * setters store the video size, sample aspect ratio and aspect mode in a MeasureHelper and request
 * a layout, and onMeasure then takes the helper's result. The SurfaceHolder callback records
 * whether a surface exists and its last format and size, and passes each surface event on to every
 * registered render callback. Those stored values let a callback added later catch up with the
 * current surface.
 */
package com.lanvovo.wesoprotvboxapp.utils

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A SurfaceView the IJK player draws into. Its size follows the video through [MeasureHelper], and
 * the render callbacks hear about its surface as the SurfaceHolder reports it.
 */
class SurfaceRenderView(context: Context) : SurfaceView(context), IRenderView {

    private val measureHelper = MeasureHelper()
    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so a render callback may add or remove
     * callbacks while it is being notified without breaking the loop.
     */
    private val callbacks = CopyOnWriteArrayList<IRenderView.IRenderCallback>()
    /**
     * surfaceReady is true only between surfaceCreated and surfaceDestroyed; the size stays 0
     * until the first surfaceChanged after a create.
     */
    private var surfaceReady = false
    private var surfaceFormat = 0
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    private val surfaceHolderWrapper = object : IRenderView.ISurfaceHolder {
        // The player gets the holder itself rather than a single Surface.
        override fun bindToMediaPlayer(mp: IMediaPlayer?) {
            mp?.setDisplay(holder)
        }

        override fun getRenderView(): IRenderView = this@SurfaceRenderView

        override fun getSurfaceHolder(): SurfaceHolder = holder

        override fun openSurface(): Surface? = holder.surface

        // A SurfaceView has no SurfaceTexture, so callers must cope with null here.
        override fun getSurfaceTexture(): SurfaceTexture? = null
    }

    init {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceReady = true
                // Resetting the size keeps addRenderCallback from replaying the previous surface's
                // size before surfaceChanged reports the new one.
                surfaceWidth = 0
                surfaceHeight = 0
                for (callback in callbacks) {
                    callback.onSurfaceCreated(surfaceHolderWrapper, 0, 0)
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                surfaceFormat = format
                surfaceWidth = width
                surfaceHeight = height
                for (callback in callbacks) {
                    callback.onSurfaceChanged(surfaceHolderWrapper, format, width, height)
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceReady = false
                for (callback in callbacks) {
                    callback.onSurfaceDestroyed(surfaceHolderWrapper)
                }
            }
        })
    }

    override fun getView(): View = this

    /**
     * Answers true here, where TextureRenderView answers false.
     */
    override fun shouldWaitForResize(): Boolean = true

    override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        // Zero or negative sizes are ignored and the last good size is kept; a 0x0 report leaves
        // the view unchanged.
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight)
            // The surface buffer takes the video's pixel size, while the view's own size still
            // comes from onMeasure.
            holder.setFixedSize(videoWidth, videoHeight)
            requestLayout()
        }
    }

    override fun setVideoSampleAspectRatio(videoSarNum: Int, videoSarDen: Int) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen)
            requestLayout()
        }
    }

    /** A SurfaceView cannot be turned, so the rotation is ignored. */
    override fun setVideoRotation(degree: Int) {
    }

    override fun setAspectRatio(aspectRatio: Int) {
        measureHelper.setAspectRatio(aspectRatio)
        requestLayout()
    }

    override fun addRenderCallback(callback: IRenderView.IRenderCallback) {
        callbacks.add(callback)
        // A callback added after the surface exists is told about it at once.
        if (surfaceReady) {
            callback.onSurfaceCreated(surfaceHolderWrapper, surfaceWidth, surfaceHeight)
            // onSurfaceChanged is replayed only once surfaceChanged has given a real size.
            if (surfaceWidth > 0 && surfaceHeight > 0) {
                callback.onSurfaceChanged(surfaceHolderWrapper, surfaceFormat, surfaceWidth, surfaceHeight)
            }
        }
    }

    override fun removeRenderCallback(callback: IRenderView.IRenderCallback) {
        callbacks.remove(callback)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The rotation stays 0 here because setVideoRotation stores nothing, so the specs are
        // never swapped.
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measureHelper.measuredWidth, measureHelper.measuredHeight)
    }

    companion object {
        /** Holder of a hidden text; the text is not part of this build, so it is empty. */
        @JvmStatic
        fun bCBhdXR(): String = ""
    }
}
