// Stand-in for com.rubensousa:dpadrecyclerview's ChildAlignment, written from the app's callers
// (no registry here serves the library). It describes the anchor inside the selected child that is
// lined up with the parent's keyline: offset + fraction * child size.
package com.rubensousa.dpadrecyclerview

data class ChildAlignment @JvmOverloads constructor(
    val offset: Int = 0,
    val fraction: Float = 0.5f,
    val isFractionEnabled: Boolean = true,
    val includePadding: Boolean = false,
    val alignToBaseline: Boolean = false
) {
    init {
        require(fraction in 0f..1f) { "fraction must be within 0 and 1, was $fraction" }
    }
}
