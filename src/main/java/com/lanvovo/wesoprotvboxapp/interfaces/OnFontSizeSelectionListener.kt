/*
 * Receives the font size the user selected as a String.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface OnFontSizeSelectionListener {
    fun onSelectedFontSize(fontSize: String)
}
