/*
 * Reports which built-in player the user picked, and that value may be null.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass

interface OnInBuiltPlayerSelectionListener {
    fun onInBuiltPlayerSelectedByUser(selectedPlayer: InbuiltPlayersModelClass?)
}
