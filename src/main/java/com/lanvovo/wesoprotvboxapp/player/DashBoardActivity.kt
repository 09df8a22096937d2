package com.lanvovo.wesoprotvboxapp.player

import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * The logged-in user as the IJK player's continue-watching save loops check it: the playlist's
 * user id in text form, or "" before any login (the loops then save nothing).
 */
internal object DashBoardActivity {
    val USER_ID: String?
        get() = Common.liveStreamDBHandler?.currentUserId()?.takeIf { it >= 0 }?.toString() ?: ""
}
