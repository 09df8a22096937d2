/*
 * Extends BaseInterface with the outcomes of login validation for single-server attempts,
 * multi-server attempts and the OneStream auth-token step. The MultiDNS variants and one overload
 * carry the list of candidate URLs alongside the result or error, so the implementer receives that
 * list with the outcome.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.LoginCallback
import com.lanvovo.wesoprotvboxapp.callback.LoginCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.LoginCallbackOneStreamAuthToken

interface LoginInterface : BaseInterface {
    fun validateLogin(loginCallback : LoginCallback?, validateLogin :String?)
    fun validateloginMultiDNS(loginCallback : LoginCallback?, validateLogin :String?, urls: ArrayList<String>?)
    fun validateLoginActivation(username : String?,password :String?)
    fun validateLoginActivationFailed(error : String?)
    fun validateLoginOneStreamAPI(loginCallback : LoginCallbackOneStream?)
    fun validateOneStreamAuthTokenSuccess(loginCallbackOneStreamAuthToken : LoginCallbackOneStreamAuthToken?)
    fun validateOneStreamAuthTokenFailed(error: String?)
    /**
     * This overload of the failure callback above also takes the URL list, and Kotlin selects
     * between the two by argument count.
     */
    fun validateOneStreamAuthTokenFailed(error: String?, urls: ArrayList<String>?)
    fun magFailedtoLogin(error : String?)
    fun magFailedtoLoginMultiDNS(urls : ArrayList<String>?, error : String?)
    fun stopLoader(error : String?)
    fun stopLoaderMultiDNS(urls : ArrayList<String>?, error : String?)

    /**
     * Carries the same login result as validateLogin, plus the URL list and an integer count that
     * the implementer receives together with it.
     */
    fun reValidateLogin(loginCallback : LoginCallback?, validateLogin :String?, urlCountValue: Int, urls: ArrayList<String>?)
}
