/*
 * Mutable colour entry holding a name, a hex code and an Int icon.
 */
package com.lanvovo.wesoprotvboxapp.model

data class ColorPalleteModel(
    var colorName: String,
    var colorCodeHex: String,
    var colorIcon: Int
)
