/*
 * Extends BaseInterface with two callbacks that deliver an EPG response along with the context of
 * the channel it was fetched for. The first carries only the opened channel's identity strings,
 * while the second adds the player, the category, archive and URL details.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsEpgCallback

interface LiveStreamsEpgInterface : BaseInterface {
    fun liveStreamsEpg(liveStreamsEpgCallback: LiveStreamsEpgCallback?,opened_channel_id : String?,opened_stream_id : String?,opened_num : String?,opened_channel_name : String?,opened_channel_icon : String?,opened_channel_duration : String?)
    /**
     * streamID is the one non-nullable argument here, while both event timestamps are nullable
     * Longs, so implementers must handle a call with no selected event.
     */
    fun liveStreamsEpgNew(liveStreamsEpgCallback: LiveStreamsEpgCallback?, selectedPlayer : String?, streamID : Int,num : String?,name : String?,epgChannelId : String?,channelLogo : String?,openedCategoryID : String?,videoURL : String?,catID : String?,tvArchive : String?,tvArchiveDuration : String?,epgTitleString: String?,epgTimeSlot: String?,epgDescriptionString: String?, selectedEventStartTimeStamp: Long?, selectedEventEndTimeStamp: Long?)

}
