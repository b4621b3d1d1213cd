/*
 * Base for restriction entries: each instance caches its own value, while the companion holds one
 * bundle shared by all entries and one change flag that markLoaded raises and loadAppRestrictions
 * clears.
 */
package com.velbetec.calrevio.managedconfiguration

import android.os.Bundle

abstract class ManagedRestrictionBase {
    /**
     * This is untyped, so subclasses cast it back and must store only their own type.
     */
    protected var cachedValue: Any? = null

    abstract fun syncToBundle()

    abstract fun readValue(): Any?

    companion object ManagedRestrictionBaseCompanion {
        @JvmStatic
        protected lateinit var appRestrictions: Bundle

        // set once any restriction's value changed since the last loadAppRestrictions
        protected var loaded = false

        val isLoaded: Boolean
            get() = loaded

        fun loadAppRestrictions(currentAppRestrictions: Bundle) {
            appRestrictions = currentAppRestrictions
            loaded = false
        }

        @JvmStatic
        protected fun markLoaded() {
            loaded = true
        }
    }
}
