/*
 * Lets the IJK player draw into a TextureView, sizing and turning the view to match the video. The
 * listener keeps the current SurfaceTexture and its size and passes each event on to the render
 * callbacks. openSurface builds a Surface from that texture on first use and keeps it, and the
 * destroy event releases it. A rotation goes both to MeasureHelper, which swaps the measure specs
 * for 90 and 270, and to the view's rotation property.
 */
package com.lanvovo.wesoprotvboxapp.utils

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A TextureView the IJK player draws into. Unlike [SurfaceRenderView] it can be turned, so the
 * video's rotation is applied to the view.
 */
class TextureRenderView(context: Context) : TextureView(context), IRenderView {

    private val measureHelper = MeasureHelper()
    private val callbacks = CopyOnWriteArrayList<IRenderView.IRenderCallback>()
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private var surfaceTextureNow: SurfaceTexture? = null
    /**
     * Built from surfaceTextureNow at most once per texture; cleared together with it on destroy.
     */
    private var surface: Surface? = null
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    private val surfaceHolderWrapper = object : IRenderView.ISurfaceHolder {
        override fun bindToMediaPlayer(mp: IMediaPlayer?) {
            // Before a texture is available openSurface returns null, so the player is handed a
            // null surface.
            mp?.setSurface(openSurface())
        }

        override fun getRenderView(): IRenderView = this@TextureRenderView

        // A TextureView has no SurfaceHolder.
        override fun getSurfaceHolder(): SurfaceHolder? = null

        override fun openSurface(): Surface? {
            val texture = surfaceTextureNow ?: return null
            // Caching means repeated binds share one Surface instead of making a new one per call.
            if (surface == null) surface = Surface(texture)
            return surface
        }

        override fun getSurfaceTexture(): SurfaceTexture? = surfaceTextureNow
    }

    init {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                surfaceTextureNow = texture
                surfaceWidth = width
                surfaceHeight = height
                for (callback in callbacks) {
                    callback.onSurfaceCreated(surfaceHolderWrapper, width, height)
                }
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
                surfaceWidth = width
                surfaceHeight = height
                for (callback in callbacks) {
                    // TextureView reports no pixel format, so 0 is passed.
                    callback.onSurfaceChanged(surfaceHolderWrapper, 0, width, height)
                }
            }

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                // Callbacks are told before the Surface is released, so they can detach the player
                // while it is still valid.
                for (callback in callbacks) {
                    callback.onSurfaceDestroyed(surfaceHolderWrapper)
                }
                surface?.release()
                surface = null
                surfaceTextureNow = null
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
            }
        }
    }

    fun getSurfaceHolder(): IRenderView.ISurfaceHolder = surfaceHolderWrapper

    override fun getView(): View = this

    /**
     * Answers false, where SurfaceRenderView answers true.
     */
    override fun shouldWaitForResize(): Boolean = false

    override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight)
            requestLayout()
        }
    }

    override fun setVideoSampleAspectRatio(videoSarNum: Int, videoSarDen: Int) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen)
            requestLayout()
        }
    }

    override fun setVideoRotation(degree: Int) {
        measureHelper.setVideoRotation(degree)
        // Example: parent 1920x1080, video 1920x1080, rotation 90, fit mode: the specs swap to
        // 1080 wide by 1920 high, the view is narrower than 16:9, so it measures 1080x607 and,
        // turned by 90, shows 607x1080.
        rotation = degree.toFloat()
    }

    override fun setAspectRatio(aspectRatio: Int) {
        measureHelper.setAspectRatio(aspectRatio)
        requestLayout()
    }

    override fun addRenderCallback(callback: IRenderView.IRenderCallback) {
        callbacks.add(callback)
        // A callback added after the texture exists is told about it at once.
        if (surfaceTextureNow != null) {
            callback.onSurfaceCreated(surfaceHolderWrapper, surfaceWidth, surfaceHeight)
            // Replayed without a size check, since the available event already carried the
            // texture's real size.
            callback.onSurfaceChanged(surfaceHolderWrapper, 0, surfaceWidth, surfaceHeight)
        }
    }

    override fun removeRenderCallback(callback: IRenderView.IRenderCallback) {
        callbacks.remove(callback)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measureHelper.measuredWidth, measureHelper.measuredHeight)
    }
}
