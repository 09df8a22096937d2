/*
 * Extends BaseInterface with the result callbacks for live TV data, which are categories, streams
 * paired with a favourites list, and EPG. Every argument is nullable, so implementers must treat
 * null as a missing result.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsEpgCallback
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel

interface LiveStreamsInterface : BaseInterface {
    fun liveStreamCategories(liveStreamCategoriesCallback: MutableList<LiveStreamCategoriesCallback>?)
    fun liveStreams(liveStreamsCallback: MutableList<LiveStreamsCallback>?, favArray : ArrayList<FavouriteDBModel>?)
    /**
     * Receives two caller-supplied TextViews for the implementer to update, either of which may be
     * null.
     */
    fun liveStreamsEpg(
        liveStreamsEpgCallback: LiveStreamsEpgCallback?,
        tvActiveChannel: TextView?,
        tvNextChannel: TextView?
    )
}
