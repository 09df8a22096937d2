/*
 * Appends a category's channels to channelsList: favourites for "-1", getAllChannelsFromDB
 * otherwise. Returns addAll's Boolean, or Unit if anything throws.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel

suspend fun MultiScreenIJKActivity.loadChannelsFromDb(catID: String?, channelsList: ArrayList<LiveStreamsDBModel>): Any {
    try {
        return channelsList.addAll(
            if (!catID.isNullOrEmpty() && catID == "-1") {
                getFavouriteChannels()
            } else {
                getAllChannelsFromDB(catID)
            }
        )
    } catch (ex: Exception) {
        return Unit
    }
}
