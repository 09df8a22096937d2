package com.lanvovo.wesoprotvboxapp.model

// episodes item
class EpisodesModel(
    val episodePosterUrl: String,
    val episodeName: String,
    val episodeDesc: String,
    val episodeRating: String,
    val episodeTime: String
)
