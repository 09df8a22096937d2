/*
 * Generic completion callback in which success delivers a typed result, an int code and a flag,
 * while an error delivers the code only.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface MainAsynListener<T> {
    fun onPostSuccess(result: T, result_value : Int,isSucess : Boolean)
    fun onPostError(result_value : Int)
}
