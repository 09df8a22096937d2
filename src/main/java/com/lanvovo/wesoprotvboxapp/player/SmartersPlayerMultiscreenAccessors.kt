package com.lanvovo.wesoprotvboxapp.player

/*
 * The forms in which MultiScreenEXOActivity calls the multi-screen players' state: the call forms
 * isPlaying() and getPlayerIsPrepared() where a player has the property, the property forms where
 * it has the call, and the setters setRetryCount()/setRetrying() of the retry state.
 */

fun SmartersPlayerEXOMultiscreen1.isPlaying(): Boolean = isPlaying
fun SmartersPlayerEXOMultiscreen2.isPlaying(): Boolean = isPlaying
fun SmartersPlayerEXOMultiscreen4.isPlaying(): Boolean = isPlaying
val SmartersPlayerEXOMultiscreen3.isPlaying: Boolean
    get() = isPlaying()

fun SmartersPlayerEXOMultiscreen1.getPlayerIsPrepared(): Boolean = playerIsPrepared
fun SmartersPlayerEXOMultiscreen2.getPlayerIsPrepared(): Boolean = playerIsPrepared
fun SmartersPlayerEXOMultiscreen4.getPlayerIsPrepared(): Boolean = playerIsPrepared
val SmartersPlayerEXOMultiscreen3.playerIsPrepared: Boolean
    get() = getPlayerIsPrepared()

fun SmartersPlayerEXOMultiscreen1.setRetryCount(count: Int) { retryCount = count }
fun SmartersPlayerEXOMultiscreen2.setRetryCount(count: Int) { retryCount = count }
fun SmartersPlayerEXOMultiscreen3.setRetryCount(count: Int) { retryCount = count }
fun SmartersPlayerEXOMultiscreen4.setRetryCount(count: Int) { retryCount = count }

fun SmartersPlayerEXOMultiscreen1.setRetrying(value: Boolean) { retrying = value }
fun SmartersPlayerEXOMultiscreen2.setRetrying(value: Boolean) { retrying = value }
fun SmartersPlayerEXOMultiscreen3.setRetrying(value: Boolean) { retrying = value }
fun SmartersPlayerEXOMultiscreen4.setRetrying(value: Boolean) { retrying = value }

/** The call forms of ExoTrackModel's properties (the third box's track dialog). */
fun com.lanvovo.wesoprotvboxapp.model.ExoTrackModel.getTrackName(): String? = trackName
fun com.lanvovo.wesoprotvboxapp.model.ExoTrackModel.getTrackIndex(): Int = trackIndex
fun com.lanvovo.wesoprotvboxapp.model.ExoTrackModel.getMediaTrackGroup(): androidx.media3.common.TrackGroup? = mediaTrackGroup
fun com.lanvovo.wesoprotvboxapp.model.ExoTrackModel.getType(): Int = type
