// Stand-in for com.rubensousa:dpadrecyclerview's ParentAlignment, written from the app's callers
// (no registry here serves the library). It describes the keyline of the parent that the selected
// child is scrolled to: offset + fraction * parent size, measured from the start of the list.
package com.rubensousa.dpadrecyclerview

data class ParentAlignment @JvmOverloads constructor(
    val edge: Edge = Edge.MIN_MAX,
    val offset: Int = 0,
    val fraction: Float = 0.5f,
    val isFractionEnabled: Boolean = true,
    val preferKeylineOverEdge: Boolean = edge == Edge.MAX
) {
    init {
        require(fraction in 0f..1f) { "fraction must be within 0 and 1, was $fraction" }
    }

    /** Which list edges stop the alignment, so the list does not scroll past its first/last item. */
    enum class Edge { NONE, MIN, MAX, MIN_MAX }
}
