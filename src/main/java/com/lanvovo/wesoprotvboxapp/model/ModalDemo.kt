/*
 * Holds one category row: its position, name and list of posters.
 */
package com.lanvovo.wesoprotvboxapp.model

data class ModalDemo(
    var index: Int?,
    var categoryName: String?,
    var postersMainArray: ArrayList<SimplePoster>?,
)
