/*
 * Pairs a font name with a style name; both are required non-null strings.
 */
package com.lanvovo.wesoprotvboxapp.model

data class FontStyleModel(
    var fontName: String,
    var fontStyle: String
)
