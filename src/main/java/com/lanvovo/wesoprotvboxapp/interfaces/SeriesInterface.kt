package com.lanvovo.wesoprotvboxapp.interfaces

import K3.f_2

interface SeriesInterface : BaseInterface {
    /**
     * The payload is nullable for both the standard and OneStream variants.
     */
    fun getSeriesEpisodeInfo(jsonElement: f_2?)
    fun seriesError(body: String?)

    fun getSeriesEpisodeInfoOneStream(jsonElement: f_2?)
    fun seriesErrorOneStream(body: String?)
}
