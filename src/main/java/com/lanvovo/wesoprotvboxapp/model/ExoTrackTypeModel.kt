/*
 * Pairs a track type label with the list of ExoTrackModel entries under it.
 */
package com.lanvovo.wesoprotvboxapp.model

data class ExoTrackTypeModel(
    val trackType: String,
    val trackList: ArrayList<ExoTrackModel>,
)
