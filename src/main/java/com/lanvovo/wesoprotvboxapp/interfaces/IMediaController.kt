/*
 * Controller contract shaped like the show, hide, enable, anchor and player methods of
 * android.widget.MediaController, plus showOnce taking a view.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import android.view.View
import android.widget.MediaController

interface IMediaController {

    fun show(timeout: Int)
    fun hide()
    fun isShowing(): Boolean
    fun show()
    fun showOnce(view: View?)
    fun setMediaPlayer(player: MediaController.MediaPlayerControl?)
    fun setEnabled(enabled: Boolean)
    fun setAnchorView(view: View?)
}
