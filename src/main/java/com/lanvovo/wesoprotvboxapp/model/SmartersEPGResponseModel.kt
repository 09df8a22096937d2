/*
 * Gson maps the epg_listings JSON array into epgList, which stays null when that key is absent.
 */
package com.lanvovo.wesoprotvboxapp.model

import com.google.gson.annotations.SerializedName

class SmartersEPGResponseModel {
    @SerializedName("epg_listings")
    var epgList: ArrayList<EPGModel>? = null
}
