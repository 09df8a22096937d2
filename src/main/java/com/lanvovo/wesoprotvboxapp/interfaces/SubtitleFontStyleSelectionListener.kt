/*
 * Receives the subtitle font style the user chose, which may be null.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.model.FontStyleModel

interface SubtitleFontStyleSelectionListener {
    fun onFontStyleSelected(fontModel: FontStyleModel?)
}
