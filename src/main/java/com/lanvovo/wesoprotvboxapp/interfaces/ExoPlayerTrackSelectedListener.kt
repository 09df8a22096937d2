/*
 * Notifies a listener of the chosen ExoTrackModel, which may be null.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel

interface ExoPlayerTrackSelectedListener {
    fun onTrackSelected(track: ExoTrackModel?)
}
