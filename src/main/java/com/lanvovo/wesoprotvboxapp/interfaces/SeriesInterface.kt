/*
 * Delivers series episode results as raw Gson JsonElements, with separate success and error pairs
 * for the standard and OneStream APIs.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.google.gson.JsonElement

interface SeriesInterface : BaseInterface {
    fun getSeriesEpisodeInfo(jsonElement: JsonElement?)
    fun seriesError(body: String?)

    fun getSeriesEpisodeInfoOneStream(jsonElement: JsonElement?)
    fun seriesErrorOneStream(body: String?)
}
