/*
 * Pairs a configuration token wrapper with a Context in one mutable holder.
 */
package com.velbetec.calrevio.httplibrary.request.configuration

import android.content.Context

class ConfigurationUpdateEvent(var configurationTokenWrapper: ConfigurationTokenWrapper, var context: Context)
