package com.lanvovo.wesoprotvboxapp.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** getOnThread() of a [Work] whose doWork touches views: it runs on the main thread. */
const val ON_UI_THREAD = 1

/** getOnThread() of a [Work] that runs on the caller's thread. */
const val ON_CALLER_THREAD = 0

/**
 * A step of work that can wait for another: `a.then(b)` makes b run after a, and `b.run()` runs
 * the steps before b first, then b itself on the thread its getOnThread() asks for.
 */
abstract class Work<T> {
    private var previous: Work<*>? = null

    abstract suspend fun doWork()

    open fun getOnThread(): Int = ON_CALLER_THREAD

    /** Makes [next] run after this step; returns [next]. */
    fun then(next: Work<*>): Work<*> {
        next.previous = this
        return next
    }

    suspend fun run() {
        previous?.run()
        if (getOnThread() == ON_UI_THREAD) withContext(Dispatchers.Main) { doWork() } else doWork()
    }

    companion object {
        /** A step that only waits [millis] ms. */
        fun delay(millis: Long): Work<Unit?> = object : Work<Unit?>() {
            override suspend fun doWork() = kotlinx.coroutines.delay(millis)
        }
    }
}
