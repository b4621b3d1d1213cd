/*
 * Turns postValue into a queued setValue on the main thread, so observers receive every posted
 * state, not only the last.
 */
package com.velbetec.calrevio.repos

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * The repositories' state streams. LiveData.postValue keeps only the last value posted before the
 * main thread takes it, so of two requests that end together (Settings starts three, InitActivity
 * waits for the configuration and the printer list) one result would be lost. Here each posted
 * state is set on the main thread in turn, and every observer sees each one.
 */
class StateStream<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun postValue(value: T) {
        // Each call posts its own message, and the main looper runs them in posting order.
        mainHandler.post { setValue(value) }
    }
}
