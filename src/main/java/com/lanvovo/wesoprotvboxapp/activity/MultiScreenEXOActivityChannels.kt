/*
 * Appends a category's channels to the list. Id "-1" yields favourites, and any other id, null
 * included, goes to getAllChannelsFromDB; errors are swallowed.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel

fun MultiScreenEXOActivity.loadChannelsFromDB(
    catID: String?,
    channelsList: ArrayList<LiveStreamsDBModel>
){

        try {
            if (!catID.isNullOrEmpty() && catID == "-1") {
                channelsList.addAll(getFavouriteChannels())
            } else {
                channelsList.addAll(getAllChannelsFromDB(catID))
            }
        } catch (e: Exception) {
        }


}
