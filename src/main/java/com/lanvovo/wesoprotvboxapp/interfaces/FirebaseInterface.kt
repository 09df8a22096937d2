/*
 * Receives results of Firebase calls. getSBPVPNUrl gets a raw JsonElement, and the others get
 * nullable parsed objects for device registration, announcements, read marks and the last-update
 * time. onFailed carries an error message.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.google.gson.JsonElement
import com.lanvovo.wesoprotvboxapp.callback.AddDeviceFirebaseCallback
import com.lanvovo.wesoprotvboxapp.callback.GetAnnouncementsSBPPanelCallback
import com.lanvovo.wesoprotvboxapp.callback.GetLastUpdatedTimeCallback
import com.lanvovo.wesoprotvboxapp.callback.ReadAnnouncementFirebaseCallback

interface FirebaseInterface {

    fun getSBPVPNUrl(jsonElement: JsonElement?)
    fun addDeviceFirebase(body: AddDeviceFirebaseCallback?)
    fun getAnnouncementsFirebase(body: GetAnnouncementsSBPPanelCallback?)
    fun readAnnouncementFirebase(body: ReadAnnouncementFirebaseCallback?)
    fun getLastUpdateChanges(body: GetLastUpdatedTimeCallback?)
    fun onFailed(message: String?)
}
