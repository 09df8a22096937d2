/*
 * Same start, finish and failure callbacks as BaseInterface, plus an atProcess step.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface BaseInterfaceV2 {
    fun atStart()
    fun atProcess()
    fun onFinish()
    fun onFailed(messsage: String?)
}
