package com.velbetec.calrevio.printing.calrevioPrint.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter that lets a plain function observe LiveData updates. Two adapters are equal when they
 * wrap the same function.
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality goes by the wrapped function, so two adapters around the same function count as the
     * same observer when looked up or removed.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&
            function == other.getFunctionDelegate()

    /**
     * Hashes the function so that equal adapters also hash alike.
     */
    override fun hashCode() = function.hashCode()

}
