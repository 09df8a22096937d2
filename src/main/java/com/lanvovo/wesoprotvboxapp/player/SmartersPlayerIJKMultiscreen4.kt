package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.util.AttributeSet

/**
 * The IJK player of box 4 of MultiScreenIJKActivity's grid (smarters_playerview_multi_layout_4): the
 * same player as the other boxes' (SmartersPlayerIJKMultiscreen2), in its own box.
 */
class SmartersPlayerIJKMultiscreen4 : SmartersPlayerIJKMultiscreen2 {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)
}
