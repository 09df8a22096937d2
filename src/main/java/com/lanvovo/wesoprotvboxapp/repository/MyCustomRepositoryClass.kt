package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * The local-database repository; every call goes to Common.liveStreamDBHandler.
 */
class MyCustomRepositoryClass {

    private val db get() = Common.liveStreamDBHandler!!

    /** True when the playlist is already saved; a saved one gets the password and name given now. */
    fun checkRegistration(playlist: MultiUserDBModel): Boolean {
        val id = db.getMultiUserID(playlist)
        if (id == -1) return false
        db.updateMultiUser(playlist.copy(id = id))
        return true
    }

    fun addMultiUser(playlist: MultiUserDBModel): Int = db.addMultiUser(playlist)

    fun getLoggedInUserAutoID(lastLoggedInUser: MultiUserDBModel?): Int =
        lastLoggedInUser?.let { db.getMultiUserID(it) } ?: -1

    fun getUserDetails(autoId: Int): MultiUserDBModel? = db.getMultiUser(autoId)
}
