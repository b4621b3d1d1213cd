package com.velbetec.calrevio.viewmodel.viewstate

import android.content.Intent

/**
 * represents the result of the update configuration process, this state has the optional result intent
 */
data class UpdateConfigurationResultState(val updateConfigurationResult: Intent?) : UpdateConfigurationViewState()
