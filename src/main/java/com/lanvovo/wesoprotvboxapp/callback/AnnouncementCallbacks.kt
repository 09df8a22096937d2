package com.lanvovo.wesoprotvboxapp.callback

// Answers that FirebaseInterface and SBPPanelInterfaceAnnouncements hand on. Nothing in the app
// calls these services or reads a field of them, so they carry none.

/** Answer of registering the device (FirebaseInterface.addDeviceFirebase). */
class AddDeviceFirebaseCallback

/** The panel's announcements (FirebaseInterface / SBPPanelInterfaceAnnouncements.getAnnouncementsFirebase). */
class GetAnnouncementsSBPPanelCallback

/** Answer of marking an announcement read (FirebaseInterface.readAnnouncementFirebase). */
class ReadAnnouncementFirebaseCallback

/** When the panel's data last changed (FirebaseInterface.getLastUpdateChanges). */
class GetLastUpdatedTimeCallback
