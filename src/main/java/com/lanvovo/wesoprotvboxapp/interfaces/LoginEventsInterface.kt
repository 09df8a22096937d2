/*
 * Single-method listener that receives each LoginActivityEvents value through onEvent.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.sealedclasses.LoginActivityEvents

interface LoginEventsInterface {
    fun onEvent(event: LoginActivityEvents)
}
