package com.lanvovo.wesoprotvboxapp.utils

import android.view.View
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView

/**
 * Works out the size of a render view from the video's size, its sample aspect ratio, its rotation
 * and the aspect-ratio mode ([IRenderView.AR_ASPECT_FIT_PARENT] and the others). The render views
 * call [doMeasure] from onMeasure and pass [measuredWidth] and [measuredHeight] on.
 */
class MeasureHelper {

    private var videoWidth = 0
    private var videoHeight = 0
    private var videoSarNum = 0
    private var videoSarDen = 0
    private var videoRotationDegree = 0
    private var aspectRatio = IRenderView.AR_ASPECT_FIT_PARENT

    var measuredWidth = 0
        private set
    var measuredHeight = 0
        private set

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
    }

    fun setVideoSampleAspectRatio(videoSarNum: Int, videoSarDen: Int) {
        this.videoSarNum = videoSarNum
        this.videoSarDen = videoSarDen
    }

    fun setVideoRotation(videoRotationDegree: Int) {
        this.videoRotationDegree = videoRotationDegree
    }

    fun setAspectRatio(aspectRatio: Int) {
        this.aspectRatio = aspectRatio
    }

    fun doMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A picture turned by 90 or 270 degrees is measured against the swapped specs.
        val rotated = videoRotationDegree == 90 || videoRotationDegree == 270
        val widthSpec = if (rotated) heightMeasureSpec else widthMeasureSpec
        val heightSpec = if (rotated) widthMeasureSpec else heightMeasureSpec

        var width = View.getDefaultSize(videoWidth, widthSpec)
        var height = View.getDefaultSize(videoHeight, heightSpec)

        if (aspectRatio == IRenderView.AR_MATCH_PARENT) {
            width = View.MeasureSpec.getSize(widthSpec)
            height = View.MeasureSpec.getSize(heightSpec)
        } else if (videoWidth > 0 && videoHeight > 0) {
            val availableWidth = View.MeasureSpec.getSize(widthSpec)
            val availableHeight = View.MeasureSpec.getSize(heightSpec)
            val sar = if (videoSarNum > 0 && videoSarDen > 0) videoSarNum.toFloat() / videoSarDen else 1f
            val pictureRatio = when (aspectRatio) {
                IRenderView.AR_16_9_FIT_PARENT -> if (rotated) 9f / 16f else 16f / 9f
                IRenderView.AR_4_3_FIT_PARENT -> if (rotated) 3f / 4f else 4f / 3f
                else -> videoWidth * sar / videoHeight
            }
            val viewRatio = if (availableHeight > 0) availableWidth.toFloat() / availableHeight else pictureRatio
            val viewIsWider = viewRatio > pictureRatio
            when (aspectRatio) {
                IRenderView.AR_ASPECT_FILL_PARENT -> {
                    // Covers the whole view: the side that is too short grows past the view.
                    if (viewIsWider) {
                        width = availableWidth
                        height = (availableWidth / pictureRatio).toInt()
                    } else {
                        height = availableHeight
                        width = (availableHeight * pictureRatio).toInt()
                    }
                }
                IRenderView.AR_ASPECT_WRAP_CONTENT -> {
                    // The picture's own size, scaled down only when it does not fit.
                    val pictureWidth = (videoWidth * sar).toInt()
                    if (pictureWidth <= availableWidth && videoHeight <= availableHeight) {
                        width = pictureWidth
                        height = videoHeight
                    } else if (viewIsWider) {
                        height = availableHeight
                        width = (availableHeight * pictureRatio).toInt()
                    } else {
                        width = availableWidth
                        height = (availableWidth / pictureRatio).toInt()
                    }
                }
                else -> {
                    // Fits inside the view: the side that is too long shrinks to the view.
                    if (viewIsWider) {
                        height = availableHeight
                        width = (availableHeight * pictureRatio).toInt()
                    } else {
                        width = availableWidth
                        height = (availableWidth / pictureRatio).toInt()
                    }
                }
            }
        }
        measuredWidth = width
        measuredHeight = height
    }

    companion object {
        /** Holder of a hidden text; the text is not part of this build, so it is empty. */
        @JvmStatic
        fun pnm(): String = ""
    }
}
