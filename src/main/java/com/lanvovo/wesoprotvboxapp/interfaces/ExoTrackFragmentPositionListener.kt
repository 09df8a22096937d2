/*
 * Passes a fragment position index to a listener.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface ExoTrackFragmentPositionListener {
    fun onSetCurrentFragmentPosition(position:Int)
}
