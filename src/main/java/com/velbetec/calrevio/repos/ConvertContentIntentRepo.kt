/*
 * Declares a conversion entry point taking an optional Bundle and a list of types, with observable
 * success and error view states.
 */
package com.velbetec.calrevio.repos

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.velbetec.calrevio.viewmodel.viewstate.ConvertContentIntentViewState

interface ConvertContentIntentRepo {

    fun convertContentIntent(uniqueId: String, bundle: Bundle?, types: List<String>)
    val successState: MutableLiveData<ConvertContentIntentViewState>
    val errorState: MutableLiveData<ConvertContentIntentViewState>
}
