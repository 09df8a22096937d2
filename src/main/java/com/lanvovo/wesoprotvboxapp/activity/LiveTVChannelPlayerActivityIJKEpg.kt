/*
 * Fills a caller-owned reference holder with one channel's EPG events, falling back to an empty
 * map when fetching fails.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.model.EPGEvent
import kotlin.jvm.internal.Ref

import java.util.HashMap

internal suspend fun LiveTVChannelPlayerActivityIJK.fetchEpgFor(
    map: Ref.ObjectRef<Map<String, List<EPGEvent>>>,
    channelId: String
) {
    // Any Exception leaves an empty map in element, so callers never see the failure.
    map.element = try {
        showEPGAsync(channelId)
    } catch (e: Exception) {
        HashMap()
    }
}
