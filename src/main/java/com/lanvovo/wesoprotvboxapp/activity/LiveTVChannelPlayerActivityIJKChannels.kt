/*
 * Suspending shortcut that returns the channel string from the activity's
 * allChannelsWithCatLeftSideAsync.
 */
package com.lanvovo.wesoprotvboxapp.activity

internal suspend fun LiveTVChannelPlayerActivityIJK.loadAllChannelsWithCatLeftSide(): String =
    allChannelsWithCatLeftSideAsync()
