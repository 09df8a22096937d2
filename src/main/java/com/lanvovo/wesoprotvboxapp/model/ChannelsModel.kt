/*
 * Channel record; @JvmField makes id, name and logo plain Java fields.
 */
package com.lanvovo.wesoprotvboxapp.model

class ChannelsModel(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val logo: String,
    val category_id: String
)
