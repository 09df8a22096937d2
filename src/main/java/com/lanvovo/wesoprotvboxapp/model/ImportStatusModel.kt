/*
 * Records one import's type, status, date, time and source reference; all fields are nullable with
 * empty defaults.
 */
package com.lanvovo.wesoprotvboxapp.model

data class ImportStatusModel(
    var idAuto: Int? = 0,
    var type: String? = "",
    var status: String? = "",
    var date: String? = "",
    var time: String? = "",
    var sourceRef: String? = "",
)
