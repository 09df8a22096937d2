/*
 * Immutable holder of four strings: movie URL, platform, name and description.
 */
package com.lanvovo.wesoprotvboxapp.model

class SetSliderImages (
    val movieUrl: String,
    val platform: String,
    val movieName: String,
    val movieDesc: String
)
