/*
 * Mutable pair of an Int image value and a description string.
 */
package com.lanvovo.wesoprotvboxapp.model

class SliderItem(
    var imageUrl: Int,
    var description: String
)
