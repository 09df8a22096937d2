/*
 * Delivers a nullable announcements response through a single callback.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.GetAnnouncementsSBPPanelCallback

interface SBPPanelInterfaceAnnouncements {
    fun getAnnouncementsFirebase(callbackResponse: GetAnnouncementsSBPPanelCallback?)
}
