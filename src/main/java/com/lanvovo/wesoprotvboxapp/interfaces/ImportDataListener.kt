/*
 * Single-method listener that receives each ImportDataActivityEvents value through onEvent.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.sealedclasses.ImportDataActivityEvents

interface ImportDataListener {

    fun onEvent(event: ImportDataActivityEvents)
}
