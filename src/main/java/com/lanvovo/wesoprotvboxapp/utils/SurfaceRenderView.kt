package com.lanvovo.wesoprotvboxapp.utils

import android.content.Context
import android.view.SurfaceView

/** A SurfaceView that the IJK players render into. */
class SurfaceRenderView(context: Context) : SurfaceView(context) {

    companion object {
        /** Holder of part of the app's encoded texts; the encoded text is not part of this build. */
        @JvmStatic
        fun bCBhdXR(): String = ""
    }
}
