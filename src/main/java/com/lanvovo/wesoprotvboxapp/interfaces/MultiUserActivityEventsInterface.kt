/*
 * Single-method listener that receives each MultiUserActivityEvents value through onEvent.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.sealedclasses.MultiUserActivityEvents

interface MultiUserActivityEventsInterface {
    fun onEvent(event: MultiUserActivityEvents)
}
