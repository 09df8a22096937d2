/*
 * Three-step callback for an operation: start, finish, and failure with an optional message.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface BaseInterface {
    fun atStart()
    fun onFinish()
    fun onFailed(errorMessage: String?)
}
