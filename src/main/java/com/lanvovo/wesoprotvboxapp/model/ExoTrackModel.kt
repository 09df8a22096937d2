/*
 * Describes one Media3 track; the renderer, group and track indices locate it, with C.INDEX_UNSET
 * marking an index that was not given.
 */
package com.lanvovo.wesoprotvboxapp.model

import androidx.media3.common.C
import androidx.media3.common.TrackGroup

data class ExoTrackModel(
    var trackName: String? = null,
    var isSelected: Boolean? = false,
    val rendererIndex: Int = C.INDEX_UNSET,
    var trackIndex: Int = C.INDEX_UNSET,
    val groupIndex: Int = C.INDEX_UNSET,
    val type: Int = C.TRACK_TYPE_UNKNOWN,
    val mediaTrackGroup: TrackGroup? = null,
)
