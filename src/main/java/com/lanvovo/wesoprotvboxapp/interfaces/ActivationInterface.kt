/*
 * Callback contract for activation login. The two validate methods each receive a nullable parsed
 * response plus a string, and msgFailedtoLogin receives a failure message.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.ActivationCallBack
import com.lanvovo.wesoprotvboxapp.callback.ActivationClientCallBack

interface ActivationInterface {

    fun validateActiveLogin(activationCallBack: ActivationCallBack?, validateActiveLogin: String?)
    fun msgFailedtoLogin(message: String?)

    fun validateActiveLoginClient(
        activationCallBackClient: ActivationClientCallBack?,
        validateActiveLoginClient: String?
    )
}
