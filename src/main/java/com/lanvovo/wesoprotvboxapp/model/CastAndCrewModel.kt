/*
 * Cast URL and name; not a data class, so compared by reference.
 */
package com.lanvovo.wesoprotvboxapp.model

class CastAndCrewModel(
    val castUrl: String,
    val castName: String
)
