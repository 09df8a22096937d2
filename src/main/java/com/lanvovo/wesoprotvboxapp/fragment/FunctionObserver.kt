/*
 * Lets a plain one-argument function act as a LiveData Observer: onChanged passes each value
 * straight to the function, and getFunctionDelegate exposes that function for the equality check.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; equality follows the wrapped function
internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // The comparison goes through functionDelegate, so any Observer that is also a
            // FunctionAdapter and holds an equal function matches, whatever its class.
            functionDelegate == other.functionDelegate
        } else false
    }
    override fun hashCode(): Int { return functionDelegate.hashCode() }
    override fun onChanged(t: Any?) { function.invoke(t) }
}
