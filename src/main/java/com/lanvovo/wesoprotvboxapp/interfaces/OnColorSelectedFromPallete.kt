/*
 * Receives the colour picked from the palette as a String.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface OnColorSelectedFromPallete {
    fun onColorSelected(color: String)
}
