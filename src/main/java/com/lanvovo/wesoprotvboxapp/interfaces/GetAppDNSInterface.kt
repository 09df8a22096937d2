/*
 * Reports either a nullable parsed DNS result or a failure message.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.GetAppDNSCallback

interface GetAppDNSInterface {
    fun onDNSReceivedSuccessfully(callback: GetAppDNSCallback?)
    fun onDNSReceivedFailed(message: String?)
}
