package com.lanvovo.wesoprotvboxapp.utils

import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass

/**
 * The application; Hilt_MyCustomApplicationClass builds the Dagger component and injects it before
 * onCreate runs. Opens the local database that Common hands out.
 */
class MyCustomApplicationClass : Hilt_MyCustomApplicationClass() {

    override fun onCreate() {
        super.onCreate()
        Common.liveStreamDBHandler = LiveStreamDBHandler(this)
        Common.repo = MyCustomRepositoryClass()
    }
}
