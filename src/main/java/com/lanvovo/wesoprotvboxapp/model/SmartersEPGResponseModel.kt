package com.lanvovo.wesoprotvboxapp.model

import L3.c_2

/**
 * epgList stays null until assigned, so callers must handle null as well as empty.
 */
class SmartersEPGResponseModel {
    @c_2("epg_listings")
    var epgList: ArrayList<EPGModel>? = null
}
