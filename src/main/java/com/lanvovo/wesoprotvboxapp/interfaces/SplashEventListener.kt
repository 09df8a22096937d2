/*
 * Single callback that tells the splash screen to check the user and continue.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface SplashEventListener {
    fun onCheckUserAndProceed()
}
