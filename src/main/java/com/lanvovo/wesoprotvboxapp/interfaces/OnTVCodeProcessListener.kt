/*
 * Reports the outcome of two TV code steps, generating and verifying. Each success carries a
 * nullable response body, and each failure carries nothing.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.TVCodeGenerateCallBack
import com.lanvovo.wesoprotvboxapp.callback.TVCodeVerifyCallBack

interface OnTVCodeProcessListener {

    fun onTVCodeGenerateSuccess(body: TVCodeGenerateCallBack?)
    fun onTVCodeGenerateFailed()

    fun onTVCodeVerificationSuccess(body: TVCodeVerifyCallBack?)
    fun onTVCodeVerificationFailed()
}
